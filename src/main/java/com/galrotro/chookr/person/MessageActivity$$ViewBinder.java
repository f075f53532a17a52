/*
 * Finds the message RecyclerView, the SpringView refresh container and the empty-state prompt in
 * the source, and assigns them to MessageActivity's fields. It fails if any of the three ids is
 * absent. unbind sets the same three fields back to null.
 */
package com.galrotro.chookr.person;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galrotro.chookr.R;
import com.liaoinstan.springview.widget.SpringView;

public class MessageActivity$$ViewBinder<T extends com.galrotro.chookr.person.MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.list_message, "field 'list_message'");
    target.list_message = finder.castView(view, R.id.list_message, "field 'list_message'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.llyt_prompt, "field 'llyt_prompt'");
    target.llyt_prompt = finder.castView(view, R.id.llyt_prompt, "field 'llyt_prompt'");
  }

  @Override
  public void unbind(T target) {
    target.list_message = null;
    target.springview = null;
    target.llyt_prompt = null;
  }
}
