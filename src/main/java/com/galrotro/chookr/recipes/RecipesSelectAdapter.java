/*
 * Binds special-collection rows: hides the description view, sets the title and the recipe count
 * with its suffix, and loads the first parsed cover image. An empty path is used when parsing
 * yields nothing.
 */
package com.galrotro.chookr.recipes;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.RecipesTableEntity;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.ui.widget.RoundNewImageView;
import com.galrotro.template.utils.TextUtils;

import java.util.ArrayList;

/**
 * Rows of the specials tab: cover, title and number of recipes.
 */
public class RecipesSelectAdapter extends BaseQuickAdapter<RecipesTableEntity> {

    public RecipesSelectAdapter(Context context) {
        super(context, R.layout.item_recipes_select, new ArrayList<RecipesTableEntity>());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecipesTableEntity entity) {
        // The description is hidden on every bind, so it never shows in this list.
        baseViewHolder.getView(R.id.tv_recipes_select_des).setVisibility(View.GONE);
        baseViewHolder.setText(R.id.tv_recipes_select_title, entity.getTitle());
        baseViewHolder.setText(R.id.tv_recipes_select_num, entity.getTotalRecipe() + mContext.getResources().getString(R.string.total));
        RoundNewImageView imageView = baseViewHolder.getView(R.id.iv_image);
        String[] images = TextUtils.parseImage(entity.getImage());
        // Unlike the hot list, this row uses loadImage rather than loadImageRecipes, with
        // default_image as the placeholder.
        ImageManager.getInstance(mContext).loadImage(mContext, images == null ? "" : images[0], imageView, R.mipmap.default_image);
    }
}
