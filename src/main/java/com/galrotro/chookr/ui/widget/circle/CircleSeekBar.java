/*
 * Draws a ring progress indicator. The setters store a colour or a clamped percentage and post a
 * redraw, and onDraw works out the geometry again from the current size on every pass. It paints
 * the full unreached circle first, then the reached arc over it, then an optional dot at the arc's
 * end. All three passes share one Paint, so each pass sets its own style and colour before
 * drawing.
 */
package com.galrotro.chookr.ui.widget.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress ring: the reached arc grows clockwise from the top over the unreached ring, with a dot
 * at its end (a pointer colour of 0 hides the dot).
 */
public class CircleSeekBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProcess;
    private int mReachedColor = 0xFFFF7043;
    private int mUnreachedColor = 0xFFE0E0E0;
    private int mPointerColor = 0xFFFF7043;

    public CircleSeekBar(Context context) {
        this(context, null);
    }

    public CircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 6dp in pixels, and onDraw also uses it as the inset of the ring and as the
        // radius of the dot.
        mPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    /**
     * @param process 0 to 100
     */
    public void setCurProcess(float process) {
        // Clamping keeps the sweep within 0 to 360 degrees; for example, 130 becomes 100 and -5
        // becomes 0.
        mProcess = Math.max(0, Math.min(100, process));
        postInvalidate();
    }

    public void setPointerColor(int color) {
        mPointerColor = color;
        postInvalidate();
    }

    public void setReachedColor(int color) {
        mReachedColor = color;
        postInvalidate();
    }

    public void setUnreachedColor(int color) {
        mUnreachedColor = color;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mPaint.getStrokeWidth();
        // A full stroke width is kept inside the smaller side so that neither the stroke nor the
        // dot (whose radius equals the stroke) is clipped; for example, a 200x150 view with a 12px
        // stroke gets r = 75 - 12 = 63.
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        mRect.set(cx - r, cy - r, cx + r, cy + r);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mUnreachedColor);
        canvas.drawCircle(cx, cy, r, mPaint);
        float sweep = 360 * mProcess / 100;
        mPaint.setColor(mReachedColor);
        // A start of -90 degrees is the top of the ring, and a positive sweep runs clockwise on an
        // Android canvas.
        canvas.drawArc(mRect, -90, sweep, false, mPaint);
        if (mPointerColor != 0) {
            // The angle is measured from the 3 o'clock direction, so a sweep of 90 gives angle 0
            // and puts the dot at (cx + r, cy).
            double a = Math.toRadians(sweep - 90);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mPointerColor);
            canvas.drawCircle(cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), stroke, mPaint);
        }
    }
}
