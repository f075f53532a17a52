/*
 * Shows a list of recipe entries in a RecyclerView, using one of three item layouts chosen by each
 * entry's type code (1, 2 or 3). onCreateViewHolder inflates the layout for that code and
 * registers the adapter as the item's click listener. onBindViewHolder switches on the same code
 * to one of three bind methods, which read child views through the ViewHolder's per-holder lookup
 * cache. A click is turned back into an adapter position through the RecyclerView captured when
 * the adapter is attached, then passed to the optional OnItemClickListener. The backing list is
 * appended to by addRes or replaced by update, and each call redraws the whole list.
 */
package com.galrotro.chookr.recipes.tab;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.RecipesTableEntity;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.recipes.page.HomePageNewActivity;
import com.galrotro.chookr.ui.widget.RoundNewImageView;
import com.galrotro.template.ui.widget.RoundImageView;
import com.galrotro.template.utils.ScreenUtils;
import com.galrotro.template.utils.TextUtils;
import com.liaoinstan.springview.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter is the one click listener for every item view it creates, so item clicks all end up
 * in onClick below.
 */
public class RecipesOfficalAdapter extends RecyclerView.Adapter<RecipesOfficalAdapter.ViewHolder> implements View.OnClickListener {

    private LayoutInflater inflater;
    /**
     * Set in onAttachedToRecyclerView; onClick needs it to turn a clicked view into a position,
     * and it stays null until the adapter is attached.
     */
    private RecyclerView mRecyclerView;
    private Context mContext;
    /**
     * Starts empty so getItemCount is 0 before any data arrives; update swaps in the caller's own
     * list object instead of copying it.
     */
    private List<RecipesTableEntity> data = new ArrayList<>();

