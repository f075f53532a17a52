/*
 * Binds ScreenActivity's list_recipes_screen field to the view with that id in the inflated
 * layout, and clears the field on unbind. The activity can use the field only after binding has
 * run.
 */
package com.galrotro.chookr.recipes.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galrotro.chookr.R;

public class ScreenActivity$$ViewBinder<T extends ScreenActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_recipes_screen, "field 'list_recipes_screen'");
        target.list_recipes_screen = finder.castView(view, R.id.list_recipes_screen, "field 'list_recipes_screen'");
    }

    @Override public void unbind(T target) {
        target.list_recipes_screen = null;
    }
}
