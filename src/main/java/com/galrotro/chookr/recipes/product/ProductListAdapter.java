/*
 * Binds product entries to rows on the product list. Each row shows the text, author, relative
 * time, praise count, avatar and first image. An action link reads Delete for the current user's
 * own products, which opens a confirmation before calling delProduction on the presenter. For
 * other products it reads Report and opens DifficultyTypeActivity. The praise button calls
 * addPraiseInfo with the row's position. Because the presenter is shared with the activity, every
 * outcome comes back to the activity, not to this adapter.
 */
package com.galrotro.chookr.recipes.product;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.ProductEntity;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.person.work.WorksDetailActivity;
import com.galrotro.chookr.push.DifficultyTypeActivity;
import com.galrotro.chookr.ui.widget.RoundNewImageView;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.chookr.utils.DataUtils;
import com.galrotro.template.ui.dialog.DialogListener;
import com.galrotro.template.ui.dialog.DialogUtils;
import com.galrotro.template.ui.widget.RoundImageView;
import com.galrotro.template.utils.TextUtils;

public class ProductListAdapter extends BaseQuickAdapter<ProductEntity> {
    /**
     * The activity's presenter, so the callbacks from delete and praise reach the activity that
     * owns this list.
     */
    private ProductPresenter presenter;

    public ProductListAdapter(Context context, ProductPresenter presenter) {
        // Passes no initial data, so rows exist only once the base adapter is given a list.
        super(context, R.layout.item_prodcut_list, null);
        this.presenter = presenter;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final ProductEntity entity) {
        LinearLayout btn_product_list_praise = baseViewHolder.getView(R.id.btn_product_list_praise);
        TextView tv_product_list_content = baseViewHolder.getView(R.id.tv_product_list_content);
        RoundImageView iv_product_list_head = baseViewHolder.getView(R.id.iv_product_list_head);
        RoundNewImageView iv_image = baseViewHolder.getView(R.id.iv_image);
        TextView tv_product_list_time = baseViewHolder.getView(R.id.tv_product_list_time);
        TextView tv_product_list_name = baseViewHolder.getView(R.id.tv_product_list_name);
        TextView tv_product_list_praise_num = baseViewHolder.getView(R.id.tv_product_list_praise_num);
        TextView tv_product_list_report = baseViewHolder.getView(R.id.tv_product_list_report);
        View mbgView = baseViewHolder.getView(R.id.bg_view_m);
        // When the content is empty the text view is hidden and bg_view_m takes its place. Exactly
        // one of the two is visible.
        tv_product_list_content.setVisibility(TextUtils.isEmpty(entity.getContent()) ? View.GONE : View.VISIBLE);
        mbgView.setVisibility(TextUtils.isEmpty(entity.getContent()) ? View.VISIBLE : View.GONE);
        tv_product_list_content.setText(entity.getContent());
        tv_product_list_name.setText(entity.getNickname());
        // The creation time is turned into list-style display text by
        // DataUtils.getLeavingListTime.
        tv_product_list_time.setText(DataUtils.getLeavingListTime(entity.getCreateTime()));
        // Prefixing "" makes this a string, because TextView.setText with an int would look up a
        // resource id instead.
        tv_product_list_praise_num.setText("" + entity.getTotalPraise());
        ImageManager.getInstance(mContext).loadAvatarImage(mContext, entity.getHeadImage(), iv_product_list_head,R.mipmap.default_avatar);
        // The same ownership test is repeated in the click handler, so the label and the action
        // always agree.
        tv_product_list_report.setText(mContext.getResources().getString(AccountManager.getInstance().isMyUserId(entity.getUserId()) ? R.string.delete : R.string.report));
        // Only the first image is shown. When there are none, the view is cleared, so a recycled
        // row does not keep the previous item's picture.
        if (entity.getImageList() != null && entity.getImageList().size() > 0) {
            // Loads the first image, passing 400 and 200 to the loader.
            ImageManager.getInstance(mContext).loadImageRecipes(mContext, entity.getImageList().get(0), iv_image, 400,200);
        } else {
            iv_image.setImageDrawable(null);
        }
        tv_product_list_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ownership is checked again at click time, against the entity this row was last
                // bound to.
                if (AccountManager.getInstance().isMyUserId(entity.getUserId())) {
                    DialogUtils.showIsOkDialog(mContext, mContext.getString(R.string.confirm_text), mContext.getString(R.string.cancel_text), mContext.getString(R.string.delete_product), new DialogListener() {
                        @Override
                        public void onComplete() {
                            // Only confirming the dialog deletes. Cancelling runs the empty onFail
                            // and nothing happens.
                            presenter.delProduction(entity.getProductionId());
                        }

                        @Override
                        public void onFail() {
                        }
                    });

                } else {
                    DifficultyTypeActivity.startDifficultyTypeActivity(mContext, 2,3,entity.getProductionId());
                }
            }
        });
        // The praise button's selected state mirrors the entity's praise flag and is set on every
        // bind.
        btn_product_list_praise.setSelected(entity.isPraise());
        btn_product_list_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works only for a logged-in user. The position is read when the button is
                // clicked, not when the row was bound, so it matches the row's current place in
                // the list.
                if(AppUtils.isLogin(mContext,false))
                    presenter.addPraiseInfo(entity.getProductionId(), "2", baseViewHolder.getAdapterPosition());
            }
        });
        tv_product_list_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text opens the same detail screen as tapping the row.
                WorksDetailActivity.startWorksDetailActivity(mContext,entity.getProductionId());
            }
        });
    }
}
