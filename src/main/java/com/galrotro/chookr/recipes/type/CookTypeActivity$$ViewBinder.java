/*
 * Connects CookTypeActivity's list_recipes_cook field to the RecyclerView with that id. bind looks
 * the view up as required, fails with the field name in the message if it is absent, and casts it;
 * unbind clears the field again.
 */
package com.galrotro.chookr.recipes.type;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galrotro.chookr.R;

public class CookTypeActivity$$ViewBinder<T extends com.galrotro.chookr.recipes.type.CookTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list_recipes_cook, "field 'list_recipes_cook'");
    target.list_recipes_cook = (RecyclerView) finder.castView(view, R.id.list_recipes_cook, "field 'list_recipes_cook'");
  }

  @Override
  public void unbind(T target) {
    target.list_recipes_cook = null;
  }
}
