/*
 * Shows one row per filter group, each with a title and a grid of choices. Selection works by
 * toggling flags directly on the group's child entities, and after a tap the tapped group has at
 * most one selected choice. ScreenActivity later reads those flags back through getData(). Every
 * tap rebinds all rows, which rebuilds each grid from the current flags.
 */
package com.galrotro.chookr.recipes.search;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.ScreenChildEntity;
import com.galrotro.chookr.bean.ScreenGroupEntity;
import com.galrotro.chookr.ui.widget.CustomGridView;
import com.galrotro.template.ui.adapter.LazyAdapter;

import java.util.ArrayList;
import java.util.List;

public class ScreenAdapter extends BaseQuickAdapter<ScreenGroupEntity> {


    public ScreenAdapter(Context context) {
        // Starts with no data; rows appear once setNewData is called.
        super(context, R.layout.item_recipes_screen, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ScreenGroupEntity entity) {
        // Any group name other than the two checked here, including category, gets the recipe-type
        // title.
        if ("make_time".equals(entity.getName())) {
            helper.setText(R.id.tv_recipes_screen_name, mContext.getString(R.string.making_time));
        } else if ("recipe_difficulty".equals(entity.getName())) {
            helper.setText(R.id.tv_recipes_screen_name, mContext.getString(R.string.difficulty_s));
        } else {
            helper.setText(R.id.tv_recipes_screen_name, mContext.getString(R.string.recipe_type));
        }

        CustomGridView gridView = helper.getView(R.id.grid_recipes_screen);
        // A new grid adapter is made on every bind from the group's current child list.
        GridItemAdapter adapter = new GridItemAdapter(mContext, entity.getList());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<ScreenChildEntity> childEntities = entity.getList();
                ScreenChildEntity childEntity = childEntities.get(position);
                // Tapping the selected choice clears it and leaves the group with no choice;
                // tapping another choice first clears every flag in the group. Example: with B
                // selected, tapping C leaves only C, and tapping C again leaves none.
                if (childEntity.isSelect()) {
                    childEntity.setSelect(false);
                } else {
                    for (int i = 0; i < childEntities.size(); i++) {
                        if (childEntities.get(i).isSelect()) {
                            childEntities.get(i).setSelect(false);
                        }
                    }
                    childEntity.setSelect(true);
                }
                // Rebinds every row, not just the tapped one, so each grid is rebuilt with the new
                // flags.
                notifyDataSetChanged();
            }
        });

    }

    private class GridItemAdapter extends LazyAdapter<ScreenChildEntity> {

        public GridItemAdapter(Context context, List<ScreenChildEntity> dataSource) {
            super(context, dataSource);
        }

        @Override
        public View layoutView(ArrayList<?> multiItemList, int position, View convertView, ArrayList<ScreenChildEntity> datas) {
            // Reuses the recycled row view when the grid supplies one.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_cook_type, null);
            }
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_cook_type);

            ScreenChildEntity entity = (ScreenChildEntity) getItem(position);
            tv_name.setText(entity.getName());
            // The view's selected state mirrors the entity flag, so the row follows the toggle
            // made in onItemClick.
            tv_name.setSelected(entity.isSelect());

            return convertView;
        }
    }
}
