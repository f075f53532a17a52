/*
 * Attaches BalanceStepDialog's view fields to the views of its inflated layout and sends clicks
 * from four of those views to the dialog's one onClick method. bind runs when the dialog calls
 * ButterKnife.bind after inflating its layout. For each id, bind finds the view with
 * findRequiredView, assigns it to the matching field through castView with the field's type, and
 * gives the clickable ones a debouncing listener. unbind sets each of those fields back to null so
 * the dialog no longer holds views from a layout that is gone.
 */
package com.galrotro.chookr.recipes.balance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;
import com.galrotro.chookr.ui.widget.BlueProgress;
import com.galrotro.chookr.ui.widget.circle.CircleSeekBar;

/**
 * T is bounded by the dialog class, so bind can write straight into the dialog's package-visible
 * fields from this same package.
 */
public class BalanceStepDialog$$ViewBinder<T extends com.galrotro.chookr.recipes.balance.BalanceStepDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for each lookup, so a click listener has to be attached
        // before the variable is pointed at the next view.
        View view;
        // The description names both the field and the click method; findRequiredView puts it in
        // the error it raises when the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.btn_balance_finish, "field 'btn_balance_finish' and method 'onClick'");
        target.btn_balance_finish = finder.castView(view, R.id.btn_balance_finish, "field 'btn_balance_finish'");
        // Butter Knife's DebouncingOnClickListener filters out rapid repeat clicks, so a quick
        // double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final so the listener can capture it; onClick then chooses its action
                // from the clicked view's id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_balance_close, "field 'btn_balance_close' and method 'onClick'");
        target.btn_balance_close = finder.castView(view, R.id.btn_balance_close, "field 'btn_balance_close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The layout container gets the same click path as the close button, so a tap on either
        // one reaches the close case in onClick.
        view = finder.findRequiredView(source, R.id.id_lyt_banlance_close, "field 'id_lyt_banlance_close' and method 'onClick'");
        target.id_lyt_banlance_close = finder.castView(view, R.id.id_lyt_banlance_close, "field 'id_lyt_banlance_close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on, views that are only bound as fields have no listener, except the reset
        // button below.
        view = finder.findRequiredView(source, R.id.bar_balance_progress, "field 'bar_balance_progress'");
        target.bar_balance_progress = finder.castView(view, R.id.bar_balance_progress, "field 'bar_balance_progress'");
        view = finder.findRequiredView(source, R.id.tv_balance_num, "field 'tv_balance_num'");
        target.tv_balance_num = finder.castView(view, R.id.tv_balance_num, "field 'tv_balance_num'");
        view = finder.findRequiredView(source, R.id.layout_balance, "field 'layout_balance'");
        target.layout_balance = finder.castView(view, R.id.layout_balance, "field 'layout_balance'");
        view = finder.findRequiredView(source, R.id.layout_balance_num, "field 'layout_balance_num'");
        target.layout_balance_num = finder.castView(view, R.id.layout_balance_num, "field 'layout_balance_num'");
        view = finder.findRequiredView(source, R.id.tv_balance_no_connect, "field 'tv_balance_no_connect'");
        target.tv_balance_no_connect = finder.castView(view, R.id.tv_balance_no_connect, "field 'tv_balance_no_connect'");
        // The reset button is the fourth view whose clicks go to onClick, where its id leads to
        // taring the scale.
        view = finder.findRequiredView(source, R.id.btn_balance_reset, "field 'btn_balance_reset' and method 'onClick'");
        target.btn_balance_reset = finder.castView(view, R.id.btn_balance_reset, "field 'btn_balance_reset'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Lookups stay in layout order. A missing id fails at its own lookup, after the earlier
        // fields have already been assigned.
        view = finder.findRequiredView(source, R.id.progress1, "field 'progress1'");
        target.progress1 = finder.castView(view, R.id.progress1, "field 'progress1'");
        view = finder.findRequiredView(source, R.id.bar_balance_progress_image, "field 'bar_balance_progress_image'");
        target.bar_balance_progress_image = finder.castView(view, R.id.bar_balance_progress_image, "field 'bar_balance_progress_image'");
        view = finder.findRequiredView(source, R.id.btn_balance_progress, "field 'btn_balance_progress'");
        target.btn_balance_progress = finder.castView(view, R.id.btn_balance_progress, "field 'btn_balance_progress'");
        view = finder.findRequiredView(source, R.id.btn_balance_gou, "field 'btn_balance_gou'");
        target.btn_balance_gou = finder.castView(view, R.id.btn_balance_gou, "field 'btn_balance_gou'");
        view = finder.findRequiredView(source, R.id.tv_step_title, "field 'tv_step_title'");
        target.tv_step_title = finder.castView(view, R.id.tv_step_title, "field 'tv_step_title'");
        view = finder.findRequiredView(source, R.id.tv_step_content, "field 'tv_step_content'");
        target.tv_step_content = finder.castView(view, R.id.tv_step_content, "field 'tv_step_content'");
    }

    /**
     * unbind clears the same fields that bind assigned, and only those; listeners on the views
     * themselves are left in place.
     */
    @Override
    public void unbind(T target) {
        target.btn_balance_finish = null;
        target.btn_balance_close = null;
        target.id_lyt_banlance_close = null;
        target.bar_balance_progress = null;
        target.tv_balance_num = null;
        target.layout_balance = null;
        target.layout_balance_num = null;
        target.tv_balance_no_connect = null;
        target.btn_balance_reset = null;
        target.progress1 = null;
        target.bar_balance_progress_image = null;
        target.btn_balance_progress = null;
        target.btn_balance_gou = null;
        target.tv_step_title = null;
        target.tv_step_content = null;
    }
}
