/*
 * Binds hot-recipe rows: text fields, a score and maker-count line whose parts are shown or hidden
 * per row, the first cover image, the author avatar, and an avatar tap that opens the author's
 * home page. Visibility is set on every bind, so a recycled view never keeps a previous row's
 * state. The adapter starts from an empty list.
 */
package com.galrotro.chookr.recipes;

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
import com.galrotro.chookr.recipes.page.HomePageNewActivity;
import com.galrotro.chookr.ui.widget.RoundNewImageView;
import com.galrotro.template.ui.widget.RoundImageView;
import com.galrotro.template.utils.TextUtils;

import java.util.ArrayList;

/**
 * Rows of the hot recipes tab: cover, title, content, author and score or maker count.
 */
public class RecipesHotAdapter extends BaseQuickAdapter<RecipesTableEntity> {

    public RecipesHotAdapter(Context context) {
        super(context, R.layout.item_recipes_hot, new ArrayList<RecipesTableEntity>());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final RecipesTableEntity entity) {
        baseViewHolder.setText(R.id.tv_title, entity.getTitle());
        baseViewHolder.setText(R.id.tv_content, entity.getContent());
        baseViewHolder.setText(R.id.tv_author_name, TextUtils.showName(entity.getNickname(), entity.getAccount()));
        LinearLayout layout_num = baseViewHolder.getView(R.id.layout_num);
        TextView tv_score = baseViewHolder.getView(R.id.tv_score);
        TextView tv_personNum = baseViewHolder.getView(R.id.tv_personNum);
        ImageView tv_score_split = baseViewHolder.getView(R.id.tv_score_split);
        // A score shows only for a non-null grade of 6 or more, and the maker count only when it
        // is above zero.
        boolean hasScore = entity.getGrade() != null && entity.getGrade() >= 6;
        boolean hasMaker = entity.getTotalProduction() > 0;
        // The whole line hides when neither part shows, and the divider appears only between two
        // visible parts. For example, grade 5 with 3 makers shows just the maker count.
        layout_num.setVisibility(hasScore || hasMaker ? View.VISIBLE : View.GONE);
        tv_score.setVisibility(hasScore ? View.VISIBLE : View.GONE);
        tv_personNum.setVisibility(hasMaker ? View.VISIBLE : View.GONE);
        tv_score_split.setVisibility(hasScore && hasMaker ? View.VISIBLE : View.GONE);
        tv_score.setText(entity.getGrade() + mContext.getResources().getString(R.string.score_text));
        tv_personNum.setText(entity.getTotalProduction() + mContext.getResources().getString(R.string.people_have_done));

        RoundNewImageView imageView = baseViewHolder.getView(R.id.iv_image);
        RoundImageView head = baseViewHolder.getView(R.id.iv_head);
        // parseImage may give null, and then an empty path is passed along with the default_image
        // placeholder.
        String[] images = TextUtils.parseImage(entity.getImage());
        ImageManager.getInstance(mContext).loadImageRecipes(mContext, images == null ? "" : images[0], imageView, R.mipmap.default_image);
        ImageManager.getInstance(mContext).loadAvatarImage(mContext, entity.getHeadImage(), head, R.mipmap.default_avatar);
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a user id make the avatar tap do nothing.
                if (!TextUtils.isEmpty(entity.getUserId())) {
                    HomePageNewActivity.startHomePageActivity(mContext, entity.getUserId());
                }
            }
        });
    }
}
