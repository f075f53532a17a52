/*
 * Renders each category group as one list row with its name, a top image and a nested grid of its
 * child categories. Each bind builds a fresh grid adapter over that group's child list. It wires
 * grid taps to the registered CookGroupListener, reporting both the row's position and the tapped
 * child's position so the host can look up the exact child entity.
 */
package com.galrotro.chookr.recipes.type;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.CookChildEntity;
import com.galrotro.chookr.bean.CookGroupEntity;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.ui.widget.CustomGridView;
import com.galrotro.template.ui.adapter.LazyAdapter;

import java.util.ArrayList;
import java.util.List;

public class CookGroupAdapter extends BaseQuickAdapter<CookGroupEntity> {

    /**
     * Receives every child tap from every row, so it must be set before the first tap reaches a
     * row.
     */
    private CookGroupListener groupListener;
    public CookGroupAdapter(Context context) {
        // Starts with no data; rows appear once the host calls setNewData.
        super(context, R.layout.item_recipes_cook, null);
    }

    public void setGroupListener(CookGroupListener groupListener) {
        this.groupListener = groupListener;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, CookGroupEntity cookGroupEntity) {

        baseViewHolder.setText(R.id.tv_item_cook_name, cookGroupEntity.getName());

        ImageView image = (ImageView) baseViewHolder.getView(R.id.iv_item_cook_image);
        ImageManager.getInstance(mContext).loadTopImage(mContext, cookGroupEntity.getImage(), image, R.mipmap.default_image);

        CustomGridView grid = (CustomGridView) baseViewHolder.getView(R.id.grid_recipes_cook);
        grid.setAdapter(new GridItemAdapter(mContext, cookGroupEntity.getChildrenList()));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row position is read at click time rather than captured during binding, so
                // it matches the row's current place in the adapter.
                groupListener.onItemClick(baseViewHolder.getAdapterPosition(), position);
            }
        });
    }

    /**
     * Backs one row's grid, drawing each child as its name, with the selected state taken from the
     * entity.
     */
    private class GridItemAdapter extends LazyAdapter<CookChildEntity> {

        public GridItemAdapter(Context context, List<CookChildEntity> cookList) {
            super(context, cookList);
        }

        @Override
        public View layoutView(ArrayList<?> objects, int position, View view, ArrayList<CookChildEntity> vItems) {
            // Reuses the grid cell when one is handed back, and inflates only on first use.
            if (view == null) {
                view = inflater.inflate(R.layout.item_cook_type, null);
            }

            TextView tv_name = (TextView) view.findViewById(R.id.tv_cook_type);

            CookChildEntity entity = (CookChildEntity) getItem(position);

            tv_name.setText(entity.getName());
            tv_name.setSelected(entity.isSelect());
            return view;
        }
    }

    public interface CookGroupListener {
        void onItemClick(int groupPosition, int childPosition);
    }
}
