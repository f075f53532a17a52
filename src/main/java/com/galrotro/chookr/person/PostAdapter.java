/*
 * Binds each PostEntity to an item_post row: a thumbnail, the title, the reply count, the category
 * and the date. A delete button is shown only when the entity's showDelete flag is set. Tapping it
 * opens a confirmation dialog, and confirming asks the presenter to delete that post. The outcome
 * reaches the activity through the presenter's view callbacks rather than through the adapter.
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
import com.galrotro.chookr.bean.PostEntity;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.chookr.utils.DensityUtils;
import com.galrotro.template.ui.dialog.DialogListener;
import com.galrotro.template.ui.dialog.DialogUtils;
import com.galrotro.template.utils.TextUtils;

public class PostAdapter extends BaseQuickAdapter<PostEntity> {
    
    /**
     * Only the two-argument constructor sets this.
     */
    private PostPresenter postPresenter;

    public PostAdapter(Context mContext, PostPresenter presenter) {
        // The adapter starts with no data; the activity supplies rows later through setNewData.
        super(mContext, R.layout.item_post, null);
        this.postPresenter = presenter;
    }

    public PostAdapter(Context mContext) {
        super(mContext, R.layout.item_post, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final PostEntity postEntity) {
        ImageView iv_image = baseViewHolder.getView(R.id.iv_image);
        if (!TextUtils.isEmpty(postEntity.getImgUrl())) {

            // Only the first of the comma-separated URLs is shown: for "a,b" only "a" is loaded.
            // It is sized to 119.2 by 81.6 dp, converted to pixels.
            String[] images = postEntity.getImgUrl().split(",");
            ImageManager.getInstance(mContext)
                    .loadCenterImage(mContext, images[0], iv_image,
                            R.mipmap.default_image,
                            DensityUtils.dp2px(mContext, 119.2f),
                            DensityUtils.dp2px(mContext, 81.6f));
        } else {
            // Setting the placeholder explicitly keeps a recycled row from showing the previous
            // post's image.
            iv_image.setImageResource(R.mipmap.default_image);
        }
        baseViewHolder.setText(R.id.tv_title, postEntity.getTitle());
        baseViewHolder.setText(R.id.tv_comment_num, postEntity.getReplyCount());
        baseViewHolder.setText(R.id.tv_type, postEntity.getCategoryName());
        // In local mode the raw createTime is shown. Otherwise it is first passed through
        // AppUtils.formatDate.
        baseViewHolder.setText(R.id.tv_date, ChookrApplication.getInstance().getIsLocal() ? postEntity.getCreateTime() : AppUtils.formatDate(postEntity.getCreateTime()));

        LinearLayout btn_delete = baseViewHolder.getView(R.id.btn_delete);
        // Visibility is set on every bind, so recycled rows follow the current flag.
        btn_delete.setVisibility(postEntity.isShowDelete() ? View.VISIBLE : View.GONE);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showIsOkDialog(mContext,
                        mContext.getString(R.string.confirm_text),
                        mContext.getString(R.string.cancel_text),
                        mContext.getString(R.string.sure_to_delete_post), "", new DialogListener() {
                            @Override
                            public void onComplete() {
                                // postEntity is captured per bind, so the listener deletes the
                                // post this row was last bound to.
                                postPresenter.delInvitation(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken(), postEntity);
                            }

                            @Override
                            public void onFail() {
                            }
                        });
            }
        });
    }
}
