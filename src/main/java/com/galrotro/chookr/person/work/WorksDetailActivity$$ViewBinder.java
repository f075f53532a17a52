/*
 * Connects the works detail layout to its activity. bind finds the web view, title and progress
 * bar by id and stores them in the activity's fields. It also sends taps on the back and share
 * buttons to the activity's onClick. unbind clears the three fields but leaves the click listeners
 * in place.
 */
package com.galrotro.chookr.person.work;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;

public class WorksDetailActivity$$ViewBinder<T extends WorksDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field if the id is missing from the
    // inflated layout, and castView casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.web_progress_content, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_progress_content, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.progress_web, "field 'progress_web'");
    target.progress_web = finder.castView(view, R.id.progress_web, "field 'progress_web'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // quick double tap fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.tv_title = null;
    target.progress_web = null;
  }
}
