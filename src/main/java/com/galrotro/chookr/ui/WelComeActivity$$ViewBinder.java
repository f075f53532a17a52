/*
 * Connects WelComeActivity's welcome image view to R.id.welcome when ButterKnife binds the
 * activity, failing if the layout lacks that view, and sets the field to null on unbind.
 */
package com.galrotro.chookr.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galrotro.chookr.R;

public class WelComeActivity$$ViewBinder<T extends com.galrotro.chookr.ui.WelComeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welcome, "field 'welcome'");
    target.welcome = finder.castView(view, R.id.welcome, "field 'welcome'");
  }

  @Override public void unbind(T target) {
    target.welcome = null;
  }
}
