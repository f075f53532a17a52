/*
 * Wires SearchActivity's annotated fields to the views with matching ids in the inflated layout.
 * Clicks on the back, search, footer and filter buttons all go to the activity's single onClick
 * handler. bind must run after the layout is set and before any field is used, and unbind nulls
 * every field that bind set. Each findRequiredView call fails with the quoted description if its
 * id is absent, so a layout change that drops one of these ids breaks binding.
 */
package com.galrotro.chookr.recipes.search;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.chookr.R;
import com.galrotro.chookr.ui.widget.ClearEditText;
import com.liaoinstan.springview.widget.SpringView;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string appears only in the failure message for a missing or mistyped
        // view.
        view = finder.findRequiredView(source, R.id.list_search, "field 'list_search'");
        target.list_search = finder.castView(view, R.id.list_search, "field 'list_search'");
        view = finder.findRequiredView(source, R.id.layout_search_content, "field 'layout_search_content'");
        target.layout_search_content = finder.castView(view, R.id.layout_search_content, "field 'layout_search_content'");
        view = finder.findRequiredView(source, R.id.btn_search_back, "field 'btn_search_back' and method 'onClick'");
        target.btn_search_back = finder.castView(view, R.id.btn_search_back, "field 'btn_search_back'");
        // Clicks pass through ButterKnife's DebouncingOnClickListener, which drops clicks arriving
        // in quick succession, and then reach onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Forwards the same way as the back button; the shared handler tells the buttons apart by
        // view id.
        view = finder.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'onClick'");
        target.btn_search = finder.castView(view, R.id.btn_search, "field 'btn_search'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_search_content, "field 'et_search_content'");
        target.et_search_content = finder.castView(view, R.id.et_search_content, "field 'et_search_content'");
        // The tab_recipes_type view is bound to the field named tabLayout, so the id and the field
        // name differ here.
        view = finder.findRequiredView(source, R.id.tab_recipes_type, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tab_recipes_type, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.list_recipes_search, "field 'list_recipes_search'");
        target.list_recipes_search = finder.castView(view, R.id.list_recipes_search, "field 'list_recipes_search'");
        view = finder.findRequiredView(source, R.id.layout_search_type, "field 'layout_search_type'");
        target.layout_search_type = finder.castView(view, R.id.layout_search_type, "field 'layout_search_type'");
        view = finder.findRequiredView(source, R.id.layout_search_footer, "field 'layout_search_footer'");
        target.layout_search_footer = finder.castView(view, R.id.layout_search_footer, "field 'layout_search_footer'");
        // The footer button also forwards its clicks to onClick.
        view = finder.findRequiredView(source, R.id.btn_footer_search, "field 'btn_footer_search' and method 'onClick'");
        target.btn_footer_search = finder.castView(view, R.id.btn_footer_search, "field 'btn_footer_search'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The filter button is the fourth and last view that gets a click listener; the remaining
        // bindings only set fields.
        view = finder.findRequiredView(source, R.id.btn_recipes_type_screen, "field 'btn_recipes_type_screen' and method 'onClick'");
        target.btn_recipes_type_screen = finder.castView(view, R.id.btn_recipes_type_screen, "field 'btn_recipes_type_screen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_search_tip, "field 'layout_search_tip'");
        target.layout_search_tip = finder.castView(view, R.id.layout_search_tip, "field 'layout_search_tip'");
        view = finder.findRequiredView(source, R.id.spring_recipes_search, "field 'spring_recipes_search'");
        target.spring_recipes_search = finder.castView(view, R.id.spring_recipes_search, "field 'spring_recipes_search'");
        view = finder.findRequiredView(source, R.id.layout_search_empty, "field 'layout_search_empty'");
        target.layout_search_empty = finder.castView(view, R.id.layout_search_empty, "field 'layout_search_empty'");
    }

    /**
     * Nulls all fourteen fields set in bind. The click listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.list_search = null;
        target.layout_search_content = null;
        target.btn_search_back = null;
        target.btn_search = null;
        target.et_search_content = null;
        target.tabLayout = null;
        target.list_recipes_search = null;
        target.layout_search_type = null;
        target.layout_search_footer = null;
        target.btn_footer_search = null;
        target.btn_recipes_type_screen = null;
        target.layout_search_tip = null;
        target.spring_recipes_search = null;
        target.layout_search_empty = null;
    }
}
