package com.galrotro.chookr.person;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;
import com.galrotro.chookr.ui.widget.CircleImageView;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.mScrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onClick'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tv_nick_name' and method 'onClick'");
    target.tv_nick_name = finder.castView(view, R.id.tv_nick_name, "field 'tv_nick_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign'");
    target.tv_sign = finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
    view = finder.findRequiredView(source, R.id.tv_recipes_num, "field 'tv_recipes_num'");
    target.tv_recipes_num = finder.castView(view, R.id.tv_recipes_num, "field 'tv_recipes_num'");
    view = finder.findRequiredView(source, R.id.tv_works_num, "field 'tv_works_num'");
    target.tv_works_num = finder.castView(view, R.id.tv_works_num, "field 'tv_works_num'");
    view = finder.findRequiredView(source, R.id.tv_post_num, "field 'tv_post_num'");
    target.tv_post_num = finder.castView(view, R.id.tv_post_num, "field 'tv_post_num'");
    view = finder.findRequiredView(source, R.id.tv_draft_num, "field 'tv_draft_num'");
    target.tv_draft_num = finder.castView(view, R.id.tv_draft_num, "field 'tv_draft_num'");
    view = finder.findRequiredView(source, R.id.tv_msg_num, "field 'tv_msg_num'");
    target.tv_msg_num = finder.castView(view, R.id.tv_msg_num, "field 'tv_msg_num'");
    view = finder.findRequiredView(source, R.id.llyt_layout_num, "field 'llyt_layout_num'");
    target.llyt_layout_num = finder.castView(view, R.id.llyt_layout_num, "field 'llyt_layout_num'");
    view = finder.findRequiredView(source, R.id.tv_my_recipes, "field 'tvMyRecipes'");
    target.tvMyRecipes = finder.castView(view, R.id.tv_my_recipes, "field 'tvMyRecipes'");
    view = finder.findRequiredView(source, R.id.tv_my_works, "field 'tvMyWorks'");
    target.tvMyWorks = finder.castView(view, R.id.tv_my_works, "field 'tvMyWorks'");
    view = finder.findRequiredView(source, R.id.tv_my_post, "field 'tvMyPost'");
    target.tvMyPost = finder.castView(view, R.id.tv_my_post, "field 'tvMyPost'");
    view = finder.findRequiredView(source, R.id.tv_my_collection, "field 'tvMyCollection'");
    target.tvMyCollection = finder.castView(view, R.id.tv_my_collection, "field 'tvMyCollection'");
    view = finder.findRequiredView(source, R.id.tv_my_draft_box, "field 'tvMyDraftBox'");
    target.tvMyDraftBox = finder.castView(view, R.id.tv_my_draft_box, "field 'tvMyDraftBox'");
    view = finder.findRequiredView(source, R.id.tv_my_dynamic_message, "field 'tvMyDynamicMessage'");
    target.tvMyDynamicMessage = finder.castView(view, R.id.tv_my_dynamic_message, "field 'tvMyDynamicMessage'");
    view = finder.findRequiredView(source, R.id.tv_my_feedback, "field 'tvMyFeedback'");
    target.tvMyFeedback = finder.castView(view, R.id.tv_my_feedback, "field 'tvMyFeedback'");
    view = finder.findRequiredView(source, R.id.tv_my_system_settings, "field 'tvMySystemSettings'");
    target.tvMySystemSettings = finder.castView(view, R.id.tv_my_system_settings, "field 'tvMySystemSettings'");
    view = finder.findRequiredView(source, R.id.btn_recipes, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_works, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_post, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_my_collection, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_draft_box, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_dynamic_message, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_feedback, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_system_settings, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.iv_head = null;
    target.tv_nick_name = null;
    target.tv_sign = null;
    target.tv_recipes_num = null;
    target.tv_works_num = null;
    target.tv_post_num = null;
    target.tv_draft_num = null;
    target.tv_msg_num = null;
    target.llyt_layout_num = null;
    target.tvMyRecipes = null;
    target.tvMyWorks = null;
    target.tvMyPost = null;
    target.tvMyCollection = null;
    target.tvMyDraftBox = null;
    target.tvMyDynamicMessage = null;
    target.tvMyFeedback = null;
    target.tvMySystemSettings = null;
  }
}
