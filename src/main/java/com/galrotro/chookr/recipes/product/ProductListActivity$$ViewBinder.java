/*
 * ButterKnife binder for ProductListActivity. bind looks up the recycler view and the spring view
 * by id in the source and assigns them to the activity's fields. findRequiredView fails if a view
 * is absent, and the quoted field name is used in that error. unbind sets both fields back to null
 * so the activity no longer holds the views.
 */
package com.galrotro.chookr.recipes.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galrotro.chookr.R;
import com.liaoinstan.springview.widget.SpringView;

public class ProductListActivity$$ViewBinder<T extends ProductListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycle_product_list, "field 'recycle_product_list'");
        target.recycle_product_list = finder.castView(view, R.id.recycle_product_list, "field 'recycle_product_list'");
        view = finder.findRequiredView(source, R.id.spring_product_list, "field 'spring_product_list'");
        target.spring_product_list = finder.castView(view, R.id.spring_product_list, "field 'spring_product_list'");
    }

    @Override
    public void unbind(T target) {
        target.recycle_product_list = null;
        target.spring_product_list = null;
    }
}
