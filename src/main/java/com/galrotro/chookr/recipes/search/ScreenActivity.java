/*
 * Filter picker for recipe search. It receives the caller's chosen category, difficulty and
 * make-time codes, asks SearchPresenter for the filter groups, and pre-selects matching choices
 * before handing the groups to ScreenAdapter. Taps change the selection flags inside those same
 * group objects. On confirm, rightOnClick reads the flags back into the three code lists, posts
 * them as a ScreenEvent on the default EventBus and closes. isShow decides whether the first group
 * from the presenter is kept.
 */
package com.galrotro.chookr.recipes.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.RecipesEntity;
import com.galrotro.chookr.bean.ScreenChildEntity;
import com.galrotro.chookr.bean.ScreenGroupEntity;
import com.galrotro.chookr.event.ScreenEvent;
import com.galrotro.chookr.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScreenActivity extends BaseActivity implements SearchContact.View {

    @Bind(R.id.list_recipes_screen)
    RecyclerView list_recipes_screen;

    private ScreenAdapter adapter;
    private SearchPresenter presenter;
    /**
     * When false, loadDateView drops the first filter group before display; the search screen
     * passes true.
     */
    private boolean isShow;

    /**
     * Selected codes per group. They start as the caller's lists, which are null when an extra is
     * absent, and parseCode overwrites them from the adapter on confirm.
     */
    private ArrayList<String> category, difficulty, makeTime;


    /**
     * Packs the flag and the three lists as extras under the same keys that initData reads back,
     * so the keys must match on both sides.
     */
    public static void startScreenActivity(Context context, ArrayList<String> category, ArrayList<String> difficulty, ArrayList<String> makeTime, boolean isShow) {
        Intent intent = new Intent(context, ScreenActivity.class);
        intent.putExtra("isShow", isShow);
        intent.putStringArrayListExtra("category", category);
        intent.putStringArrayListExtra("difficulty", difficulty);
        intent.putStringArrayListExtra("makeTime", makeTime);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false, so a launch without this extra drops the first group in
            // loadDateView.
            isShow = intent.getBooleanExtra("isShow", false);
            category = intent.getStringArrayListExtra("category");
            difficulty = intent.getStringArrayListExtra("difficulty");
            makeTime = intent.getStringArrayListExtra("makeTime");
        }
        presenter = new SearchPresenter(mContext, this);

    }

    @Override
    public void rightOnClick(View view) {
        super.rightOnClick(view);
        // parseCode must run before the post so the event carries the user's current picks rather
        // than the values received at launch.
        parseCode();
        EventBus.getDefault().post(new ScreenEvent(category, difficulty, makeTime));
        finish();
    }

    /**
     * Rebuilds the code lists by matching group names. A list whose group is not among the
     * displayed groups keeps the value it had from the intent.
     */
    private void parseCode() {
        List<ScreenGroupEntity> groupEntities = adapter.getData();
        if (groupEntities != null && groupEntities.size() > 0) {
            for (int i = 0; i < groupEntities.size(); i++) {
                ScreenGroupEntity groupEntity = groupEntities.get(i);
                if ("category".equals(groupEntity.getName())) {
                    category = getCode(groupEntity.getList());
                } else if ("recipe_difficulty".equals(groupEntity.getName())) {
                    difficulty = getCode(groupEntity.getList());
                } else if ("make_time".equals(groupEntity.getName())) {
                    makeTime = getCode(groupEntity.getList());
                }
            }
        }
    }


    /**
     * Returns the codes of the selected children, an empty list when none is selected, and null
     * only when the group has no children. Example: children x, y and z with only y selected give
     * [y].
     */
    private ArrayList<String> getCode(List<ScreenChildEntity> list) {
        if (list != null && list.size() > 0) {
            ArrayList<String> codes = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ScreenChildEntity entity = list.get(i);
                if (entity.isSelect()) {
                    codes.add(entity.getCode());
                }
            }
            return codes;
        }
        return null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_recipes_screen;
    }

    @Override
    public void initView() {
        pushShowTitle(R.string.tab_screen, R.string.confirm_text, true);

        list_recipes_screen.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ScreenAdapter(mContext);
        list_recipes_screen.setAdapter(adapter);

        // Requests the filter groups; the presenter answers through loadDateView.
        loadData();
    }

    private void loadData() {
        presenter.conditonFilter(mContext);
    }

    @Override
    public void loadDateView(List<ScreenGroupEntity> dataList) {
        // remove(0) needs a non-empty list here, and the group at index 0 is the one that is
        // hidden.
        if (!isShow) dataList.remove(0);

        // Marks the saved codes as selected so the picker reopens with the previous choices.
        for (int i = 0; i < dataList.size(); i++) {
            ScreenGroupEntity groupEntity = dataList.get(i);
            if ("category".equals(groupEntity.getName())) {
                isSelectCategory(groupEntity.getList(), category);
            } else if ("recipe_difficulty".equals(groupEntity.getName())) {
                isSelectCategory(groupEntity.getList(), difficulty);
            } else if ("make_time".equals(groupEntity.getName())) {
                isSelectCategory(groupEntity.getList(), makeTime);
            }
        }

        adapter.setNewData(dataList);
    }

    /**
     * Works for any group. Each child whose code equals one of the given codes gets its flag set.
     * This method only sets flags and never clears them, and a null code list leaves the group
     * untouched.
     */
    private void isSelectCategory(List<ScreenChildEntity> childEntities, ArrayList<String> codes) {
        if (childEntities != null && codes != null) {
            for (int i = 0; i < childEntities.size(); i++) {
                ScreenChildEntity childEntity = childEntities.get(i);
                for (int j = 0; j < codes.size(); j++) {
                    if (childEntity.getCode().equals(codes.get(j))) {
                        childEntity.setSelect(true);
                    }
                }
            }
        }
    }

    /**
     * Recipe results aren't shown on this screen, so this callback from the shared view contract
     * does nothing.
     */
    @Override
    public void loadDataView(List<RecipesEntity> dataList) {

    }
}
