/*
 * Binds SpecialActivity's view fields for ButterKnife. bind looks up the web_progress_content
 * WebView and the progress_web ProgressBar in the source. unbind sets both fields to null so the
 * activity stops holding the views.
 */
package com.galrotro.chookr.recipes.special;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.galrotro.chookr.R;

public class SpecialActivity$$ViewBinder<T extends SpecialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.web_progress_content, "field 'web_special_list'");
    target.web_special_list = finder.castView(view, R.id.web_progress_content, "field 'web_special_list'");
    view = finder.findRequiredView(source, R.id.progress_web, "field 'progress_web'");
    target.progress_web = finder.castView(view, R.id.progress_web, "field 'progress_web'");
  }

  @Override
  public void unbind(T target) {
    target.web_special_list = null;
    target.progress_web = null;
  }
}
