/*
 * Connects a RecipeActivity to its layout. bind looks up the recipe list, the SpringView container
 * and the empty-state prompt by id and casts each into the matching field. It also gives the build
 * button a click listener that calls the activity's onClick. unbind clears the three view fields,
 * but the button's listener stays on the view.
 */
package com.galrotro.chookr.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;

public class RecipeActivity$$ViewBinder<T extends com.galrotro.chookr.person.RecipeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.list_recipe, "field 'list_recipe'");
    target.list_recipe = finder.castView(view, R.id.list_recipe, "field 'list_recipe'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.llyt_prompt, "field 'llyt_prompt'");
    target.llyt_prompt = finder.castView(view, R.id.llyt_prompt, "field 'llyt_prompt'");
    view = finder.findRequiredView(source, R.id.btn_go_build, "method 'onClick'");
    // Debouncing keeps a rapid double tap from opening the editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.list_recipe = null;
    target.springview = null;
    target.llyt_prompt = null;
  }
}
