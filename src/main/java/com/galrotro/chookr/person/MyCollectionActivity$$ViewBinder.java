/*
 * Wires a MyCollectionActivity to its inflated layout. bind looks up each required view by ID,
 * casts it into the matching target field, and attaches a debounced click listener to the "go
 * collect" button that calls the activity's onClick. unbind clears the three view fields so the
 * target no longer holds those views.
 */
package com.galrotro.chookr.person;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;
import com.liaoinstan.springview.widget.SpringView;

public class MyCollectionActivity$$ViewBinder<T extends com.galrotro.chookr.person.MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_collection, "field 'list_collection'");
    target.list_collection = finder.castView(view, R.id.list_collection, "field 'list_collection'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.llyt_prompt, "field 'llyt_prompt'");
    target.llyt_prompt = finder.castView(view, R.id.llyt_prompt, "field 'llyt_prompt'");
    // The button has no field, only a listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_go_collect, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.list_collection = null;
    target.springview = null;
    target.llyt_prompt = null;
  }
}
