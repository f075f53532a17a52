/*
 * Connects the mobile-binding screen's views to its activity. bind looks up six required views by
 * resource id in the source and casts each into the matching field of the target. Four of them
 * also get a click listener that forwards to target.onClick: the get-code button, the bind button
 * and the two clear areas. unbind sets the same six fields back to null, so the activity may use
 * them only between the two calls.
 */
package com.galrotro.chookr.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BindingMobileActivity$$ViewBinder<T extends com.galrotro.chookr.person.BindingMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, com.galrotro.chookr.R.id.et_account, "field 'et_account'");
    target.et_account = finder.castView(view, com.galrotro.chookr.R.id.et_account, "field 'et_account'");
    view = finder.findRequiredView(source, com.galrotro.chookr.R.id.et_v_code, "field 'et_v_code'");
    target.et_v_code = finder.castView(view, com.galrotro.chookr.R.id.et_v_code, "field 'et_v_code'");
    // The same view is stored in the field and then given the listener, which is why the
    // description names both the field and the onClick method.
    view = finder.findRequiredView(source, com.galrotro.chookr.R.id.btn_get_vcode, "field 'btn_get_vcode' and method 'onClick'");
    target.btn_get_vcode = finder.castView(view, com.galrotro.chookr.R.id.btn_get_vcode, "field 'btn_get_vcode'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession and hands each
    // accepted one to doClick, which passes the clicked view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.galrotro.chookr.R.id.btn_binding, "field 'btn_binding' and method 'onClick'");
    target.btn_binding = finder.castView(view, com.galrotro.chookr.R.id.btn_binding, "field 'btn_binding'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.galrotro.chookr.R.id.clean_account, "field 'clean_account' and method 'onClick'");
    target.clean_account = finder.castView(view, com.galrotro.chookr.R.id.clean_account, "field 'clean_account'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.galrotro.chookr.R.id.clean_v_code, "field 'clean_v_code' and method 'onClick'");
    target.clean_v_code = finder.castView(view, com.galrotro.chookr.R.id.clean_v_code, "field 'clean_v_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the six bound fields. The listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.et_account = null;
    target.et_v_code = null;
    target.btn_get_vcode = null;
    target.btn_binding = null;
    target.clean_account = null;
    target.clean_v_code = null;
  }
}
