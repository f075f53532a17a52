/*
 * Binds the comment editor's views onto the activity. Each required view is looked up by resource
 * id in the source and cast into the matching activity field. Clicks on four views (send, mView,
 * the image chooser and delete) go through debouncing listeners to the activity's single onClick.
 * unbind nulls only the eight fields and leaves the listeners on the views. bind must run before
 * the activity touches any of these fields.
 */
package com.galrotro.chookr.circle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;

public class PostCommentEditActivity$$ViewBinder<T extends PostCommentEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is missing from the source, and the quoted description
   * names what needed it. Every field below is therefore non-null after bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_smile, "field 'iv_smile'");
    target.iv_smile = finder.castView(view, R.id.iv_smile, "field 'iv_smile'");
    view = finder.findRequiredView(source, R.id.et_send_content, "field 'et_send_content'");
    target.et_send_content = finder.castView(view, R.id.et_send_content, "field 'et_send_content'");
    // btn_send is both stored as a field and given a click listener, so its description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onClick'");
    target.btn_send = finder.castView(view, R.id.btn_send, "field 'btn_send'");
    // The debouncing listener drops repeat clicks that come in quick succession, so a double tap
    // on send cannot post the comment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chatting_ui_input_emoji_layout, "field 'mLayoutEmoji'");
    target.mLayoutEmoji = finder.castView(view, R.id.chatting_ui_input_emoji_layout, "field 'mLayoutEmoji'");
    view = finder.findRequiredView(source, R.id.panel_root, "field 'panel_root'");
    target.panel_root = finder.castView(view, R.id.panel_root, "field 'panel_root'");
    view = finder.findRequiredView(source, R.id.llyt_edit, "field 'llyt_edit'");
    target.llyt_edit = finder.castView(view, R.id.llyt_edit, "field 'llyt_edit'");
    view = finder.findRequiredView(source, R.id.rlyt_send_img, "field 'rlyt_send_img'");
    target.rlyt_send_img = finder.castView(view, R.id.rlyt_send_img, "field 'rlyt_send_img'");
    view = finder.findRequiredView(source, R.id.iv_send_img, "field 'iv_send_img'");
    target.iv_send_img = finder.castView(view, R.id.iv_send_img, "field 'iv_send_img'");
    // mView, iv_chooseImg and btn_delete have no fields on the activity; they are looked up only
    // to attach listeners. All of them share onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.mView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_chooseImg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the stored references are cleared; the views keep their listeners, which still point at
   * the target.
   */
  @Override public void unbind(T target) {
    target.iv_smile = null;
    target.et_send_content = null;
    target.btn_send = null;
    target.mLayoutEmoji = null;
    target.panel_root = null;
    target.llyt_edit = null;
    target.rlyt_send_img = null;
    target.iv_send_img = null;
  }
}
