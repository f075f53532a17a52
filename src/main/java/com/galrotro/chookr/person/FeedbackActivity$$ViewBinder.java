/*
 * Binds the feedback screen's text box, submit button and word counter to the activity's fields,
 * and routes submit clicks to the activity's onClick. unbind clears the three fields but leaves
 * the click listener on the view.
 */
package com.galrotro.chookr.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_word_num, "field 'tv_word_num'");
    target.tv_word_num = finder.castView(view, R.id.tv_word_num, "field 'tv_word_num'");
  }

  @Override public void unbind(T target) {
    target.et_content = null;
    target.btn_submit = null;
    target.tv_word_num = null;
  }
}
