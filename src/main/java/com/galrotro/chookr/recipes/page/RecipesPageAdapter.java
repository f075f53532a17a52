/*
 * Binds recipe entries to list rows. Each row shows the title, content, author name, cover picture
 * and avatar, plus a strip with the score and how many people have made the recipe, and a badge
 * for the audit state. The adapter starts with an empty list and registers an empty-state layout
 * for when there is no data. convert fills one row and hands the strip to showNum, which picks the
 * visible parts from the grade and the production count.
 */
package com.galrotro.chookr.recipes.page;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.RecipesTableEntity;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.ui.widget.RoundNewImageView;
import com.galrotro.template.ui.widget.RoundImageView;
import com.galrotro.template.utils.TextUtils;

import java.util.ArrayList;

public class RecipesPageAdapter extends BaseQuickAdapter<RecipesTableEntity> {
    public RecipesPageAdapter(Context context) {
        // Starts with an empty list, so no rows appear until data is handed to the base adapter.
        super(context, R.layout.item_recipes_my, new ArrayList<RecipesTableEntity>());
        // The empty-state layout is inflated without a parent view.
        setEmptyView(getItemView(R.layout.layout_recipse_empty,null));
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecipesTableEntity masterEntity) {
        TextView tv_score = baseViewHolder.getView(R.id.tv_score);
        TextView tv_personNum = baseViewHolder.getView(R.id.tv_personNum);
        ImageView tv_score_split = baseViewHolder.getView(R.id.tv_score_split);
        LinearLayout layout_num = baseViewHolder.getView(R.id.layout_num);
        baseViewHolder.setText(R.id.tv_title, masterEntity.getTitle());
        baseViewHolder.setText(R.id.tv_content, masterEntity.getContent());
        // The author line comes from TextUtils.showName given both the nickname and the account.
        baseViewHolder.setText(R.id.tv_author_name, TextUtils.showName(masterEntity.getNickname(),masterEntity.getAccount()));
        RoundNewImageView imageView = baseViewHolder.getView(R.id.iv_image);
        RoundImageView head = baseViewHolder.getView(R.id.iv_head);
        showNum(layout_num, tv_score, tv_personNum, tv_score_split, masterEntity);
        // Each image load names a placeholder resource: default_image for the cover and
        // default_avatar for the head.
        ImageManager.getInstance(mContext).loadImageRecipes(mContext, masterEntity.getImage(), imageView, R.mipmap.default_image);
        ImageManager.getInstance(mContext).loadAvatarImage(mContext, masterEntity.getHeadImage(), head,R.mipmap.default_avatar);
        ImageView iv_auth_state = baseViewHolder.getView(R.id.iv_auth_state);
        // The audit code is compared as a string. Only "2" and "4" get a badge, and any other
        // value, null included, falls to the last branch.
        String auth_state = masterEntity.getAudit();
        if ("2".equals(auth_state)) {//审核
            iv_auth_state.setVisibility(View.VISIBLE);
            iv_auth_state.setBackgroundResource(R.mipmap.audit);
        } else if ("4".equals(auth_state)) {//审核失败
            iv_auth_state.setVisibility(View.VISIBLE);
            iv_auth_state.setBackgroundResource(R.mipmap.audit_failure);
        } else {
            iv_auth_state.setVisibility(View.GONE);
            // Clearing the background as well as hiding the view means a recycled row cannot show
            // the previous item's badge.
            iv_auth_state.setBackgroundResource(0);
        }
    }

    /**
     * Chooses one of four layouts from two tests: grade at or above 6.0, and production count
     * above 0. For example, grade 7.5 with 0 productions shows only the score, and grade 5.0 with
     * 3 productions shows only the count. Below 6.0 with no productions hides the whole strip.
     */
    private void showNum(LinearLayout layout_num, TextView tv_score, TextView tv_personNum, ImageView tv_score_split, RecipesTableEntity recipesEntity) {
        // Reset to visible first, because a recycled row may have been hidden by the first branch
        // for an earlier item.
        layout_num.setVisibility(View.VISIBLE);
        if (recipesEntity.getGrade() < 6.0 && recipesEntity.getTotalProduction() <= 0) {
            layout_num.setVisibility(View.GONE);
        } else if (recipesEntity.getGrade() < 6.0 && recipesEntity.getTotalProduction() > 0) {
            tv_score.setVisibility(View.GONE);
            tv_score_split.setVisibility(View.GONE);
            tv_personNum.setVisibility(View.VISIBLE);
            // The count is joined directly to the string resource, so 3 becomes "3" followed by
            // the people_have_done text.
            tv_personNum.setText(recipesEntity.getTotalProduction() + mContext.getResources().getString(R.string.people_have_done));
        } else if (recipesEntity.getGrade() >= 6.0 && recipesEntity.getTotalProduction() <= 0) {
            tv_score.setVisibility(View.VISIBLE);
            tv_score_split.setVisibility(View.GONE);
            tv_personNum.setVisibility(View.GONE);
            // The grade is joined to the score_text resource in its default string form.
            tv_score.setText(recipesEntity.getGrade() + mContext.getResources().getString(R.string.score_text));
        } else {
            // Both values qualify, so the split image between them is shown as well.
            tv_score.setVisibility(View.VISIBLE);
            tv_score_split.setVisibility(View.VISIBLE);
            tv_personNum.setVisibility(View.VISIBLE);
            tv_personNum.setText(recipesEntity.getTotalProduction() + mContext.getResources().getString(R.string.people_have_done));
            tv_score.setText(recipesEntity.getGrade() + mContext.getResources().getString(R.string.score_text));
        }
    }
}
