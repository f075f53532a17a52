/*
 * Binds RecipesDetailActivity's view fields to their layout ids when ButterKnife binds the
 * activity, and clears them again on unbind. bind looks up each required view in source, casts it
 * to the field's type and stores it on target. It also hooks the submit button to target.onClick
 * through a debouncing listener. Each description string names the field, so a missing view or
 * wrong type can be reported, and unbind nulls the same ten fields.
 */
package com.galrotro.chookr.recipes.detail;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;
import com.galrotro.chookr.ui.widget.CustomViewPager;
import com.galrotro.chookr.ui.widget.RatingBar;

public class RecipesDetailActivity$$ViewBinder<T extends RecipesDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from source, so
    // every bound view must exist in the layout.
    view = finder.findRequiredView(source, R.id.tab_recipes_detail, "field 'tab_recipes_detail'");
    target.tab_recipes_detail = finder.castView(view, R.id.tab_recipes_detail, "field 'tab_recipes_detail'");
    view = finder.findRequiredView(source, R.id.pager_recipes_detail, "field 'pager_recipes_detail'");
    target.pager_recipes_detail = finder.castView(view, R.id.pager_recipes_detail, "field 'pager_recipes_detail'");
    view = finder.findRequiredView(source, R.id.detail_score_layout, "field 'detail_score_layout'");
    target.detail_score_layout = finder.castView(view, R.id.detail_score_layout, "field 'detail_score_layout'");
    view = finder.findRequiredView(source, R.id.bar_step_total, "field 'bar_step_total'");
    target.bar_step_total = finder.castView(view, R.id.bar_step_total, "field 'bar_step_total'");
    // One lookup serves both the field and the click binding, so its description names both.
    view = finder.findRequiredView(source, R.id.btn_step_score_submit, "field 'btn_step_score_submit' and method 'onClick'");
    target.btn_step_score_submit = finder.castView(view, R.id.btn_step_score_submit, "field 'btn_step_score_submit'");
    // DebouncingOnClickListener drops clicks that arrive right after one is already being handled,
    // so a quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_step_score_title, "field 'tv_step_score_title'");
    target.tv_step_score_title = finder.castView(view, R.id.tv_step_score_title, "field 'tv_step_score_title'");
    view = finder.findRequiredView(source, R.id.tv_step_score_sub, "field 'tv_step_score_sub'");
    target.tv_step_score_sub = finder.castView(view, R.id.tv_step_score_sub, "field 'tv_step_score_sub'");
    view = finder.findRequiredView(source, R.id.layout_tab, "field 'layout_tab'");
    target.layout_tab = finder.castView(view, R.id.layout_tab, "field 'layout_tab'");
    // The progress_web id is stored in the field mProgressBar; the field name differs from the id.
    view = finder.findRequiredView(source, R.id.progress_web, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_web, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.progress_web_reday, "field 'progress_web_reday'");
    target.progress_web_reday = finder.castView(view, R.id.progress_web_reday, "field 'progress_web_reday'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.tab_recipes_detail = null;
    target.pager_recipes_detail = null;
    target.detail_score_layout = null;
    target.bar_step_total = null;
    target.btn_step_score_submit = null;
    target.tv_step_score_title = null;
    target.tv_step_score_sub = null;
    target.layout_tab = null;
    target.mProgressBar = null;
    target.progress_web_reday = null;
  }
}
