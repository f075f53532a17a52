/*
 * Connects GuideActivity's mViewPager field to the layout view with that id when ButterKnife binds
 * the activity, and clears the field on unbind.
 */
package com.galrotro.chookr.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.galrotro.chookr.R;

public class GuideActivity$$ViewBinder<T extends com.galrotro.chookr.ui.GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description if the layout has no such id, instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
  }
}
