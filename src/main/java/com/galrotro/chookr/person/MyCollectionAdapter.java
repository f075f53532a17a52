/*
 * Renders each collected recipe row: a thumbnail from the first of its comma-separated image URLs,
 * the title, score, number of people who made it, cooking time, and a delete button shown only
 * when the entity's showDelete flag is set. Confirming the delete dialog sends the entity to the
 * presenter, whose success callback lets the activity drop the row.
 */
package com.galrotro.chookr.person;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.CollectEntity;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.utils.DensityUtils;
import com.galrotro.template.ui.dialog.DialogListener;
import com.galrotro.template.ui.dialog.DialogUtils;
import com.galrotro.template.utils.TextUtils;
import com.squareup.picasso.Picasso;

public class MyCollectionAdapter extends BaseQuickAdapter<CollectEntity> {

    private MyCollectionPresenter presenter;

    public MyCollectionAdapter(Context context,MyCollectionPresenter presenter) {
        // Starts without data; the activity supplies rows later through setNewData.
        super(context,R.layout.item_my_collection, null);
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder,final CollectEntity collectEntity) {
        ImageView iv_image = baseViewHolder.getView(R.id.iv_image);

        if(!TextUtils.isEmpty(collectEntity.getImage())){
            // Only the first URL is loaded, so "a.jpg,b.jpg" shows a.jpg.
            String[] images = collectEntity.getImage().split(",");
            // The application-wide local flag selects Picasso; otherwise ImageManager loads a
            // centred image sized to 119.2 by 81.6 dp in pixels.
            if(ChookrApplication.getInstance().getIsLocal()){
                Picasso.with(mContext).load(images[0]).placeholder(R.mipmap.default_image).into(iv_image);
            }else{
                ImageManager.getInstance(mContext).loadCenterImage(mContext,images[0], iv_image, R.mipmap.default_image,
                        DensityUtils.dp2px(mContext,119.2f),DensityUtils.dp2px(mContext,81.6f));
            }
        }else{
            // Rows are recycled, so an entity without images resets the view to the placeholder
            // instead of keeping an earlier row's picture.
            iv_image.setImageResource(R.mipmap.default_image);
        }

        baseViewHolder.setText(R.id.tv_title,collectEntity.getTitle());

        TextView tv_first_dot = baseViewHolder.getView(R.id.tv_first_dot);
        TextView tv_second_dot = baseViewHolder.getView(R.id.tv_second_dot);

        TextView tv_score = baseViewHolder.getView(R.id.tv_score);
        // An empty, "0" or "0.0" grade hides the score and the dot before it; a grade of "4.5"
        // shows "4.5" followed by the score_text string.
        if(TextUtils.isEmpty(collectEntity.getGrade()) ||
                "0".equals(collectEntity.getGrade()) || "0.0".equals(collectEntity.getGrade())){
            tv_score.setVisibility(View.GONE);
            tv_first_dot.setVisibility(View.GONE);
        }else{
            tv_score.setText(collectEntity.getGrade()+mContext.getString(R.string.score_text));
            tv_score.setVisibility(View.VISIBLE);
            tv_first_dot.setVisibility(View.VISIBLE);
        }

        TextView tv_personNum = baseViewHolder.getView(R.id.tv_personNum);
        // Same rule for the production count, though only empty and "0" hide it, together with the
        // second dot.
        if(TextUtils.isEmpty(collectEntity.getTotalProduction()) || "0".equals(collectEntity.getTotalProduction())){
            tv_second_dot.setVisibility(View.GONE);
            tv_personNum.setVisibility(View.GONE);
        }else{
            tv_second_dot.setVisibility(View.VISIBLE);
            tv_personNum.setVisibility(View.VISIBLE);
            tv_personNum.setText(collectEntity.getTotalProduction()+mContext.getString(R.string.people_have_done));

        }
        baseViewHolder.setText(R.id.tv_costTime,collectEntity.getTotalTime()+
                mContext.getString(R.string.minutes_text));


        LinearLayout btn_delete = baseViewHolder.getView(R.id.btn_delete);
        // Follows the flag set by the activity's edit toggle, so the button appears or hides after
        // notifyDataSetChanged.
        btn_delete.setVisibility(collectEntity.isShowDelete()?View.VISIBLE:View.GONE);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only from onComplete; onFail does nothing, so the row stays.
                DialogUtils.showIsOkDialog(mContext, mContext.getString(R.string.confirm_text), mContext.getString(R.string.cancel_text),
                        mContext.getString(R.string.sure_to_delete), "", new DialogListener() {
                            @Override
                            public void onComplete() {
                                // The entity is passed whole so the success callback can hand the
                                // same object back for removal.
                                presenter.saveFavoriteInfo(AccountManager.getInstance().getUserId(),
                                        AccountManager.getInstance().getToken(), collectEntity, 2);
                            }

                            @Override
                            public void onFail() {

                            }
                        });
            }
        });
    }
}
