/*
 * Adds pinch zoom by scaling the whole view. enable creates a scale detector whose callback
 * multiplies a stored factor and applies it to scaleX and scaleY. onTouchEvent feeds each event to
 * that detector before the normal handling. Before enable is called, touches go straight to
 * ImageView.
 */
package com.galrotro.chookr.ui.widget.zoom_image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that can be pinch-zoomed (1x to 3x) once enable() is called; taps and long presses
 * still reach its listeners.
 */
public class GrowthPhotoView extends ImageView {
    private ScaleGestureDetector mScaleDetector;
    private float mScale = 1f;

    public GrowthPhotoView(Context context) {
        super(context);
    }

    public GrowthPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The running factor is clamped; for example, at 2.5 a pinch factor of 1.5 would
                // give 3.75, which is kept at 3.
                mScale = Math.max(1f, Math.min(3f, mScale * detector.getScaleFactor()));
                setScaleX(mScale);
                setScaleY(mScale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mScaleDetector != null) {
            mScaleDetector.onTouchEvent(event);
            // While a pinch is in progress, the event is consumed and any pending long press is
            // cancelled, so the two-finger gesture does not fire listeners; all other events go to
            // ImageView.
            if (mScaleDetector.isInProgress()) {
                cancelLongPress();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
