/*
 * Wires MainActivity's layout into its fields and click handling. bind looks up each view by
 * resource id in source, casts it to the field's type and stores it on target. For the clickable
 * views it also attaches a listener that forwards to target.onClick, so MainActivity tells taps
 * apart only by view id. unbind later clears every field that bind assigned.
 */
package com.galrotro.chookr.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;

/**
 * Typed on T extends MainActivity so the same binder can serve subclasses. It writes
 * MainActivity's package-private fields directly, which works only because both classes sit in the
 * same package.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is independent, so their order does not matter; the local view is reused only
   * until its field and listener are set. findRequiredView fails with the given description as
   * soon as an id is absent from source, and any fields after that point stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing tab_recipes view reports
    // everything that depends on it.
    view = finder.findRequiredView(source, R.id.tab_recipes, "field 'tab_recipes' and method 'onClick'");
    target.tab_recipes = finder.castView(view, R.id.tab_recipes, "field 'tab_recipes'");
    // DebouncingOnClickListener ignores a click that follows another debounced click before the
    // main thread moves on. A quick double tap on a tab therefore reaches onClick once instead of
    // switching fragments twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_recipes_stop, "field 'tab_recipes_stop' and method 'onClick'");
    target.tab_recipes_stop = finder.castView(view, R.id.tab_recipes_stop, "field 'tab_recipes_stop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_circle_top, "field 'tab_circle_top' and method 'onClick'");
    target.tab_circle_top = finder.castView(view, R.id.tab_circle_top, "field 'tab_circle_top'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_push, "field 'tab_push' and method 'onClick'");
    target.tab_push = finder.castView(view, R.id.tab_push, "field 'tab_push'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_circle, "field 'tab_circle' and method 'onClick'");
    target.tab_circle = finder.castView(view, R.id.tab_circle, "field 'tab_circle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_my, "field 'tab_my' and method 'onClick'");
    target.tab_my = finder.castView(view, R.id.tab_my, "field 'tab_my'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // main_tab and activity_main get no listener and are only stored. The same holds for the tv_
    // and iv_ views further down.
    view = finder.findRequiredView(source, R.id.main_tab, "field 'mMainTab'");
    target.mMainTab = finder.castView(view, R.id.main_tab, "field 'mMainTab'");
    view = finder.findRequiredView(source, R.id.activity_main, "field 'mActivityMain'");
    target.mActivityMain = finder.castView(view, R.id.activity_main, "field 'mActivityMain'");
    view = finder.findRequiredView(source, R.id.layout_push, "field 'layout_push' and method 'onClick'");
    target.layout_push = finder.castView(view, R.id.layout_push, "field 'layout_push'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_push_recipes, "field 'btn_push_recipes' and method 'onClick'");
    target.btn_push_recipes = finder.castView(view, R.id.btn_push_recipes, "field 'btn_push_recipes'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_push_show, "field 'btn_push_show' and method 'onClick'");
    target.btn_push_show = finder.castView(view, R.id.btn_push_show, "field 'btn_push_show'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_push_drafts, "field 'btn_push_drafts' and method 'onClick'");
    target.btn_push_drafts = finder.castView(view, R.id.btn_push_drafts, "field 'btn_push_drafts'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_push_close, "field 'btn_push_close' and method 'onClick'");
    target.btn_push_close = finder.castView(view, R.id.btn_push_close, "field 'btn_push_close'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // tv_push_draft shows the draft count that MainActivity.showPush refreshes; it is text only,
    // so no listener is attached.
    view = finder.findRequiredView(source, R.id.tv_push_draft, "field 'tv_push_draft'");
    target.tv_push_draft = finder.castView(view, R.id.tv_push_draft, "field 'tv_push_draft'");
    // A listener is attached here even though MainActivity.onClick has no case for this id, so
    // taps on the guide overlay go to the default branch and do nothing.
    view = finder.findRequiredView(source, R.id.layout_guide_main, "field 'layout_guide_main' and method 'onClick'");
    target.layout_guide_main = finder.castView(view, R.id.layout_guide_main, "field 'layout_guide_main'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_zhinengchengzhong, "field 'iv_zhinengchengzhong'");
    target.iv_zhinengchengzhong = finder.castView(view, R.id.iv_zhinengchengzhong, "field 'iv_zhinengchengzhong'");
    view = finder.findRequiredView(source, R.id.iv_zhinengchengzhong_en, "field 'iv_zhinengchengzhong_en'");
    target.iv_zhinengchengzhong_en = finder.castView(view, R.id.iv_zhinengchengzhong_en, "field 'iv_zhinengchengzhong_en'");
    view = finder.findRequiredView(source, R.id.iv_xuanraozuopin_en, "field 'iv_xuanraozuopin_en'");
    target.iv_xuanraozuopin_en = finder.castView(view, R.id.iv_xuanraozuopin_en, "field 'iv_xuanraozuopin_en'");
    view = finder.findRequiredView(source, R.id.iv_xuanraozuopin, "field 'iv_xuanraozuopin'");
    target.iv_xuanraozuopin = finder.castView(view, R.id.iv_xuanraozuopin, "field 'iv_xuanraozuopin'");
    view = finder.findRequiredView(source, R.id.btn_guide_know, "field 'btn_guide_know' and method 'onClick'");
    target.btn_guide_know = finder.castView(view, R.id.btn_guide_know, "field 'btn_guide_know'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_push_recipes, "field 'tv_push_recipes'");
    target.tv_push_recipes = finder.castView(view, R.id.tv_push_recipes, "field 'tv_push_recipes'");
    view = finder.findRequiredView(source, R.id.tv_show_product, "field 'tv_show_product'");
    target.tv_show_product = finder.castView(view, R.id.tv_show_product, "field 'tv_show_product'");
    view = finder.findRequiredView(source, R.id.tv_my_draft_box, "field 'tv_my_draft_box'");
    target.tv_my_draft_box = finder.castView(view, R.id.tv_my_draft_box, "field 'tv_my_draft_box'");
    view = finder.findRequiredView(source, R.id.tv_recipes, "field 'tv_recipes'");
    target.tv_recipes = finder.castView(view, R.id.tv_recipes, "field 'tv_recipes'");
    view = finder.findRequiredView(source, R.id.tv_push, "field 'tv_push'");
    target.tv_push = finder.castView(view, R.id.tv_push, "field 'tv_push'");
    view = finder.findRequiredView(source, R.id.tv_circle, "field 'tv_circle'");
    target.tv_circle = finder.castView(view, R.id.tv_circle, "field 'tv_circle'");
    view = finder.findRequiredView(source, R.id.tv_my, "field 'tv_my'");
    target.tv_my = finder.castView(view, R.id.tv_my, "field 'tv_my'");
    view = finder.findRequiredView(source, R.id.tv_back_stop, "field 'tv_back_stop'");
    target.tv_back_stop = finder.castView(view, R.id.tv_back_stop, "field 'tv_back_stop'");
    view = finder.findRequiredView(source, R.id.tv_back_stop2, "field 'tv_back_stop2'");
    target.tv_back_stop2 = finder.castView(view, R.id.tv_back_stop2, "field 'tv_back_stop2'");
  }

  /**
   * Only the references are cleared; the click listeners stay on the views and still point at
   * target.
   */
  @Override
  public void unbind(T target) {
    target.tab_recipes = null;
    target.tab_recipes_stop = null;
    target.tab_circle_top = null;
    target.tab_push = null;
    target.tab_circle = null;
    target.tab_my = null;
    target.mMainTab = null;
    target.mActivityMain = null;
    target.layout_push = null;
    target.btn_push_recipes = null;
    target.btn_push_show = null;
    target.btn_push_drafts = null;
    target.btn_push_close = null;
    target.tv_push_draft = null;
    target.layout_guide_main = null;
    target.iv_zhinengchengzhong = null;
    target.iv_zhinengchengzhong_en = null;
    target.iv_xuanraozuopin_en = null;
    target.iv_xuanraozuopin = null;
    target.btn_guide_know = null;
    target.tv_push_recipes = null;
    target.tv_show_product = null;
    target.tv_my_draft_box = null;
    target.tv_recipes = null;
    target.tv_push = null;
    target.tv_circle = null;
    target.tv_my = null;
    target.tv_back_stop = null;
    target.tv_back_stop2 = null;
  }
}
