/*
 * Sizes itself to five 32dp cells and draws a five-pointed star in each. The first round(mStar)
 * stars are filled and the rest are outlined. When setmClickable(true) is set, a touch release
 * maps x to a star count, applies it and reports it to the listener.
 */
package com.galrotro.chookr.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars; the first {@code star} are filled. When clickable, a tap on the n-th star reports n.
 */
public class RatingBar extends View {
    private static final int COUNT = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mStar;
    private boolean mClickable;
    private OnRatingChangeListener mOnRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFFB300);
        // The 2dp stroke is used for the outlined stars.
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setStar(float star) {
        // Clamped to 0..5.
        mStar = Math.max(0, Math.min(COUNT, star));
        invalidate();
    }

    public void setmClickable(boolean clickable) {
        mClickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mOnRatingChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        // resolveSize asks for 160dp by 32dp but keeps within the parent's exact or at-most
        // limits.
        setMeasuredDimension(resolveSize(size * COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mClickable) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // With width 500, x = 250 gives 250*5/500 = 2, plus 1, so 3 stars. Clamping keeps the
            // result within 1..5 for taps at or past either edge.
            int count = Math.max(1, Math.min(COUNT, (int) (event.getX() * COUNT / getWidth()) + 1));
            setStar(count);
            if (mOnRatingChangeListener != null) {
                mOnRatingChangeListener.onRatingChange(count);
            }
        }
        // Returning true for every event while clickable means the view keeps the gesture and
        // receives the release.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) COUNT;
        // 0.42 of the smaller of cell width and height leaves a margin around each star.
        float r = Math.min(cell, getHeight()) * 0.42f;
        for (int i = 0; i < COUNT; i++) {
            mPath.reset();
            float cx = cell * i + cell / 2, cy = getHeight() / 2f;
            for (int k = 0; k < 10; k++) {
                // Ten points 36 degrees apart starting at the top, alternating between the outer
                // radius and 0.4 of it, make the five points.
                double a = Math.PI / 5 * k - Math.PI / 2;
                float rr = k % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (rr * Math.cos(a)), y = cy + (float) (rr * Math.sin(a));
                if (k == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            mPath.close();
            // Rounding means 2.5 fills three stars and 2.4 fills two; no partial stars are drawn.
            mPaint.setStyle(i < Math.round(mStar) ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawPath(mPath, mPaint);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(int RatingCount);
    }
}
