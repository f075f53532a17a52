/*
 * Connects the difficulty/report layout to its activity by finding the list and the edit text by
 * id and storing them in the activity's fields. unbind clears both fields.
 */
package com.galrotro.chookr.push;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.galrotro.chookr.R;

public class DifficultyTypeActivity$$ViewBinder<T extends DifficultyTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field if the id is missing, so both
    // views must exist in activity_difficulty_type.
    view = finder.findRequiredView(source, R.id.list_difficulty, "field 'listDifficulty'");
    target.listDifficulty = finder.castView(view, R.id.list_difficulty, "field 'listDifficulty'");
    view = finder.findRequiredView(source, R.id.edit_result, "field 'edit_result'");
    target.edit_result = finder.castView(view, R.id.edit_result, "field 'edit_result'");
  }

  @Override public void unbind(T target) {
    target.listDifficulty = null;
    target.edit_result = null;
  }
}
