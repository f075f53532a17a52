/*
 * Renders each option row of DifficultyTypeActivity's list. Each row shows the item's name, and
 * its check image is visible only while the item's select flag is set. The activity changes that
 * flag and refreshes the adapter to move the mark.
 */
package com.galrotro.chookr.push;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.ScreenChildEntity;

import java.util.List;

public class DifficultyTypeAdapter extends BaseQuickAdapter<ScreenChildEntity> {

    public DifficultyTypeAdapter(Context context, List<ScreenChildEntity> data) {
        super(context, R.layout.item_difficulty_type, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ScreenChildEntity screenChildEntity) {
        ImageView select = baseViewHolder.getView(R.id.iv_difficulty_type);
        TextView name = baseViewHolder.getView(R.id.tv_difficulty_name);
        name.setText(screenChildEntity.getName());
        // GONE instead of INVISIBLE, so an unselected row takes no space for the image.
        select.setVisibility(screenChildEntity.isSelect() ? View.VISIBLE : View.GONE);
    }
}
