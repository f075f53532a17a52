/*
 * Draws a circular gauge: an arc of ARC_FULL_DEGREE degrees with its gap centred at the bottom, in
 * a finished colour up to the current value and an unfinished colour after it. An optional marker
 * sits at the value point (image, text and a filled dot). The value is shown either statically
 * from progress / max (setProgressSync, setSingleProgress, setProgressSingle, dragging) or
 * animated by setProgress, which sets a target angle that mHandler approaches in totalCount steps.
 * Each onDraw posts a message to mHandler and each step posts a delayed redraw, so drawing and
 * stepping drive each other until the step count runs out. Geometry is computed once from the
 * first non-zero size, and max must be set before any value because every angle divides by it.
 */
package com.galrotro.chookr.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.galrotro.chookr.R;
import com.galrotro.chookr.utils.DensityUtils;

public class BlueProgress extends View {

    /**
     * Receives values in max's units: interpolated values during an animation, the exact requested
     * value at its end, or the set value in static and drag modes.
     */
    public interface ProgressListener {
        void onChange(float value);
    }

    //文字x偏移
    private float xOff;
    //文字y偏移
    private float yOff;
    //画笔
    private Paint progressBgPaint;
    //圆形文字提示
    private boolean isShowBitText;
    //是否是左侧，
    private boolean isLeft;
    private ProgressListener mProgressListener;
    //圆点
    private Drawable bitDrawable;
    //圆点的宽和高
    private float image_bit_width;
    private float image_bit_height;
    //是否显示圆点
    private boolean isShowBit;
    private Paint progressPaint;
    private Paint thumbPaint;
    private Paint textPaint;
    private boolean isShowCircle;
    //空的背景色
    private int unfinishedStrokeColor;
    //完成的背景色
    private int finishedStrokeColor;
    private int pointColor;
    //起点是否隐藏
    private boolean isHideStart;
    //条的宽度
    private float strokeWidth;
    private static final int STROKE_WIDTH = 26;
    //最大大值
    private float max;

    //view的宽度
    private int width;
    //view高度 
    private int height;
    //表盘的半径
    private int circleRadius;
    private Typeface digitalFont;
    //等待时间
    private long delayMilliseconds = 20;
    /**
     * Static, so one value is shared by every BlueProgress instance: the vertical centre of the
     * marker image last drawn by any of them, returned by getLocation as y.
     */
    private static int top;
    //360-ARC_FULL_DEGREE就是底部空间
    private int ARC_FULL_DEGREE = 268;
    private boolean draggingEnabled = false;
    /**
     * When true, onDraw uses the handler's mCurrentAngle; when false, it derives the angle from
     * progress / max.
     */
    private boolean isAnimo;

    /**
     * Value that an animation step reports instead of the interpolated one when the step jumps
     * across it in either direction.
     */
    private float limitProgress;
    //view中心的x坐标
    private int centerX;
    //view中心的Y坐标
    private int centerY;
    //外部的矩形尺寸
    private RectF circleRectF;

    public float getmMaxWeight() {
        return mMaxWeight;
    }

    public void setmMaxWeight(float mMaxWeight) {
        this.mMaxWeight = mMaxWeight;
    }

    //展示在圆点上标记
    private String limitText = "0g";

    //字体
    private Typeface defaultFont;
    //真实的体重。，如：Text形式
    private float mWeight = 0;
    //最大的体重值。
    private float mMaxWeight = 0;


    public BlueProgress(Context context) {
        super(context);
        init(null, 0);
    }

