/*
 * Shows the signed-in user's collected recipes as a paged list with pull-to-refresh, load-more and
 * an edit mode for deleting entries. Every fetch goes through the presenter, which answers with
 * loadDataView on success or onLoadFail on failure; loadDataView keeps the paging state and fills
 * mList, the list given to the adapter. The title's right button toggles tag between browsing and
 * editing, and a delete goes from the adapter through the presenter back into
 * onDeleteCollectionSuccess.
 */
package com.galrotro.chookr.person;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.CollectEntity;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.recipes.detail.RecipesDetailActivity;
import com.galrotro.chookr.ui.MainActivity;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.AppManager;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.container.NoMoreDataFooter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */

public class MyCollectionActivity extends BaseActivity implements SpringView.OnFreshListener,MyCollectionContact.View<CollectEntity> {

    @Bind(R.id.list_collection)
    RecyclerView list_collection;
    @Bind(R.id.springview)
    SpringView springview;
    @Bind(R.id.llyt_prompt)
    LinearLayout llyt_prompt;
    private MyCollectionAdapter mAdapter;
    private List<CollectEntity> mList = new ArrayList<>();
    /**
     * Mode flag: 1 is browsing and 2 shows each row's delete button; only rightOnClick switches
     * it.
     */
    private int tag = 1;

    /**
     * Next page to request, 1-based; reset to 1 before a fresh query and advanced by loadDataView
     * after each page.
     */
    private int pageNum = 1;
    private boolean isHasMoreData = true;
    private MyCollectionPresenter presenter;

    public static void startMyCollectionActivity(Context mContext) {
        Intent intent = new Intent(mContext, MyCollectionActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void initData() {
        super.initData();
        // initView passes this presenter to the adapter, which uses it for delete requests.
        presenter = new MyCollectionPresenter(mContext,this);
    }

    @Override
    public void initView() {
        pushShowTitle(R.string.my_collection,R.string.editor_text,true);

        list_collection.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MyCollectionAdapter(mContext,presenter);
        list_collection.setAdapter(mAdapter);

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Position i indexes mList, the same list handed to the adapter by setNewData, so
                // a click opens the matching recipe.
                RecipesDetailActivity.startRecipesDetailActivity(mContext,mList.get(i).getRecipeId() ,"1");
            }
        });

        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(this);
        springview.setHeader(new AliHeader(mContext,true));
        springview.setFooter(new AliFooter(mContext,true));
    }

    @Override
    protected void onStart() {
        super.onStart();
        //查询我收藏的菜谱
        pageNum = 1;
        // Runs each time the screen starts, so page 1 of 10 is fetched again and loadDataView
        // replaces the old rows.
        presenter.myCollection(AccountManager.getInstance().getUserId(),
                AccountManager.getInstance().getToken(),pageNum,10);
    }

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);
        // Switching modes flips showDelete on every loaded entity and swaps the button label;
        // notifyDataSetChanged then redraws rows with their delete buttons shown or hidden.
        if(tag == 1){
            pushShowTitle(R.string.my_collection,R.string.finish_text,true);
            for(CollectEntity entity : mList){
                entity.setShowDelete(true);
            }
            tag = 2;
        }else if(tag == 2){
            pushShowTitle(R.string.my_collection,R.string.editor_text,true);
            for(CollectEntity entity : mList){
                entity.setShowDelete(false);
            }
            tag = 1;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                /** 下拉刷新 **/
                if(tag == 1){
                    pageNum = 1;
                    presenter.myCollection(AccountManager.getInstance().getUserId(),
                            AccountManager.getInstance().getToken(),pageNum,10);
                }else{
                    springview.onFinishFreshAndLoad();
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadmore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //上拉加载
                if(isHasMoreData && tag == 1){
                    presenter.myCollection(AccountManager.getInstance().getUserId(),
                            AccountManager.getInstance().getToken(),pageNum,10);
                }else{
                    springview.onFinishFreshAndLoad();
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                springview.onFinishFreshAndLoad();
            }
        });
    }

    @Override
    public void loadDataView(List<CollectEntity> list) {
        // Ended first so the animation stops even when the list is null and nothing else runs.
        springview.onFinishFreshAndLoad();
        if (list != null) {
            if (pageNum == 1 && mList != null) {
                //当为第一页的时候，就将数据全部给清空掉
                mList.clear();//将数据情空
            }
            // A short page marks the end: pages of 10 and then 4 rows leave pageNum at 3 and
            // isHasMoreData false, so load-more stops requesting.
            if (list.size() < 10) {
                isHasMoreData = false;
            } else {
                isHasMoreData = true;
            }
            pageNum++;
            //把结果装填到列表中
            mList.addAll(list);
            // Newly added entities carry their own showDelete flag, so in edit mode all rows are
            // flagged again to keep every delete button visible.
            if(tag == 2){
                //因为再刷新的时候需要将详情复赋值一下
                for(CollectEntity entity : mList){
                    entity.setShowDelete(true);
                }
            }
            llyt_prompt.setVisibility(mList.size()>0?View.GONE:View.VISIBLE);
            // Fewer than 10 rows in total means one short first page, so the footer is swapped for
            // the no-more-data one.
            if(mList != null && mList.size() < 10)springview.setFooter(new NoMoreDataFooter(mContext));
            mAdapter.setNewData(mList);
        }
    }

    @Override
    public void onDeleteCollectionSuccess(final CollectEntity entity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mList.remove(entity);
                mAdapter.notifyDataSetChanged();
                // Once the last loaded row is gone, page 1 is fetched again; an empty result shows
                // the prompt through loadDataView, while rows still on the server refill the list.
                if(mList.size() <= 0){
                    //当所有的收藏都删除掉之后再查询一次，然后返回一个空的状态
                    pageNum = 1;
                    presenter.myCollection(AccountManager.getInstance().getUserId(),
                            AccountManager.getInstance().getToken(),pageNum,10);
                }
                ToastUtil.showShort(mContext, R.string.delete_success);
            }
        });
    }

    @Override
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog();
            }
        });
    }

    @Override
    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        });
    }


    @OnClick(R.id.btn_go_collect)
    public void onClick() {
        // Other activities are closed except the one named here before the main screen opens, and
        // this one then finishes.
        AppManager.getInstance().closeAllActivityExceptOne("MyCollectionActivity");
        MainActivity.startMainActivity(mContext);
        finish();
    }
}
