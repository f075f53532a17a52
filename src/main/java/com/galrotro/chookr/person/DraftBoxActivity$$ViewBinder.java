/*
 * Looks up the three views the draft box screen uses, casts each one to its field type and stores
 * it on the activity. unbind clears the same three fields, so the activity no longer holds those
 * views. findRequiredView fails if an id is missing from the inflated layout.
 */
package com.galrotro.chookr.person;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galrotro.chookr.R;
import com.liaoinstan.springview.widget.SpringView;

public class DraftBoxActivity$$ViewBinder<T extends DraftBoxActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_draft, "field 'list_draft'");
    target.list_draft = finder.castView(view, R.id.list_draft, "field 'list_draft'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.llyt_prompt, "field 'llyt_prompt'");
    target.llyt_prompt = finder.castView(view, R.id.llyt_prompt, "field 'llyt_prompt'");
  }

  @Override public void unbind(T target) {
    target.list_draft = null;
    target.springview = null;
    target.llyt_prompt = null;
  }
}
