/*
 * Binds the balance-step screen's views to fields of a BalanceStepActivity and routes its button
 * clicks to the activity's onClick. bind looks up each view by id in the source, casts it to the
 * field's type and stores it. unbind later sets every bound field back to null, so the fields hold
 * views only between the two calls.
 */
package com.galrotro.chookr.recipes.balance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;

/**
 * Generic over T, so a subclass of BalanceStepActivity can reuse the same binder and its fields.
 */
public class BalanceStepActivity$$ViewBinder<T extends BalanceStepActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the layout, and the text argument names the
   * field and method for that error. One view variable is reused for every lookup, so each click
   * listener is attached right after its own lookup, before the variable moves on.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_balance_finish, "field 'btn_balance_finish' and method 'onClick'");
    target.btn_balance_finish = finder.castView(view, R.id.btn_balance_finish, "field 'btn_balance_finish'");
    // DebouncingOnClickListener drops rapid repeat clicks. Every listener here forwards to the
    // same onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_balance_close, "field 'btn_balance_close' and method 'onClick'");
    target.btn_balance_close = finder.castView(view, R.id.btn_balance_close, "field 'btn_balance_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_lyt_banlance_close, "field 'id_lyt_banlance_close' and method 'onClick'");
    target.id_lyt_banlance_close = finder.castView(view, R.id.id_lyt_banlance_close, "field 'id_lyt_banlance_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views from here to rl_power get no listener and are only stored for the activity to update.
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
    view = finder.findRequiredView(source, R.id.btn_balance_reset, "field 'btn_balance_reset' and method 'onClick'");
    target.btn_balance_reset = finder.castView(view, R.id.btn_balance_reset, "field 'btn_balance_reset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progress1, "field 'progress1'");
    target.progress1 = finder.castView(view, R.id.progress1, "field 'progress1'");
    view = finder.findRequiredView(source, R.id.bar_balance_progress_image, "field 'bar_balance_progress_image'");
    target.bar_balance_progress_image = finder.castView(view, R.id.bar_balance_progress_image, "field 'bar_balance_progress_image'");
    view = finder.findRequiredView(source, R.id.bar_balance_progress_text, "field 'bar_balance_progress_text'");
    target.bar_balance_progress_text = finder.castView(view, R.id.bar_balance_progress_text, "field 'bar_balance_progress_text'");
    view = finder.findRequiredView(source, R.id.btn_balance_progress, "field 'btn_balance_progress'");
    target.btn_balance_progress = finder.castView(view, R.id.btn_balance_progress, "field 'btn_balance_progress'");
    view = finder.findRequiredView(source, R.id.btn_balance_gou, "field 'btn_balance_gou'");
    target.btn_balance_gou = finder.castView(view, R.id.btn_balance_gou, "field 'btn_balance_gou'");
    view = finder.findRequiredView(source, R.id.tv_step_title, "field 'tv_step_title'");
    target.tv_step_title = finder.castView(view, R.id.tv_step_title, "field 'tv_step_title'");
    view = finder.findRequiredView(source, R.id.tv_tips_weight, "field 'tv_tips_weight'");
    target.tv_tips_weight = finder.castView(view, R.id.tv_tips_weight, "field 'tv_tips_weight'");
    view = finder.findRequiredView(source, R.id.tv_step_content, "field 'tv_step_content'");
    target.tv_step_content = finder.castView(view, R.id.tv_step_content, "field 'tv_step_content'");
    view = finder.findRequiredView(source, R.id.iv_power, "field 'iv_power'");
    target.iv_power = finder.castView(view, R.id.iv_power, "field 'iv_power'");
    view = finder.findRequiredView(source, R.id.rl_power, "field 'rl_power'");
    // rl_power is declared as a plain View, so it is stored without a cast.
    target.rl_power = view;
    // This button has no field, so only its click is wired and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_send_zero, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind set, so the activity no longer holds the layout's views. The
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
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
    target.bar_balance_progress_text = null;
    target.btn_balance_progress = null;
    target.btn_balance_gou = null;
    target.tv_step_title = null;
    target.tv_tips_weight = null;
    target.tv_step_content = null;
    target.iv_power = null;
    target.rl_power = null;
  }
}
