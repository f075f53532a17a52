/*
 * Callback reporting one rotation step as an angle change plus x and y offsets.
 */
package com.galrotro.chookr.ui.widget.zoom_image;

/**
 * @描述 旋转监听器
 */
interface OnRotateListener {

    void onRotate(float deltaAngle, float deltaX, float deltaY);
}
