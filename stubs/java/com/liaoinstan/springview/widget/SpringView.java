// Replacement for com.liaoinstan.springview (the fork this app uses), written from this app's calls
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.liaoinstan.springview.utils.DensityUtil;

/**
 * Wraps one content view. Dragging down when the content cannot scroll further up shows the header
 * and, released past its height, calls onRefresh; dragging up at the end shows the footer and calls
 * onLoadmore. Both stay shown until onFinishFreshAndLoad. setEnable switches both off, setIsUp the
 * pull down only, setDown the pull up only.
 */
public class SpringView extends FrameLayout {

    public enum Type { FOLLOW, OVERLAP }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** Implemented by header and footer views to show how far the pull has got. */
    public interface DragHandle {
        void onState(int state);
    }

    public static final int STATE_PULL = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_BUSY = 2;

    private final int touchSlop;
    private final int handleHeight;
    private Type type = Type.FOLLOW;
    private OnFreshListener listener;
    private View header;
    private View footer;
    private boolean enable = true;
    private boolean isUp = true;
    private boolean down = true;
    private boolean busy;
    private int dragging;
    private float downY;
    private float startY;
    private float offset;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Header and footer are a fixed 60 dp tall here, whatever their content, where the library
        // takes the drag limits from the header and footer themselves.
        handleHeight = DensityUtil.dip2px(context, 60);
    }

    public void setType(Type type) {
        this.type = type;
        move(offset);
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(View view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        addHandle(view, Gravity.TOP);
    }

    public void setFooter(View view) {
        if (footer != null) {
            removeView(footer);
        }
        footer = view;
        addHandle(view, Gravity.BOTTOM);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIsUp(boolean isUp) {
        this.isUp = isUp;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public void callFresh() {
        busy = true;
        move(header != null ? handleHeight : 0);
        setState(header, STATE_BUSY);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void onFinishFreshAndLoad() {
        busy = false;
        dragging = 0;
        move(0);
        setState(header, STATE_PULL);
        setState(footer, STATE_PULL);
    }

    private void addHandle(View view, int gravity) {
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, handleHeight, gravity));
        setState(view, busy ? STATE_BUSY : STATE_PULL);
        move(offset);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private void setState(View handle, int state) {
        if (handle instanceof DragHandle) {
            ((DragHandle) handle).onState(state);
        }
    }

    /**
     * Offsets are set at once, with none of the spring-back animation the library runs when a pull
     * is released or finished.
     */
    private void move(float y) {
        offset = y;
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
        if (header != null) {
            header.setVisibility(y > 0 ? VISIBLE : INVISIBLE);
            header.setTranslationY(type == Type.FOLLOW ? y - handleHeight : 0);
        }
        if (footer != null) {
            footer.setVisibility(y < 0 ? VISIBLE : INVISIBLE);
            footer.setTranslationY(type == Type.FOLLOW ? y + handleHeight : 0);
        }
    }

    private boolean startDrag(MotionEvent ev) {
        if (busy || !enable) {
            return false;
        }
        float dy = ev.getY() - downY;
        View content = content();
        if (dy > touchSlop && isUp && header != null && (content == null || !content.canScrollVertically(-1))) {
            dragging = 1;
        } else if (dy < -touchSlop && down && footer != null && (content == null || !content.canScrollVertically(1))) {
            dragging = -1;
        }
        startY = ev.getY();
        return dragging != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragging == 0) {
            return startDrag(ev);
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                return enable;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0 && !startDrag(ev)) {
                    break;
                }
                float y = (ev.getY() - startY) / 2;
                y = dragging > 0 ? Math.max(0, Math.min(y, 2 * handleHeight)) : Math.min(0, Math.max(y, -2 * handleHeight));
                move(y);
                setState(dragging > 0 ? header : footer, Math.abs(y) >= handleHeight ? STATE_RELEASE : STATE_PULL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    release();
                }
                dragging = 0;
                break;
        }
        return true;
    }

    private void release() {
        boolean refresh = offset > 0;
        if (Math.abs(offset) < handleHeight || listener == null) {
            move(0);
            setState(refresh ? header : footer, STATE_PULL);
            return;
        }
        busy = true;
        move(refresh ? handleHeight : -handleHeight);
        setState(refresh ? header : footer, STATE_BUSY);
        if (refresh) {
            listener.onRefresh();
        } else {
            listener.onLoadmore();
        }
    }
}