    private OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public RecipesOfficalAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // viewType comes from getItemViewType, which is the entry's getType(); only the codes 1, 2
        // and 3 get a layout here.
        switch (viewType) {
            case 1: //首页精选
                itemView = inflater.inflate(R.layout.item_recipes_select, parent, false);
                break;
            case 2: //热门，达人，特价
                itemView = inflater.inflate(R.layout.item_recipes_hot, parent, false);
                break;
            case 3: //精选菜单
                itemView = inflater.inflate(R.layout.item_recipes_menu, parent, false);
                break;
        }
        // The position is resolved when the click happens, not when the view is created, so the
        // same view can be recycled for other rows.
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecipesTableEntity recipesEntity = getItem(position);
        if (recipesEntity == null) {
            return;
        }
        // Must dispatch on the same code that chose the layout in onCreateViewHolder, because each
        // bind method looks up view ids that exist only in its own layout.
        switch (getItemViewType(position)) {
            case 1: //首页精选
                bindSelectView(holder, recipesEntity);
                break;
            case 2: //热门,达人,特价
                bindHotView(holder, recipesEntity);
                break;
            case 3: //精选菜单
                bindMenuView(holder, recipesEntity);
                break;
        }
    }

    private void bindHotView(ViewHolder holder, final RecipesTableEntity recipesEntity) {
        TextView tv_score = (TextView) holder.getView(R.id.tv_score);
        TextView tv_personNum = (TextView) holder.getView(R.id.tv_personNum);
        ImageView tv_score_split = (ImageView) holder.getView(R.id.tv_score_split);
        LinearLayout layout_num = (LinearLayout) holder.getView(R.id.layout_num);
        final TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        final TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        final TextView tv_author_name = (TextView) holder.getView(R.id.tv_author_name);
        RoundNewImageView imageView = (RoundNewImageView) holder.getView(R.id.iv_image);
        RoundImageView head = (RoundImageView) holder.getView(R.id.iv_head);
        tv_title.setText(recipesEntity.getTitle());
        tv_content.setText(recipesEntity.getContent());
        // The name shown is whatever TextUtils.showName builds from the nickname and the account.
        tv_author_name.setText(TextUtils.showName(recipesEntity.getNickname(), recipesEntity.getAccount()));
        showNum(layout_num, tv_score, tv_personNum, tv_score_split, recipesEntity);

        // parseImage may return null; otherwise only the first element is used as the cover image.
        String[] images = TextUtils.parseImage(recipesEntity.getImage());
        if (images == null) {
            Glide.with(mContext).load("").into(imageView);
        } else {
            ImageManager.getInstance(mContext).loadImageRecipes(mContext, images[0], imageView, 0);
            // Loading the avatar and attaching the author-page listener to the head view happen
            // only when an image was parsed.
            ImageManager.getInstance(mContext).loadAvatarImage(mContext, recipesEntity.getHeadImage(), head, R.mipmap.default_avatar);
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // recipesEntity is declared final so this anonymous listener can capture it
                    // and open the author's home page by user id.
                    HomePageNewActivity.startHomePageActivity(mContext, recipesEntity.getUserId());
                }
            });
        }
    }

    /**
     * Picks one of four layouts for the score/maker row. The cut-off is grade 6, and the other
     * test is whether any productions exist. Examples: grade 4 with 0 made hides the row; grade 4
     * with 12 made shows only "12" plus people_have_done; grade 8 with 0 made shows only "8" plus
     * score_text; grade 8 with 3 made shows both texts with the split image between them.
     */
    private void showNum(LinearLayout layout_num, TextView tv_score, TextView tv_personNum, ImageView tv_score_split,
                         RecipesTableEntity recipesEntity) {
        // Reset first because holders are recycled and a previous row may have set the whole row
        // to GONE.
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

    /**
     * The description view is always hidden in this layout; the count line is getTotalRecipe()
     * followed by the R.string.total text.
     */
    private void bindSelectView(ViewHolder holder, final RecipesTableEntity recipesEntity) {
        TextView tv_recipes_select_des = (TextView) holder.getView(R.id.tv_recipes_select_des);
        TextView tv_recipes_select_title = (TextView) holder.getView(R.id.tv_recipes_select_title);
        TextView tv_recipes_select_num = (TextView) holder.getView(R.id.tv_recipes_select_num);
        RoundNewImageView imageView = (RoundNewImageView) holder.getView(R.id.iv_image);
        tv_recipes_select_des.setVisibility(View.GONE);
        tv_recipes_select_title.setText(recipesEntity.getTitle());
        tv_recipes_select_num.setText(recipesEntity.getTotalRecipe() + mContext.getResources().getString(R.string.total));

        String[] images = TextUtils.parseImage(recipesEntity.getImage());
        if (images == null) {
            Glide.with(mContext).load("").into(imageView);
        } else {
            // Uses ImageManager.loadImage for the first parsed image, unlike the hot layout, which
            // uses loadImageRecipes.
            ImageManager.getInstance(mContext).loadImage(mContext, images[0], imageView, 0);
        }
    }

    private void bindMenuView(ViewHolder holder, RecipesTableEntity recipesEntity) {
        TextView tv_recipes_menu_title = (TextView) holder.getView(R.id.tv_recipes_menu_title);
        TextView tv_recipes_menu_num = (TextView) holder.getView(R.id.tv_recipes_menu_num);
        RoundNewImageView iv_recipes_menu_1 = (RoundNewImageView) holder.getView(R.id.iv_recipes_menu_1);
        RoundNewImageView iv_recipes_menu_2 = (RoundNewImageView) holder.getView(R.id.iv_recipes_menu_2);
        RoundNewImageView iv_recipes_menu_3 = (RoundNewImageView) holder.getView(R.id.iv_recipes_menu_3);
        tv_recipes_menu_title.setText(recipesEntity.getTitle());
        // The count line joins getTotalRecipe() with the R.string.total_recipe text, for example 7
        // followed by that string.
        tv_recipes_menu_num.setText(recipesEntity.getTotalRecipe() + mContext.getResources().getString(R.string.total_recipe));

        String[] images = TextUtils.parseImage(recipesEntity.getImage());
        if (images == null) {
            Glide.with(mContext).load("").into(iv_recipes_menu_1);
        } else if (images.length == 3) {
            // The large image is the screen width minus 102dp, at 180dp high; for example a 1080px
            // screen at density 3 gives 1080 - 306 = 774px wide and 540px high. The two small
            // images are 77dp by 90dp.
            int dW = ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 102);
            ImageManager.getInstance(mContext).loadOfficalImage(mContext, images[0], iv_recipes_menu_1, dW, DensityUtil.dip2px(mContext, 180));
            ImageManager.getInstance(mContext).loadOfficalImage(mContext, images[1], iv_recipes_menu_2, DensityUtil.dip2px(mContext, 77), DensityUtil.dip2px(mContext, 90));
            ImageManager.getInstance(mContext).loadOfficalImage(mContext, images[2], iv_recipes_menu_3, DensityUtil.dip2px(mContext, 77), DensityUtil.dip2px(mContext, 90));
        }
    }

    @Override
    public int getItemCount() {
        // The null check covers update, which stores the caller's list as given, including null.
        return data != null ? data.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // position must be within data; the entity's type is used directly as the view type
        // handled in onCreateViewHolder.
        return data.get(position).getType();
    }

    public RecipesTableEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    /**
     * A null argument is ignored; otherwise the entries are appended and the whole list is
     * redrawn.
     */
    public void addRes(List<RecipesTableEntity> _data) {
        if (_data != null) {
            data.addAll(_data);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the backing list with the caller's own object, so later changes to that list show
     * up after the next notify.
     */
    public void update(List<RecipesTableEntity> _data) {
        if (_data == null) {
            // This clears the list held until now, which after an earlier update is the list
            // object a caller passed in.
            data.clear();
        }
        this.data = _data;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the view has no
        // current adapter position; the value goes to the listener unchanged.
        final int pos = mRecyclerView.getChildAdapterPosition(v);
        if (clickListener != null) {
            clickListener.setItemClickListener(pos);
        }
    }

    public interface OnItemClickListener {
        public void setItemClickListener(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Keyed by view id for the life of the holder, so each id is found with findViewById only
         * once per holder.
         */
        private Map<Integer, View> mCacheView = new HashMap<>();


        public ViewHolder(View itemView) {
            super(itemView);
        }

        public View getView(int resId) {
            View view;
            // containsKey is used instead of a null check, so an id that findViewById could not
            // find stays cached as null.
            if (mCacheView.containsKey(resId)) {
                view = mCacheView.get(resId);
            } else {
                view = itemView.findViewById(resId);
                mCacheView.put(resId, view);
            }
            return view;
        }
    }
}
