/*
 * Wires AccountLoginActivity's views to its fields and sends their clicks to its single onClick
 * method. bind looks up each view by id in the given source, casts it to the field's type and
 * assigns it. For clickable ids it then attaches a debouncing listener that forwards the view to
 * target.onClick, which switches on the id. unbind clears the same fields so the activity stops
 * referencing its views, and bind must run before any of these fields are used.
 */
package com.galrotro.chookr.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;

public class AccountLoginActivity$$ViewBinder<T extends com.galrotro.chookr.login.AccountLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if an id is missing from the layout, findRequiredView fails and the
   * quoted description names the field or method that needed it. The one local view is reused for
   * every id, so each listener is attached right after its own lookup.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_account, "field 'iv_account'");
    target.iv_account = finder.castView(view, R.id.iv_account, "field 'iv_account'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'et_account'");
    target.et_account = finder.castView(view, R.id.et_account, "field 'et_account'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.btn_watch_pwd, "field 'btn_watch_pwd' and method 'onClick'");
    target.btn_watch_pwd = finder.castView(view, R.id.btn_watch_pwd, "field 'btn_watch_pwd'");
    // Debouncing suppresses a rapid second click, so a double tap on this toggle calls onClick
    // once rather than flipping the password view twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_watch_pwd, "field 'iv_watch_pwd'");
    target.iv_watch_pwd = finder.castView(view, R.id.iv_watch_pwd, "field 'iv_watch_pwd'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_forget_password, "field 'btn_forget_password' and method 'onClick'");
    target.btn_forget_password = finder.castView(view, R.id.btn_forget_password, "field 'btn_forget_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'onClick'");
    target.btn_register = finder.castView(view, R.id.btn_register, "field 'btn_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clean_account, "field 'clean_account' and method 'onClick'");
    target.clean_account = finder.castView(view, R.id.clean_account, "field 'clean_account'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clean_password, "field 'clean_password' and method 'onClick'");
    target.clean_password = finder.castView(view, R.id.clean_password, "field 'clean_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_close has no field in the activity and only its click is bound, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the ten fields set in bind; the click listeners are left on the views.
   */
  @Override
  public void unbind(T target) {
    target.iv_account = null;
    target.et_account = null;
    target.et_password = null;
    target.btn_watch_pwd = null;
    target.iv_watch_pwd = null;
    target.btn_login = null;
    target.btn_forget_password = null;
    target.btn_register = null;
    target.clean_account = null;
    target.clean_password = null;
  }
}
