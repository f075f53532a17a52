/*
 * Binds LeavingMsgActivity's list and pull-to-refresh container to their layout views, and sends
 * taps on the leave-message button to target.onClick through a debouncing listener. unbind clears
 * the two fields but leaves the button's listener in place.
 */
package com.galrotro.chookr.recipes.leaving;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;
import com.liaoinstan.springview.widget.SpringView;

/**
 * Describe :LeavingMsgActivity$$ViewBinder
 */
public class LeavingMsgActivity$$ViewBinder<T extends LeavingMsgActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text is the description ButterKnife puts in its error when the id is not
        // found in the layout.
        view = finder.findRequiredView(source, R.id.recycle_leaving_msg, "field 'recycle_leaving_msg'");
        target.recycle_leaving_msg = finder.castView(view, R.id.recycle_leaving_msg, "field 'recycle_leaving_msg'");
        view = finder.findRequiredView(source, R.id.spring_leaving_msg, "field 'spring_leaving_msg'");
        target.spring_leaving_msg = finder.castView(view, R.id.spring_leaving_msg, "field 'spring_leaving_msg'");
        view = finder.findRequiredView(source, R.id.btn_leaving_msg, "method 'onClick'");
        // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
        // double tap opens one input box.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.recycle_leaving_msg = null;
        target.spring_leaving_msg = null;
    }
}
