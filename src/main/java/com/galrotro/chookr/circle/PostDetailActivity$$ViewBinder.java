/*
 * Binds the eleven view fields of PostDetailActivity to views found in a layout, and sends taps on
 * the delete, report and comment buttons to the activity's onClick. bind looks up each view by id
 * from source through the Finder, casts it to the field's type and stores it on target. The three
 * buttons get a debouncing listener that passes the tapped view on. unbind sets the same eleven
 * fields back to null and leaves the listeners on the views.
 */
package com.galrotro.chookr.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;
import com.galrotro.chookr.ui.widget.CircleImageView;
import com.galrotro.chookr.ui.widget.CustomListView;
import com.liaoinstan.springview.widget.SpringView;

public class PostDetailActivity$$ViewBinder<T extends PostDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names what is being bound, so a required view that is missing from
    // the layout can be reported by that name.
    view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
    // castView takes its target type from the field being assigned, so each id must point at a
    // view of the field's declared type.
    target.mScrollView = finder.castView(view, R.id.mScrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.tv_post_title, "field 'tv_post_title'");
    target.tv_post_title = finder.castView(view, R.id.tv_post_title, "field 'tv_post_title'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tv_nick_name'");
    target.tv_nick_name = finder.castView(view, R.id.tv_nick_name, "field 'tv_nick_name'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tv_comment_num'");
    target.tv_comment_num = finder.castView(view, R.id.tv_comment_num, "field 'tv_comment_num'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.post_content_listView, "field 'post_content_listView'");
    target.post_content_listView = finder.castView(view, R.id.post_content_listView, "field 'post_content_listView'");
    view = finder.findRequiredView(source, R.id.post_comment_listView, "field 'post_comment_listView'");
    target.post_comment_listView = finder.castView(view, R.id.post_comment_listView, "field 'post_comment_listView'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    // The description names both the field and the onClick method, because this one view is stored
    // on target and also given a listener.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onClick'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat taps, so one quick double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_head, "field 'llyt_head'");
    target.llyt_head = finder.castView(view, R.id.llyt_head, "field 'llyt_head'");
    // btn_report has no field on the activity; the view is found only so that a click listener can
    // be attached.
    view = finder.findRequiredView(source, R.id.btn_report, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like btn_report, btn_comment is looked up only to send its taps to onClick.
    view = finder.findRequiredView(source, R.id.btn_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only view references are cleared here; the click listeners set in bind stay on the views.
    target.mScrollView = null;
    target.tv_post_title = null;
    target.iv_head = null;
    target.tv_nick_name = null;
    target.tv_comment_num = null;
    target.tv_date = null;
    target.post_content_listView = null;
    target.post_comment_listView = null;
    target.springview = null;
    target.btn_delete = null;
    target.llyt_head = null;
  }
}
