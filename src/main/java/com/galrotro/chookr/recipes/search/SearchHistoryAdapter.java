/*
 * Binds each SearchEntity to an item_search_history_type row, showing only its name in
 * tv_search_name.
 */
package com.galrotro.chookr.recipes.search;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.SearchEntity;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseQuickAdapter<SearchEntity> {

    public SearchHistoryAdapter(Context context){
        // Starts with an empty list, so rows appear only after data is set on the adapter.
        super(context,R.layout.item_search_history_type,new ArrayList<>());

    }

    @Override
    protected void convert(BaseViewHolder helper, SearchEntity item) {
        helper.setText(R.id.tv_search_name,item.getName());

    }
}
