/*
 * Binds the find-password screen's views to the activity's fields and routes their clicks to its
 * single onClick method. bind looks up each view by id in the source, casts it to the field's
 * declared type and stores it on the target. Six of the views also get a debouncing click listener
 * that forwards to target.onClick, which then tells them apart by view id. unbind clears the nine
 * stored fields.
 */
package com.galrotro.chookr.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;

public class FindPasswordActivity$$ViewBinder<T extends FindPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when no view with that id exists in the source, and the description
    // string is used in the error message, so every id here must be present in the layout.
    view = finder.findRequiredView(source, R.id.et_account, "field 'et_account'");
    target.et_account = finder.castView(view, R.id.et_account, "field 'et_account'");
    view = finder.findRequiredView(source, R.id.et_v_code, "field 'et_v_code'");
    target.et_v_code = finder.castView(view, R.id.et_v_code, "field 'et_v_code'");
    // The description names both the field and onClick because this view is stored and also wired
    // for clicks.
    view = finder.findRequiredView(source, R.id.btn_get_vcode, "field 'btn_get_vcode' and method 'onClick'");
    target.btn_get_vcode = finder.castView(view, R.id.btn_get_vcode, "field 'btn_get_vcode'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, then hands the
    // clicked view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.iv_watch_pwd, "field 'iv_watch_pwd'");
    target.iv_watch_pwd = finder.castView(view, R.id.iv_watch_pwd, "field 'iv_watch_pwd'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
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
    view = finder.findRequiredView(source, R.id.clean_v_code, "field 'clean_v_code' and method 'onClick'");
    target.clean_v_code = finder.castView(view, R.id.clean_v_code, "field 'clean_v_code'");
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
    // This view gets only a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_watch_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views and still
    // reference the target.
    target.et_account = null;
    target.et_v_code = null;
    target.btn_get_vcode = null;
    target.et_password = null;
    target.iv_watch_pwd = null;
    target.btn_confirm = null;
    target.clean_account = null;
    target.clean_v_code = null;
    target.clean_password = null;
  }
}
