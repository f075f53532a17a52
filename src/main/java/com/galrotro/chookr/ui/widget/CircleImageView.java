/*
 * Each draw clips to the largest circle centred in the view, lets ImageView draw inside it, then
 * removes the clip and, if enabled, strokes a ring. The ring only appears when mWithBorder is true
 * and the stroke width is above zero.
 */
package com.galrotro.chookr.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView clipped to a circle, with an optional ring border.
 */
public class CircleImageView extends ImageView {
    private final Path mPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mWithBorder;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // STROKE makes drawCircle paint a ring instead of a disc.
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setWithBorder(boolean withBorder) {
        mWithBorder = withBorder;
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        mBorderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side; a 200x100 view gets r = 50 around (100, 50).
        float r = Math.min(getWidth(), getHeight()) / 2f;
        mPath.reset();
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        // save and restore keep the clip to the image, so the ring is drawn unclipped.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
        if (mWithBorder && mBorderPaint.getStrokeWidth() > 0) {
            // Pulling the radius in by half the stroke puts the ring's outer edge on the clip
            // circle: r 50, width 4 gives a ring centred at 48, covering 46 to 50.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - mBorderPaint.getStrokeWidth() / 2, mBorderPaint);
        }
    }
}
