/*
 * Renders each draft row: cover image, creation date, title, a type badge picked by the saved
 * language, and a delete button whose visibility follows the draft's showDelete flag. Delete asks
 * for confirmation first, then hands the draft to the presenter; the presenter's success callback
 * reaches the activity, which removes the row. The adapter starts with no data, and the activity
 * supplies rows through setNewData. An exception while binding a row is printed, and the rest of
 * that row's binding is skipped.
 */
package com.galrotro.chookr.person;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.DraftEntity;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.chookr.utils.DensityUtils;
import com.galrotro.template.ui.dialog.DialogListener;
import com.galrotro.template.ui.dialog.DialogUtils;
import com.galrotro.template.utils.SPUtils;
import com.galrotro.template.utils.TextUtils;

public class DraftBoxAdapter extends BaseQuickAdapter<DraftEntity> {
    private DraftBoxPresenter presenter;
	public DraftBoxAdapter(Context context,DraftBoxPresenter presenter) {
		// Starts empty; rows arrive later through setNewData.
		super(context, R.layout.item_draft_box,null);
		this.presenter=presenter;
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, final DraftEntity entity) {
	    try {
            ImageView iv_image = baseViewHolder.getView(R.id.iv_image);

            // image holds comma-separated URLs, and only the first is shown. For example,
            // "a.jpg,b.jpg" loads a.jpg, sized to 119.2 x 81.6 dp converted to pixels, with the
            // default image as placeholder.
            if (!TextUtils.isEmpty(entity.getImage())) {
                String[] images = entity.getImage().split(",");
                ImageManager.getInstance(mContext).loadCenterImage(
                        mContext,
                        images[0], iv_image,
                        R.mipmap.default_image,
                        DensityUtils.dp2px(mContext,119.20f),
                        DensityUtils.dp2px(mContext,81.60f));
            } else {
                iv_image.setImageResource(R.mipmap.default_image);
            }

            // In local mode the stored createTime is shown unchanged; otherwise it is passed
            // through AppUtils.formatDate.
            if(ChookrApplication.getInstance().getIsLocal()) {
                baseViewHolder.setText(R.id.tv_date,entity.getCreateTime());
            }else{
                baseViewHolder.setText(R.id.tv_date,AppUtils.formatDate(entity.getCreateTime()));
            }

            // A post draft with no title shows a hint string. The badge drawable depends on
            // language_code, which defaults to "ZH"; codes other than ZH, ZH_HK and EN set no
            // badge.
            if("1".equals(entity.getType())){//贴子草稿
                baseViewHolder.setText(R.id.tv_title,TextUtils.isEmpty(entity.getTitle())?mContext.getString(R.string.input_post_title_tips):entity.getTitle());
                if("ZH".equals(SPUtils.get(mContext, "language_code", "ZH"))){
                    baseViewHolder.setBackgroundRes(R.id.iv_tag,R.mipmap.tiezi);
                }else if("ZH_HK".equals(SPUtils.get(mContext, "language_code", "ZH"))){
                    baseViewHolder.setBackgroundRes(R.id.iv_tag,R.mipmap.tiezifanti);
                }else if("EN".equals(SPUtils.get(mContext, "language_code", "ZH"))){
                    baseViewHolder.setBackgroundRes(R.id.iv_tag, R.mipmap.tieziyingwen);
                }
            }else if("2".equals(entity.getType())){//食谱草稿
                // Recipe drafts follow the same pattern, using a different hint and recipe badges.
                baseViewHolder.setText(R.id.tv_title,TextUtils.isEmpty(entity.getTitle())?mContext.getString(R.string.add_title):entity.getTitle());
                if("ZH".equals(SPUtils.get(mContext, "language_code", "ZH"))){
                    baseViewHolder.setBackgroundRes(R.id.iv_tag, R.mipmap.shipu);
                }else if("ZH_HK".equals(SPUtils.get(mContext, "language_code", "ZH"))){
                    baseViewHolder.setBackgroundRes(R.id.iv_tag, R.mipmap.shipufanti);
                }else if("EN".equals(SPUtils.get(mContext, "language_code", "ZH"))){
                    baseViewHolder.setBackgroundRes(R.id.iv_tag, R.mipmap.shipuyingyu);
                }
            }

            LinearLayout btn_delete=baseViewHolder.getView(R.id.btn_delete);
            // The delete button shows only while the activity's edit mode has set showDelete on
            // this draft.
            btn_delete.setVisibility(entity.isShowDelete()?View.VISIBLE:View.GONE);

            btn_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Confirming calls deleteDraft with the current account, and cancelling does
                    // nothing. entity is final so the listener can capture this row's draft.
                    DialogUtils.showIsOkDialog(mContext, mContext.getString(R.string.confirm_text), mContext.getString(R.string.cancel_text), mContext.getString(R.string.sure_to_delete_draft), "", new DialogListener() {
                        @Override
                        public void onComplete() {
                            presenter.deleteDraft(AccountManager.getInstance().getUserId(),AccountManager.getInstance().getToken(),entity);
                        }

                        @Override
                        public void onFail() {

                        }

                    });
                }

            });
        }catch (Exception e){
            e.printStackTrace();
        }
	}

}
