/*
 * On bind, looks up the four views PushProductActivity declares with Bind by their ids and casts
 * each to its field's type: two CustomGridViews for images and themes, the theme section's
 * LinearLayout, and the text field. findRequiredView fails on an absent id, so the layout must
 * contain all four. On unbind, every field is set to null so the activity no longer holds the
 * views.
 */
package com.galrotro.chookr.push.product;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galrotro.chookr.R;
import com.galrotro.chookr.ui.widget.CustomGridView;

public class PushProductActivity$$ViewBinder<T extends PushProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_push_image, "field 'grid_push_image'");
    target.grid_push_image = finder.castView(view, R.id.grid_push_image, "field 'grid_push_image'");
    view = finder.findRequiredView(source, R.id.grid_push_circle, "field 'grid_push_circle'");
    target.grid_push_circle = finder.castView(view, R.id.grid_push_circle, "field 'grid_push_circle'");
    view = finder.findRequiredView(source, R.id.layout_push_circle, "field 'layout_push_circle'");
    target.layout_push_circle = finder.castView(view, R.id.layout_push_circle, "field 'layout_push_circle'");
    view = finder.findRequiredView(source, R.id.edit_push_content, "field 'edit_push_content'");
    target.edit_push_content = finder.castView(view, R.id.edit_push_content, "field 'edit_push_content'");
  }

  @Override
  public void unbind(T target) {
    target.grid_push_image = null;
    target.grid_push_circle = null;
    target.layout_push_circle = null;
    target.edit_push_content = null;
  }
}
