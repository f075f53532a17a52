/*
 * Connects ReleasePostActivity to its layout. bind looks up each required view in source by ID,
 * casts it to the type of the matching field and stores it on the target. It also routes clicks on
 * btn_right_text, btn_back and iv_chooseImg to the target's onClick. unbind clears the same view
 * fields and leaves the click listeners on the views.
 */
package com.galrotro.chookr.circle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;

public class ReleasePostActivity$$ViewBinder<T extends com.galrotro.chookr.circle.ReleasePostActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description if the ID is absent from source, and
   * castView names the field in its error if the view's type does not match. A single lookup of
   * btn_right_text serves both to store the field and to attach its listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.btn_right_text, "field 'btn_right_text' and method 'onClick'");
    target.btn_right_text = finder.castView(view, R.id.btn_right_text, "field 'btn_right_text'");
    // DebouncingOnClickListener drops repeat clicks that come too quickly and passes the others,
    // with the clicked view, to onClick, which switches on the view's ID.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'tv_right_text'");
    target.tv_right_text = finder.castView(view, R.id.tv_right_text, "field 'tv_right_text'");
    view = finder.findRequiredView(source, R.id.et_post_title, "field 'et_post_title'");
    target.et_post_title = finder.castView(view, R.id.et_post_title, "field 'et_post_title'");
    view = finder.findRequiredView(source, R.id.llyt_content, "field 'llyt_content'");
    target.llyt_content = finder.castView(view, R.id.llyt_content, "field 'llyt_content'");
    view = finder.findRequiredView(source, R.id.iv_smile, "field 'iv_smile'");
    target.iv_smile = finder.castView(view, R.id.iv_smile, "field 'iv_smile'");
    view = finder.findRequiredView(source, R.id.chatting_ui_input_emoji_layout, "field 'mLayoutEmoji'");
    target.mLayoutEmoji = finder.castView(view, R.id.chatting_ui_input_emoji_layout, "field 'mLayoutEmoji'");
    view = finder.findRequiredView(source, R.id.panel_root, "field 'panel_root'");
    target.panel_root = finder.castView(view, R.id.panel_root, "field 'panel_root'");
    view = finder.findRequiredView(source, R.id.llyt_smile, "field 'llyt_smile'");
    target.llyt_smile = finder.castView(view, R.id.llyt_smile, "field 'llyt_smile'");
    // btn_back and iv_chooseImg have no field, so the view is looked up just to attach the same
    // listener.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_chooseImg, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * The listeners set in bind stay on the views after this.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.btn_right_text = null;
    target.tv_right_text = null;
    target.et_post_title = null;
    target.llyt_content = null;
    target.iv_smile = null;
    target.mLayoutEmoji = null;
    target.panel_root = null;
    target.llyt_smile = null;
  }
}
