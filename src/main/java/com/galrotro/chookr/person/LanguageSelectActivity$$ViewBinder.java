/*
 * Wires LanguageSelectActivity to its layout. It assigns the three check-mark image views to the
 * activity's fields and sends clicks from the three language buttons to the activity's single
 * onClick. findRequiredView fails with an exception if any id is missing from the source. unbind
 * clears the image fields but leaves the button listeners in place.
 */
package com.galrotro.chookr.person;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;

public class LanguageSelectActivity$$ViewBinder<T extends com.galrotro.chookr.person.LanguageSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_simplified_chinese, "field 'iv_simplified_chinese'");
    target.iv_simplified_chinese = finder.castView(view, R.id.iv_simplified_chinese, "field 'iv_simplified_chinese'");
    view = finder.findRequiredView(source, R.id.iv_traditional_chinese, "field 'iv_traditional_chinese'");
    target.iv_traditional_chinese = finder.castView(view, R.id.iv_traditional_chinese, "field 'iv_traditional_chinese'");
    view = finder.findRequiredView(source, R.id.iv_english, "field 'iv_english'");
    target.iv_english = finder.castView(view, R.id.iv_english, "field 'iv_english'");
    // All three buttons share target.onClick, which tells them apart by view id.
    // DebouncingOnClickListener drops a repeat tap that arrives while the previous click is still
    // being handled.
    view = finder.findRequiredView(source, R.id.btn_simplified_chinese, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_traditional_chinese, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_english, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the bound image fields are nulled here. The click listeners set in bind stay attached
    // to their buttons.
    target.iv_simplified_chinese = null;
    target.iv_traditional_chinese = null;
    target.iv_english = null;
  }
}
