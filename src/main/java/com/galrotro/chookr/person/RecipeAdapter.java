/*
 * Binds each recipe entity to one row of the item_recipes_my layout. convert fills the cover and
 * avatar images, the title, author, text, score and made-by count. It then picks an audit badge
 * from the entity's audit code and the language code stored in preferences. The avatar loader
 * depends on the application-wide local flag.
 */
package com.galrotro.chookr.person;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.MyRecipesEntity;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.template.ui.widget.RoundImageView;
import com.galrotro.template.utils.SPUtils;
import com.squareup.picasso.Picasso;

public class RecipeAdapter extends BaseQuickAdapter<MyRecipesEntity> {
    public RecipeAdapter(Context context) {
        // Passes no initial data; rows are supplied to the adapter later.
        super(context, R.layout.item_recipes_my, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyRecipesEntity recipesEntity) {
        ImageView iv_image = baseViewHolder.getView(R.id.iv_image);
        ImageManager.getInstance(mContext).loadImageMyRecipes(mContext, recipesEntity.getImage(), iv_image, R.mipmap.default_image);
        RoundImageView iv_head = baseViewHolder.getView(R.id.iv_head);
        // When the local flag is set, Picasso loads the avatar directly, with a fixed query suffix
        // appended to the URL, center-cropped and resized to 100x100; otherwise ImageManager's
        // avatar loader is used with the same placeholder.
        if (ChookrApplication.getInstance().getIsLocal()){
            Picasso.with(mContext).load(recipesEntity.getHeadImage()+"?imageView2/2/w/100")
                    .centerCrop().resize(100,100)
                    .placeholder(R.mipmap.default_avatar)
                    .into(iv_head);
        }else {
            ImageManager.getInstance(mContext).loadAvatarImage(mContext, recipesEntity.getHeadImage(), iv_head, R.mipmap.default_avatar);
        }
        baseViewHolder.setText(R.id.tv_title, recipesEntity.getTitle());
        baseViewHolder.setText(R.id.tv_author_name, recipesEntity.getNickname());
        baseViewHolder.setText(R.id.tv_content, recipesEntity.getContent());
        // Score and done-count show the raw value followed by a string resource, e.g. a grade of 8
        // shows as 8 followed by score_text.
        baseViewHolder.setText(R.id.tv_score, recipesEntity.getGrade() + mContext.getString(R.string.score_text));
        baseViewHolder.setText(R.id.tv_personNum, recipesEntity.getTotalProduction() + mContext.getString(R.string.people_have_done));
        ImageView iv_auth_state = baseViewHolder.getView(R.id.iv_auth_state);
        String auth_state = recipesEntity.getAudit();
        // Audit code 2 shows the under-review badge and code 4 the failure badge. The image is
        // chosen by the saved language code, which is read with ZH as the default, so a missing
        // setting falls into the ZH branch.
        if ("2".equals(auth_state)) {
            iv_auth_state.setVisibility(View.VISIBLE);
            if ("ZH".equals(SPUtils.get(mContext, "language_code", "ZH"))) {
                iv_auth_state.setBackgroundResource(R.mipmap.audit);
            } else if ("ZH_HK".equals(SPUtils.get(mContext, "language_code", "ZH"))) {
                iv_auth_state.setBackgroundResource(R.mipmap.under_review_traditional);
            } else if ("EN".equals(SPUtils.get(mContext, "language_code", "ZH"))) {
                iv_auth_state.setBackgroundResource(R.mipmap.under_review_english);
            }
        } else if ("4".equals(auth_state)) {
            iv_auth_state.setVisibility(View.VISIBLE);
            if ("ZH".equals(SPUtils.get(mContext, "language_code", "ZH"))) {
                iv_auth_state.setBackgroundResource(R.mipmap.audit_failure);
            } else if ("ZH_HK".equals(SPUtils.get(mContext, "language_code", "ZH"))) {
                iv_auth_state.setBackgroundResource(R.mipmap.audit_failure_traditional);
            } else if ("EN".equals(SPUtils.get(mContext, "language_code", "ZH"))) {
                iv_auth_state.setBackgroundResource(R.mipmap.audit_failure_english);
            }
        } else {
            // Any other audit code, including null, hides the badge and clears its background,
            // because recycled rows could otherwise keep the badge of a previous item.
            iv_auth_state.setVisibility(View.GONE);
            iv_auth_state.setBackgroundResource(0);
        }
    }
}
