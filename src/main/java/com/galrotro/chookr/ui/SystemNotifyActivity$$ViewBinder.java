/*
 * Connects SystemNotifyActivity's tv_content text view to the layout view with that id when
 * ButterKnife binds the activity, and sets it back to null on unbind.
 */
package com.galrotro.chookr.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrotro.chookr.R;

public class SystemNotifyActivity$$ViewBinder<T extends com.galrotro.chookr.ui.SystemNotifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  @Override public void unbind(T target) {
    target.tv_content = null;
  }
}
