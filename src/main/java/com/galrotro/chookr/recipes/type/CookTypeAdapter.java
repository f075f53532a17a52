/*
 * Binds each child category to one item_cook_type cell, showing its name and marking the text view
 * selected when the entity's select flag is set; the adapter starts empty until setNewData
 * supplies the list.
 */
package com.galrotro.chookr.recipes.type;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.CookChildEntity;

public class CookTypeAdapter extends BaseQuickAdapter<CookChildEntity> {

    public CookTypeAdapter(Context context) {

        super(context, R.layout.item_cook_type, null);
    }



    @Override
    protected void convert(BaseViewHolder baseViewHolder, CookChildEntity cookChildEntity) {
        TextView tv_name = (TextView) baseViewHolder.getView(R.id.tv_cook_type);

        tv_name.setText(cookChildEntity.getName());
        tv_name.setSelected(cookChildEntity.isSelect());
    }
}
