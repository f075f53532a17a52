/*
 * On bind, looks up the required view with id edit_push_content, failing if it is absent, and
 * attaches it as the EditText field editPushContent. On unbind, clears that field.
 */
package com.galrotro.chookr.push.edit;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.galrotro.chookr.R;

public class PushEditActivity$$ViewBinder<T extends PushEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_push_content, "field 'editPushContent'");
    target.editPushContent = finder.castView(view, R.id.edit_push_content, "field 'editPushContent'");
  }

  @Override
  public void unbind(T target) {
    target.editPushContent = null;
  }
}
