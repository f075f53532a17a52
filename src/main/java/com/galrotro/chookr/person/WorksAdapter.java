/*
 * Binds each work to a grid cell image. The image field holds comma-separated entries and only the
 * first is loaded, so "a.jpg,b.jpg" shows "a.jpg"; an empty field shows the default image.
 */
package com.galrotro.chookr.person;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.WorksEntity;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.template.utils.TextUtils;

public class WorksAdapter extends BaseQuickAdapter<WorksEntity> {
    public WorksAdapter(Context mContext) {
        // Starts with no data; WorksActivity supplies the list through setNewData.
        super(mContext, R.layout.item_works, null);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, WorksEntity item) {
        ImageView iv_image = viewHolder.getView(R.id.iv_image);
        if (!TextUtils.isEmpty(item.getImage())) {
            String[] images = item.getImage().split(",");
            ImageManager.getInstance(mContext).loadImageWork(mContext, images[0], iv_image);
        }else{
            iv_image.setImageResource(R.mipmap.default_image);
        }
    }
}
