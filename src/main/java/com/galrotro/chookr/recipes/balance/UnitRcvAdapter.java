/*
 * Binds each UnitBean to a wheel row by showing its name, at 18 sp when the bean is selected and
 * 12 sp otherwise.
 */
package com.galrotro.chookr.recipes.balance;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.UnitBean;

public class UnitRcvAdapter extends BaseQuickAdapter<UnitBean> {
    public UnitRcvAdapter(Context context) {
        super(context, R.layout.item_wheel_year_month, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UnitBean entity) {
        baseViewHolder.setText(R.id.tv_year, entity.getName());
        TextView tv = (TextView) baseViewHolder.getView(R.id.tv_year);
        tv.setTextSize(entity.isSelected() ? 18 : 12);
    }
}
