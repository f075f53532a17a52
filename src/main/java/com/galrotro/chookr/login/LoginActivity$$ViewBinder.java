/*
 * Binds the login screen's views into LoginActivity's fields and sends clicks on nine of those
 * views to its single onClick method, using the ButterKnife finder. bind looks up each required id
 * in source, casts the view into the matching field where the activity has one, and attaches a
 * debouncing click listener. unbind clears only the six field references. The listeners stay on
 * the views.
 */
package com.galrotro.chookr.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and the quoted text names the field
   * or method in that error, so the layout must contain all eleven ids looked up here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'et_account'");
    // castView converts to the field's declared type, so a layout view of a different type fails
    // during binding rather than at first use.
    target.et_account = finder.castView(view, R.id.et_account, "field 'et_account'");
    view = finder.findRequiredView(source, R.id.et_v_code, "field 'et_v_code'");
    target.et_v_code = finder.castView(view, R.id.et_v_code, "field 'et_v_code'");
    view = finder.findRequiredView(source, R.id.btn_get_vcode, "field 'btn_get_vcode' and method 'onClick'");
    target.btn_get_vcode = finder.castView(view, R.id.btn_get_vcode, "field 'btn_get_vcode'");
    // The debouncing listener ignores repeat clicks that arrive before the current click is
    // released, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clean_account, "field 'clean_account' and method 'onClick'");
    target.clean_account = finder.castView(view, R.id.clean_account, "field 'clean_account'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clean_v_code, "field 'clean_v_code' and method 'onClick'");
    target.clean_v_code = finder.castView(view, R.id.clean_v_code, "field 'clean_v_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last four views have no field in the activity. Only their click listener is wired, which
    // is why unbind does not touch them.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_account_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_weibo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_qq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_weixin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this the six fields are null, so the activity must not read them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.et_account = null;
    target.et_v_code = null;
    target.btn_get_vcode = null;
    target.btn_login = null;
    target.clean_account = null;
    target.clean_v_code = null;
  }
}
