/*
 * Connects SetPasswordActivity's view fields and click handling to its inflated layout. bind looks
 * up each view by id through the ButterKnife Finder, casts it into the matching field, and
 * attaches a debouncing listener that forwards clicks to target.onClick. unbind clears the fields
 * again.
 */
package com.galrotro.chookr.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;

public class SetPasswordActivity$$ViewBinder<T extends com.galrotro.chookr.login.SetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field or method that needed it.
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = (EditText) finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.iv_watch_pwd, "field 'iv_watch_pwd'");
    target.iv_watch_pwd = (ImageView) finder.castView(view, R.id.iv_watch_pwd, "field 'iv_watch_pwd'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    // DebouncingOnClickListener drops clicks that follow too closely on one just handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clean_password, "field 'clean_password' and method 'onClick'");
    target.clean_password = (LinearLayout) finder.castView(view, R.id.clean_password, "field 'clean_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_watch_pwd only gets a click hookup and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_watch_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_password = null;
    target.iv_watch_pwd = null;
    target.btn_confirm = null;
    target.clean_password = null;
  }
}
