/*
 * Lets the user rate a recipe on a star bar and passes the score to a RecipesNewStepFragment. The
 * earlier score comes from the hosting RecipesDetailActivity and is shown at half scale. A
 * submitted score is the star count doubled. Touching the bar stores the star count in level and
 * enables submit; a click then sends the doubled value through gradle.
 */
package com.galrotro.chookr.recipes.detail.step;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotro.chookr.R;
import com.galrotro.chookr.recipes.detail.RecipesDetailActivity;
import com.galrotro.chookr.ui.fragment.BaseFragment;
import com.galrotro.chookr.ui.widget.RatingBar;
import com.galrotro.template.utils.TextUtils;

public class ScoreFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_step_score_title;
    private TextView tv_step_score_sub;
    private Button btn_step_score_submit;
    private LinearLayout detail_score_layout;
    private RatingBar bar_step_total;
    /**
     * Prior score as a decimal string. It is read from the arguments but replaced by the
     * activity's value in showScore, where null, empty or "0" means no score yet.
     */
    private String isGradle;
    private String recipeId;
    /**
     * Star count last chosen on the bar. It stays 0 until the bar is touched, so a click before
     * that submits "0".
     */
    private int level;
    private RecipesNewStepFragment mNewStepFragment;

    /**
     * 初始化
     */
    public static ScoreFragment initStance(RecipesNewStepFragment recipesNewStepFragment, String isGradle, String recipeId
    ) {
        ScoreFragment scoreFragment = new ScoreFragment();
        // The step fragment is held by a plain field, not in the Bundle, so it is absent on a
        // fragment rebuilt by the system and gradle then looks it up from the parent fragment.
        scoreFragment.setNewStepFragment(recipesNewStepFragment);
        Bundle args = new Bundle();
        args.putString("isGradle", isGradle);
        args.putString("recipeId", recipeId);
        scoreFragment.setArguments(args);
        return scoreFragment;
    }

    @Override
    protected void initDate(Bundle savedInstanceState) {
        super.initDate(savedInstanceState);
        Bundle args = getArguments();
        isGradle = args.getString("isGradle");
        recipeId = args.getString("recipeId");
    }

    public void setNewStepFragment(RecipesNewStepFragment mNewStepFragment) {
        this.mNewStepFragment = mNewStepFragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_detaile_step_score);
        bar_step_total = (RatingBar) mContentView.findViewById(R.id.bar_step_total);
        btn_step_score_submit = (Button) mContentView.findViewById(R.id.btn_step_score_submit);
        detail_score_layout = (LinearLayout) mContentView.findViewById(R.id.detail_score_layout);
        tv_step_score_title = (TextView) mContentView.findViewById(R.id.tv_step_score_title);
        tv_step_score_sub = (TextView) mContentView.findViewById(R.id.tv_step_score_sub);
        bar_step_total.setmClickable(true);
        bar_step_total.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                btn_step_score_submit.setEnabled(true);

                // Kept as stars; onClick doubles it, so 4 stars are submitted as "8".
                level = RatingCount;
                bar_step_total.setStar((float) RatingCount);


            }
        });
        showScore();


    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        btn_step_score_submit.setOnClickListener(this);
    }


    /**
     * 显示总体评分
     */
    private void showScore() {
        // The activity's current value overrides the argument. mContext must be a
        // RecipesDetailActivity or this cast throws.
        isGradle = ((RecipesDetailActivity) mContext).getIsGradle();
        if (TextUtils.isEmpty(isGradle) || isGradle.equals("0")) {
            tv_step_score_title.setVisibility(View.INVISIBLE);
            bar_step_total.setStar(0);
            tv_step_score_sub.setText(R.string.step_score_top);
        } else {
            tv_step_score_title.setVisibility(View.VISIBLE);
            // Integer division turns the stored score into stars, so "7" shows 3 stars; the text
            // must parse as an int.
            bar_step_total.setStar(Integer.parseInt(isGradle) / 2);
            tv_step_score_sub.setText(R.string.edit_last_step_score_top);
        }
        detail_score_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        gradle(2 * level + "");
    }

    public void gradle(String level) {
        // Falls back to the parent fragment when the field was never set, as on a rebuilt
        // fragment. If neither source is available, the score is dropped without notice.
        if (mNewStepFragment == null && getParentFragment() instanceof RecipesNewStepFragment) {
            mNewStepFragment = (RecipesNewStepFragment) getParentFragment();
        }
        if (mNewStepFragment != null) {
            mNewStepFragment.gradle(level);
        }
    }
}
