/*
 * Wires the advert detail screen's views into an AdvertDetailActivity. bind looks up the three
 * text views and the web view by resource id, assigns them to the target's fields, and hooks the
 * back button to the target's onClick. unbind nulls those fields again.
 */
package com.galrotro.chookr.circle;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;

public class AdvertDetailActivity$$ViewBinder<T extends AdvertDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is not in the
    // layout, so the string only feeds that message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_theme_title, "field 'tv_theme_title'");
    target.tv_theme_title = finder.castView(view, R.id.tv_theme_title, "field 'tv_theme_title'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.mWebView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four fields are cleared; the click listener set on the back button stays attached to
   * its view.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_theme_title = null;
    target.tv_date = null;
    target.mWebView = null;
  }
}
