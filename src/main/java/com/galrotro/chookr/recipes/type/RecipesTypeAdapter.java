/*
 * Binds each recipe to a grid cell with a title, an image sized to half the usable screen width,
 * and a score and made-count line. The parts of that line are shown or hidden according to the
 * recipe's grade and production total. The adapter starts with its own empty list, so clear can
 * empty it in place and redraw.
 */
package com.galrotro.chookr.recipes.type;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.RecipesEntity;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.utils.DensityUtils;
import com.galrotro.template.ui.widget.RoundAngleImageView;
import com.galrotro.template.utils.ScreenUtils;
import com.liaoinstan.springview.utils.DensityUtil;

import java.util.ArrayList;

public class RecipesTypeAdapter extends BaseQuickAdapter<RecipesEntity> {

    /**
     * Image width in pixels for each cell.
     */
    private int w;

    public RecipesTypeAdapter(Context context) {

        super(context, R.layout.item_recipes_type, new ArrayList<RecipesEntity>());

        // Screen width minus 36dp, split over two columns; for example, a 1080px screen at density
        // 3 loses 108px and gives (1080 - 108) / 2 = 486px.
        w = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(mContext, 36)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecipesEntity recipesEntity) {

        TextView tv_score = (TextView) baseViewHolder.getView(R.id.tv_recipes_gradle);
        TextView tv_personNum = (TextView) baseViewHolder.getView(R.id.tv_recipes_people);
        ImageView tv_score_split = (ImageView) baseViewHolder.getView(R.id.iv_recipes_split);
        LinearLayout layout_num = (LinearLayout) baseViewHolder.getView(R.id.layout_recipes_num);

        showNum(layout_num, tv_score, tv_personNum, tv_score_split, recipesEntity);

        baseViewHolder.setText(R.id.tv_recipes_title, recipesEntity.getTitle());

        RoundAngleImageView image = (RoundAngleImageView) baseViewHolder.getView(R.id.iv_recipes_image);
        // The image is requested at the cell width and a fixed 160dp height.
        ImageManager.getInstance(mContext).loadTypeImage(mContext, recipesEntity.getImage(), image, w, DensityUtil.dip2px(mContext,160));
    }

    public void clear(){
        getData().clear();
        notifyDataSetChanged();
    }

    /**
     * Picks one of four layouts depending on whether grade is below 6 or at least 6, and whether
     * production is zero-or-less or positive. For example, grade 7 with production 0 shows only
     * the score, while grade 4 with production 12 shows only the made count.
     */
    private void showNum(LinearLayout layout_num, TextView tv_score, TextView tv_personNum, ImageView tv_score_split, RecipesEntity recipesEntity) {
        // Reset to visible first, because a recycled row may have hidden it for an earlier recipe.
        layout_num.setVisibility(View.VISIBLE);
        if (recipesEntity.getGrade() < 6 && recipesEntity.getTotalProduction() <= 0) {
            layout_num.setVisibility(View.GONE);
        } else if (recipesEntity.getGrade() < 6 && recipesEntity.getTotalProduction() > 0) {
            tv_score.setVisibility(View.GONE);
            tv_score_split.setVisibility(View.GONE);
            tv_personNum.setVisibility(View.VISIBLE);
            tv_personNum.setText(recipesEntity.getTotalProduction() + mContext.getResources().getString(R.string.people_have_done));
        } else if (recipesEntity.getGrade() >= 6 && recipesEntity.getTotalProduction() <= 0) {
            tv_score.setVisibility(View.VISIBLE);
            tv_score_split.setVisibility(View.GONE);
            tv_personNum.setVisibility(View.GONE);
            tv_score.setText(recipesEntity.getGrade() + mContext.getResources().getString(R.string.score_text));
        } else {
            tv_score.setVisibility(View.VISIBLE);
            tv_score_split.setVisibility(View.VISIBLE);
            tv_personNum.setVisibility(View.VISIBLE);
            tv_personNum.setText(recipesEntity.getTotalProduction() + mContext.getResources().getString(R.string.people_have_done));
            tv_score.setText(recipesEntity.getGrade() + mContext.getResources().getString(R.string.score_text));
        }
    }
}
