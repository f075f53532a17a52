/*
 * Binds WorksActivity's grid, pull-to-refresh container and empty-state prompt into the activity's
 * fields, and wires the release button to the no-argument onClick. unbind clears the three fields.
 */
package com.galrotro.chookr.person;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;
import com.liaoinstan.springview.widget.SpringView;

public class WorksActivity$$ViewBinder<T extends WorksActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_works, "field 'list_works'");
    target.list_works = (RecyclerView) finder.castView(view, R.id.list_works, "field 'list_works'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = (SpringView) finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.llyt_prompt, "field 'llyt_prompt'");
    target.llyt_prompt = (LinearLayout) finder.castView(view, R.id.llyt_prompt, "field 'llyt_prompt'");
    // The release button is looked up only to attach its debounced listener and gets no field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_go_release, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.list_works = null;
    target.springview = null;
    target.llyt_prompt = null;
  }
}