    public BlueProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BlueProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * Reads ImageProgressView attributes by position, so each index must match the order of that
     * styleable's entries. Defaults are a 20dp stroke, a 24dp image, a white finished colour,
     * transparent unfinished and point colours, and a 360-degree arc.
     */
    protected void initByAttributes(TypedArray attributes) {
        finishedStrokeColor = attributes.getColor(1, Color.WHITE);
        unfinishedStrokeColor = attributes.getColor(2, Color.TRANSPARENT);
        strokeWidth = attributes.getDimension(0, DensityUtils.dp2px(getContext(), 20));
        image_bit_width = attributes.getDimension(4, DensityUtils.dp2px(getContext(), 24));
        image_bit_height = attributes.getDimension(5, DensityUtils.dp2px(getContext(), 24));
        isShowBit = attributes.getBoolean(6, false);
        isShowBitText = attributes.getBoolean(8, false);
        isHideStart = attributes.getBoolean(9, false);
        bitDrawable = attributes.getDrawable(10);
        ARC_FULL_DEGREE = attributes.getInteger(11, 360);
        isShowCircle = attributes.getBoolean(7, false);
        pointColor = attributes.getColor(12, Color.TRANSPARENT);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Without attrs, strokeWidth stays 0, which paints draw as a one-pixel hairline, and the
        // arc keeps 268 degrees.
        if (attrs != null) {
            TypedArray attributes = getContext().getTheme().obtainStyledAttributes(
                    attrs, R.styleable.ImageProgressView, defStyle, 0);
            initByAttributes(attributes);
        }

        progressBgPaint = new Paint();
        progressBgPaint.setAntiAlias(true);
        progressBgPaint.setStrokeWidth(strokeWidth);
        //画笔样式 STROKE描边 FILL_AND_STROKE描边并填充
        progressBgPaint.setStyle(Paint.Style.STROKE);
        progressBgPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);// 设置抗锯齿
        // This paint has no round cap; onDraw rounds the arc ends by drawing near-zero circles
        // with it, which in stroke style come out as dots about one stroke width across.
        progressPaint.setStrokeWidth(strokeWidth);// 设置线宽
        progressPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);// 设置画笔的锯齿效果

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth() is 0 until the first layout, so this branch often leaves the work to
        // onLayout. Once both sizes are non-zero the geometry is never recomputed, even on resize.
        // The radius leaves a 65 px margin per side: a 600 by 500 view gives radius 185, centre
        // (300, 250) and a square from (115, 65) to (485, 435).
        if (width == 0 || height == 0) {
            width = getWidth();
            height = getHeight();
            //表盘的半径
            this.circleRadius = (Math.min(width, height) - 130) / 2;
            //view中心的x坐标
            this.centerX = width / 2;
            //view中心的Y坐标
            this.centerY = height / 2;
            // 外部的矩形尺寸
            this.circleRectF = new RectF();
            //设置矩形的左边到view的边界距离
            this.circleRectF.left = (float) (this.centerX - this.circleRadius);
            //设置矩形的顶部到view的边界距离
            this.circleRectF.top = (float) (this.centerY - this.circleRadius);
            //矩形的右边到view的边界距离
            this.circleRectF.right = (float) (this.centerX + this.circleRadius);
            //矩形的底部到view的边界距离
            this.circleRectF.bottom = (float) (this.centerY + this.circleRadius);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Same one-time geometry as onMeasure; normally the real size is first seen here.
        if (width == 0 || height == 0) {
            width = getWidth();
            height = getHeight();
            //表盘的半径
            this.circleRadius = (Math.min(width, height) - 130) / 2;
            //view中心的x坐标
            this.centerX = width / 2;
            //view中心的Y坐标
            this.centerY = height / 2;
            // 外部的矩形尺寸
            this.circleRectF = new RectF();
            //设置矩形的左边到view的边界距离
            this.circleRectF.left = (float) (this.centerX - this.circleRadius);
            //设置矩形的顶部到view的边界距离
            this.circleRectF.top = (float) (this.centerY - this.circleRadius);
            //矩形的右边到view的边界距离
            this.circleRectF.right = (float) (this.centerX + this.circleRadius);
            //矩形的底部到view的边界距离
            this.circleRectF.bottom = (float) (this.centerY + this.circleRadius);
        }
    }

    private long mDrwaTime;
    private long mStartDrawTime;
    private long mEndPostTime;
    private long mStartPostTime;
    private long mLastStepTime;

    private float old;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mDrwaTime = System.currentTimeMillis();
        // Shift binds looser than minus, so this is (360 - ARC_FULL_DEGREE) / 2 + 90. Canvas
        // angles run clockwise from 3 o'clock, so 90 is straight down and the gap is centred at
        // the bottom; 268 degrees gives 46 + 90 = 136.
        float start = (360 - ARC_FULL_DEGREE >> 1) + 90;
        float sweep1 = 0.0f;
        // Animated mode takes the handler's angle; otherwise the share progress / max of the arc,
        // e.g. 1500 of 6000 on 268 degrees gives 67.
        if (isAnimo) {
            sweep1 = mCurrentAngle;
        } else {
            sweep1 = ARC_FULL_DEGREE * (progress / max);
        }
        float sweep2 = ARC_FULL_DEGREE - sweep1;
        progressPaint.setColor(finishedStrokeColor);
        // 圆形的度数
        float f = (float) ((360.0f - ARC_FULL_DEGREE) / 2.0f / 180.0f * Math.PI);
        // 圆头中心点的坐标
        float x = centerX - (float) circleRadius * (float) Math.sin(f);
        float y = centerY + (float) circleRadius * (float) Math.cos(f);
        // f is half the gap as an angle from straight down, so cx - r sin f and cy + r cos f give
        // the lower-left start point, capped here by a near-zero stroked circle.
        canvas.drawCircle(x, y, 0.1f, progressPaint);
        progressPaint.setColor(finishedStrokeColor);
        // The finished arc covers sweep1 from start and the unfinished arc the rest, so together
        // they span ARC_FULL_DEGREE.
        canvas.drawArc(circleRectF, start, sweep1, false, progressPaint);
        progressPaint.setColor(unfinishedStrokeColor);
        canvas.drawArc(circleRectF, start + sweep1, sweep2, false, progressPaint);
        // 结束的坐标
        float endX = centerX + (float) circleRadius * (float) Math.sin(f);
        float endY = centerY + (float) circleRadius * (float) Math.cos(f);
        // 画结束处的圆
        progressPaint.setColor(unfinishedStrokeColor);
        // The mirrored point, with + r sin f, is the lower-right end, capped in the unfinished
        // colour.
        canvas.drawCircle(endX, endY, 0.1f, progressPaint);
        // 当前度数，动态进度的度数
        float progressCountSweep = 0.0f;
        // Same formula as the start point with sweep1 added, so (progressX, progressY) is where
        // the finished arc stops and where every marker is centred.
        progressCountSweep = (float) (((360.0f - ARC_FULL_DEGREE) / 2.0f + sweep1) / 180.0f * Math.PI);
        // 当前坐标
        float progressX = centerX - (float) circleRadius * (float) Math.sin(progressCountSweep);
        float progressY = centerY + (float) circleRadius * (float) Math.cos(progressCountSweep);

        // 3.画圆点
        if (isHideStart) {
            // With isHideStart, a zero sweep paints the value dot in the unfinished colour, so no
            // finished-coloured dot shows at the start.
            if (sweep1 == 0f) {// 如果体重为0时那么圆点颜色和灰色颜色一样的m,即不显示起点的圆点了，
                // 可用来解决起点的体重上方式小圆点
                progressPaint.setColor(unfinishedStrokeColor);
            } else {
                progressPaint.setColor(finishedStrokeColor);
            }
        } else {
            progressPaint.setColor(finishedStrokeColor);
        }
        canvas.drawCircle(progressX, progressY, .1f, progressPaint);
        // 4.画指示器圆点上的图片
        if (isShowBit) {
            // A missing drawable returns from onDraw here, so that frame skips the text, the dot
            // and the mHandler message below.
            if (bitDrawable == null) {
                return;
            }
            // A BitmapDrawable goes through drawImage, scaled into an image_bit_width by
            // image_bit_height box centred on the value point; other drawables get the same box as
            // bounds. Both paths store the box's vertical centre in top.
            if (bitDrawable instanceof BitmapDrawable) {
                BitmapDrawable drawable = (BitmapDrawable) bitDrawable;
                Bitmap bitmap = drawable.getBitmap();
                drawImage(canvas, bitmap, progressX - image_bit_width / 2,
                        progressY - image_bit_height / 2, image_bit_width, image_bit_height, 0, 0);
            } else {
                bitDrawable.setBounds((int) (progressX - image_bit_width / 2), (int) (progressY - image_bit_height / 2),
                        (int) (progressX + image_bit_width / 2), (int) (progressY + image_bit_height / 2));
                top = (int) progressY;
                bitDrawable.draw(canvas);
            }
            //附属图的x坐标=点位x坐标-附属图宽度/2
            // 附属图的Y坐标=点位Y坐标-附属图高度/2
        }
        // Text is 15 sp. With isLeft it ends xOff left of the point; otherwise it starts 15 sp to
        // the right. yOff is converted as sp and added to y; setProgressSingle is where xOff, yOff
        // and isLeft are set.
        if (isShowBitText) {
            textPaint.setTextSize(DensityUtils.sp2px(getContext(), 15));
            // 文字按所在一侧放在点位的左边或右边，y方向加上yOff偏移
            canvas.drawText(limitText, progressX - (isLeft ? (textPaint.measureText(limitText) + xOff) : -DensityUtils.sp2px(getContext(), 15)), DensityUtils.sp2px(getContext(), yOff) + progressY, textPaint);
            float width = textPaint.measureText(limitText);
            Log.e("isShowBitText", "onDraw: " + width);
        }
        if (isShowCircle) {
            if (isHideStart) {
                if (sweep1 == 0f) {//如果体重为0时那么圆点颜色和灰色颜色一样的m,即不显示起点的圆点了，可用来解决起点的体重上方式小圆点
                    thumbPaint.setColor(unfinishedStrokeColor);
                } else {
                    thumbPaint.setColor(pointColor);
                }
            } else {
                thumbPaint.setColor(pointColor);
            }
            // 中心点
            canvas.drawCircle(progressX, progressY, 7.8f, thumbPaint);
        }
        // Each frame asks mHandler for another step; once count passes totalCount the handler
        // ignores these, which ends the loop.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Puts the value point's x for progress in fs[0], and the static top in fs[1], i.e. the last
     * drawn marker's y, not this progress's. Returns the sweep angle; fs needs two slots.
     */
    public float getLocation(float progress, float[] fs) {
        float sweep1 = ARC_FULL_DEGREE * (progress / max);
        float progressCountSweep = 0.0f;
        progressCountSweep = (float) (((360.0f - ARC_FULL_DEGREE) / 2.0f + sweep1) / 180.0f * Math.PI);
        // 当前坐标
        float progressX = centerX - (float) circleRadius * (float) Math.sin(progressCountSweep);
        fs[0] = progressX;
        fs[1] = top;
        Log.d("test", sweep1 + " : " + fs[0] + ":" + fs[1]);
        return sweep1;
    }

    public void setDelayMilliseconds(long delayMilliseconds) {
        this.delayMilliseconds = delayMilliseconds;
    }

    public long getDelayMilliseconds() {
        return this.delayMilliseconds;
    }

    public void setLimitText(String limitText) {
        this.limitText = limitText;
        invalidate();
    }

    /**
     * Changes the finished colour without a redraw; it appears on the next draw.
     */
    public void setFinishedStrokeColorNotInvalidate(int finishedStrokeColor) {
        this.finishedStrokeColor = finishedStrokeColor;
    }

    public void setFinishedStrokeColor(int finishedStrokeColor) {
        this.finishedStrokeColor = finishedStrokeColor;
        invalidate();
    }

    /**
     * Draws the whole bitmap scaled into a w by h box at (x, y) and records the box's vertical
     * centre in the static top.
     */
    public static void drawImage(Canvas mCanvas, Bitmap blt, float x, float y, float w, float h,
                                 int bx, int by) {
        Rect src = new Rect();// 图片 >>原矩
        Rect dst = new Rect();// 屏幕 >>目标矩
        src.left = bx;
        src.top = by;
        src.right = (int) (bx + w);
        src.bottom = (int) (by + h);
        dst.left = (int) (x);
        dst.top = (int) (y);
        dst.right = (int) (x + w);
        dst.bottom = (int) (y + h);
        top = (int) (h / 2 + y);
        mCanvas.drawBitmap(blt, null, dst, null);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // With dragging enabled every event is consumed, so MOVE and UP keep arriving. A drag
        // starts only on a DOWN on the ring and ends when a MOVE leaves it.
        boolean ret = true;

        /**
         * 不允许拖动时交给父类处理
         */
        if (!draggingEnabled) {
            ret = super.onTouchEvent(event);
        } else {
            /**
             * 下面就是实现处理当允许拖动的时候的处理，
             */
            // 取得当前触摸点的坐标
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (checkOnArc(x, y)) {
                        // 如果当前触摸点在圆环的周围的话
                        // 计算当前触摸点的刻度值
                        float p = calDegreeByPosition(x, y) / ARC_FULL_DEGREE * max;
                        // The angle maps linearly onto 0..max, e.g. 134 of 268 degrees with max
                        // 3000 gives 1500.
                        setProgressSync(p);
                        isDragging = true;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (isDragging) {
                        if (checkOnArc(x, y)) {
                            float p = calDegreeByPosition(x, y) / ARC_FULL_DEGREE * max;
                            setProgressSync(p);
                        } else {
                            isDragging = false;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isDragging = false;
                    break;

            }

        }
        return ret;

    }

    /**
     * Behaves like setBitDrawable: loads the resource and redraws.
     */
    public void setBitDrawableNotInvalidate(int drawabur) {
        Drawable drawable = getContext().getResources().getDrawable(drawabur);
        if (drawable != null) {
            this.bitDrawable = drawable;
            invalidate();
        }
    }

    public void setBitDrawable(int drawabur) {
        Drawable drawable = getContext().getResources().getDrawable(drawabur);
        if (drawable != null) {
            this.bitDrawable = drawable;
            invalidate();
        }
    }

    /**
     * 计算触摸点与中心点之间的距离
     */
    private float calDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * 检查所点击的点是否在圆环的周围
     */
    private boolean checkOnArc(float x, float y) {
        // 计算触摸点与中心点的距离
        float distance = calDistance(x, y, centerX, centerY);
        // On the ring means within 130 px either side of circleRadius from the centre and at most
        // 8 degrees beyond either end of the arc.
        float degree = calDegreeByPosition(x, y);
        /**
         * 当距离大于circleRadius - 130
         * 并且小于circleRadius + 130 并且角度在-8与（ARC_FULL_DEGREE+8）之间
         * 时，即触摸点在圆环周围
         */
        if (distance > (circleRadius - 130)
                && distance < (circleRadius + 130)
                && degree >= 0 - 8 && degree <= ARC_FULL_DEGREE + 8) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 计算触摸点所在的刻度位置
     */
    private float calDegreeByPosition(float x, float y) {
        float degree = 0;

        // Measured clockwise from straight down: atan gives -90..90, points above the centre add
        // 180, lower-right points add 360, and subtracting half the gap makes 0 the arc start.
        // With 268 degrees, straight above gives 180 - 46 = 134; straight left divides by zero,
        // atan of +infinity is 90, result 44.
        degree = (float) (Math.atan(1.0f * (centerX - x) / (y - centerY)) / Math.PI * 180);

        if (y < centerY) {
            degree += 180;
        } else {
            if (y > centerY && x > centerX) {
                degree += 360;
            }
        }
        degree -= (360 - ARC_FULL_DEGREE) / 2;

        return degree;
    }

    /**
     * 设置最大值，并按最大值调整动画间隔
     */
    public void setMax(float max, boolean xx) {
        // Picks the frame delay from max's exact text, e.g. 6000f becomes "6000.0". Each listed
        // pair shares a delay, from 20 ms up to 480 ms as max shrinks; any other max keeps the
        // current delay.
        this.max = max;
        switch (String.valueOf(max)) {
            case "6000.0":
            case "211.6":
                delayMilliseconds = 20;
                break;
            case "3000.0":
            case "105.8":
                delayMilliseconds = 40;
                break;
            case "1500.0":
            case "52.9":
                delayMilliseconds = 60;
                break;
            case "750.0":
            case "26.5":
                delayMilliseconds = 120;
                break;
            case "300.0":
            case "10.6":
                delayMilliseconds = 240;
                break;
            case "150.0":
            case "5.3":
                delayMilliseconds = 480;
                break;
        }
        invalidate();

    }

    /**
     * Sets max without touching the frame delay.
     */
    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public float getMax() {
        return this.max;
    }

    public void setProgress(double translateY) {
        Log.e("setProgress", "setProgress123: " + translateY);
        // mWeight keeps the raw value for the final callback, while the target uses the value
        // capped at max; max 3000 and 1500 on 268 degrees give 134 degrees.
        mWeight = (float) translateY;
        isAnimo = true;
        //限制在最大值以内的值
        float weight = checkProgress(translateY);
        mTotalAngle = weight / getMax() * ARC_FULL_DEGREE;
        startAnim();
    }

    public void startAnim() {

        //每次动画增量=(总角度-当前角度)/totalCount
        eachAdd = (mTotalAngle - mCurrentAngle) / totalCount;
        count = 0;
        mHandler.sendEmptyMessage(0);
        mStartPostTime = System.currentTimeMillis();
    }

    private int count = 0;

    //totalCount是动画 Invalidate的次数
    private int totalCount = 11;

    /**
     * While count <= totalCount, each message is one step: earlier steps add eachAdd and redraw,
     * the last snaps to mTotalAngle, and a step already at the target only reports mWeight. count
     * grows on every such message, including those from onDraw.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (count <= totalCount) {
                if (count == totalCount) {
                    //这一步是为了防止，因为eachAdd不能整除totalCount而产生的角度误差。
                    mCurrentAngle = mTotalAngle;
                    postInvalidateAyscAndCallbackProgress();
                    count++;
                } else {
                    if (mCurrentAngle != mTotalAngle) {
                        mCurrentAngle = mCurrentAngle + eachAdd;
                        postInvalidateAyscAndCallbackProgress();
                    } else {
                        mProgress = mCurrentAngle * getMax() / ARC_FULL_DEGREE;
                        if (mProgressListener != null) {
                            Log.e("tag", "handleMessage: mHandler" + mWeight);
                            mProgressListener.onChange(mWeight);
                        }
                    }
                    mStartPostTime = System.currentTimeMillis();
                    count++;
                }
            }
        }
    };

    //是否正在拖动
    private boolean isDragging = false;
    //刻度值
    private float progress;
    //动画中回调的进度值
    private float mProgress;
    //当前已绘制的角度
    private float mCurrentAngle = 0;

    private float mTotalAngle = 0;

    /**
     * Lasts only until the next step, which resets totalCount to 2 or 11.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setLimitProgress(float limitProgress) {
        this.limitProgress = limitProgress;
    }

    float eachAdd;

    /**
     * 刷新重绘UI并回调当前进度。
     */
    private void postInvalidateAyscAndCallbackProgress() {
        mEndPostTime = System.currentTimeMillis();
        // Converts the angle back to a value, e.g. 67 of 268 degrees with max 6000 gives 1500.
        mProgress = mCurrentAngle * getMax() / ARC_FULL_DEGREE;
        if (mProgressListener != null) {
            // Intermediate steps report the interpolated value, or limitProgress when the step
            // jumps across it; old carries over between runs. The last step, or one at the target,
            // reports mWeight.
            if (count != totalCount && mCurrentAngle != mTotalAngle) {
                if (old < limitProgress && mProgress > limitProgress) {
                    mProgress = limitProgress;
                } else if (old > limitProgress && mProgress < limitProgress) {
                    mProgress = limitProgress;
                }
                Log.e("tag", "handleMessage: mProgress" + mProgress);
                mProgressListener.onChange(mProgress);
                old = mProgress;
            } else {
                Log.e("tag", "handleMessage: mWeight" + mWeight);
                mProgressListener.onChange(mWeight);
            }
        }
        // A negative angle is reset to 0 after the callback and before the redraw.
        if (mCurrentAngle < 0) {
            mCurrentAngle = 0;
        }
        mStartDrawTime = System.currentTimeMillis();
        // A zero delay redraws at once and shortens the run to 2 steps; otherwise 11 steps with
        // delayed redraws.
        if (delayMilliseconds == 0) {
            totalCount = 2;
            invalidate();
        } else {
            totalCount = 11;
            postInvalidateDelayed(delayMilliseconds);
        }

    }

    public void setProgressListener(ProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    /**
     * Static mode that also places the text. In the middle third of max it is raised (yOff -5)
     * with no x gap; elsewhere it sits 15 sp lower with a 15 sp gap. Below half of max it goes
     * left. Max 300 and 150 give raised text on the right; no cap, no listener.
     */
    public void setProgressSingle(float progress) {

        float v = max / 3;
        if (progress > v && progress < v * 2) {
            yOff = -5;
            xOff = 0;
        } else {
            yOff = 15;
            xOff = DensityUtils.sp2px(getContext(), 15);
        }

        float v1 = max / 2;
        if (progress < v1) {
            isLeft = true;
        } else {
            isLeft = false;
        }
        isAnimo = false;
        this.progress = progress;
        invalidate();
    }

    /**
     * Static mode that also stores the value in mWeight and reports it; it is not capped at max.
     */
    public void setSingleProgress(float progress) {
        isAnimo = false;
        this.progress = progress;
        mWeight = progress;
        invalidate();
        if (mProgressListener != null) {
            Log.e("setSingleProgress", "setSingleProgress: " + this.progress);
            mProgressListener.onChange(this.progress);
        }
    }

    public void setProgressSync(float progress) {
        // Caps at max only, reports and redraws; isAnimo is left as is, so after setProgress
        // onDraw still shows the animated angle.
        this.progress = checkProgress(progress);
        if (mProgressListener != null) {
            Log.e("tag", "handleMessage: " + progress);
            mProgressListener.onChange(this.progress);
        }
        invalidate();
    }

    //检查刻度值
    private float checkProgress(double progress) {
        // Only the upper bound is enforced; negative values pass through.
        if (progress > this.max) {
            progress = this.max;
        }
        return (float) progress;
    }

    public void setDraggingEnabled(boolean draggingEnabled) {
        this.draggingEnabled = draggingEnabled;
    }
}
