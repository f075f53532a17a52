/*
 * Draws a battery from the view's size. A stroked outline takes the left nine tenths of the width,
 * a filled cap takes the last tenth, and an inner bar is filled in proportion to mPower. The
 * defaults are white paint and 100.
 */
package com.galrotro.chookr.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Battery icon: an outline with a cap, filled to the given percentage.
 */
public class PowerView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mPower = 100;

    public PowerView(Context context) {
        this(context, null);
    }

    public PowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFFFFFF);
    }

    /**
     * @param colorRes a color resource id
     */
    public void setColor(int colorRes) {
        // Takes a color resource id, not a color value, and looks it up.
        mPaint.setColor(getResources().getColor(colorRes));
        invalidate();
    }

    /**
     * @param power 0 to 100
     */
    public void setPower(float power) {
        // Clamped to 0..100: 150 becomes 100 and -5 becomes 0.
        mPower = Math.max(0, Math.min(100, power));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // The stroke is a tenth of the height, but never under 2 pixels.
        float stroke = Math.max(2, h / 10);
        float cap = w / 10;
        float body = w - cap;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        canvas.drawRect(stroke / 2, stroke / 2, body - stroke / 2, h - stroke / 2, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        // The cap covers the middle third of the height.
        canvas.drawRect(body, h / 3, w, h * 2 / 3, mPaint);
        // The fill is inset by two strokes inside the outline. For w 100 and h 40: stroke 4, cap
        // 10, body 90, inner 74. At 50 percent the fill runs from x 8 to 45.
        float inner = body - stroke * 4;
        canvas.drawRect(stroke * 2, stroke * 2, stroke * 2 + inner * mPower / 100f, h - stroke * 2, mPaint);
    }
}
