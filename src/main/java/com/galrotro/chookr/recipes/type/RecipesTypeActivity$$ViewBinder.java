/*
 * Connects RecipesTypeActivity's layout_search_empty field to the LinearLayout with that id. bind
 * looks the view up as required, fails with the field name in the message if it is absent, and
 * casts it; unbind clears the field.
 */
package com.galrotro.chookr.recipes.type;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galrotro.chookr.R;

public class RecipesTypeActivity$$ViewBinder<T extends com.galrotro.chookr.recipes.type.RecipesTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_search_empty, "field 'layout_search_empty'");
    target.layout_search_empty = (LinearLayout) finder.castView(view, R.id.layout_search_empty, "field 'layout_search_empty'");
  }

  @Override
  public void unbind(T target) {
    target.layout_search_empty = null;
  }
}
