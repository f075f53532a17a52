/*
 * Shows the signed-in user's works as a three-column grid, fetched through WorksPresenter 15 items
 * per page. pageNum and isHasMoreData hold the paging state: onStart and pull-to-refresh reset to
 * page 1, and load-more asks for the current pageNum. loadDataView then replaces or appends the
 * results and advances the page. Tapping an item opens its detail screen, and the prompt view
 * shows only while the list is empty.
 */
package com.galrotro.chookr.person;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.WorksEntity;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.person.space.WorksSpaceItemDecoration;
import com.galrotro.chookr.person.work.WorksDetailActivity;
import com.galrotro.chookr.push.product.PushProductActivity;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.utils.DensityUtils;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.container.NoMoreDataFooter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class WorksActivity extends BaseActivity implements SpringView.OnFreshListener, WorksContact.View<WorksEntity> {

    @Bind(R.id.list_works)
    RecyclerView list_works;
    @Bind(R.id.springview)
    SpringView springview;
    @Bind(R.id.llyt_prompt)
    LinearLayout llyt_prompt;

    private WorksPresenter worksPresenter;

    private WorksAdapter mAdapter;
    private List<WorksEntity> mList = new ArrayList<>();

    /**
     * Next page to request. It starts at 1, and loadDataView increments it after each non-null
     * result.
     */
    private int pageNum = 1;
    /**
     * Set from the last page's size: a page shorter than 15 means there is no further page.
     */
    private boolean isHasMoreData = true;

    public static void startWorksActivity(Context context) {
        Intent intent = new Intent(context, WorksActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_works;
    }

    @Override
    public void initData() {
        super.initData();
        worksPresenter = new WorksPresenter(mContext, this);
    }

    @Override
    public void initView() {

        setTitleAndBack(R.string.my_works, true);
        list_works.setLayoutManager(new GridLayoutManager(mContext, 3));
        list_works.addItemDecoration(new WorksSpaceItemDecoration(DensityUtils.dp2px(mContext, 4), DensityUtils.dp2px(mContext, 12)));
        mAdapter = new WorksAdapter(mContext);
        list_works.setAdapter(mAdapter);

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                WorksDetailActivity.startWorksDetailActivity(mContext,mAdapter.getItem(position).getProductionId());
            }
        });

        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(this);
        springview.setHeader(new AliHeader(mContext, true));
        springview.setFooter(new AliFooter(mContext, true));
    }

    /**
     * Reloads the first page every time the screen becomes visible, so returning from the release
     * or detail screens shows fresh data.
     */
    @Override
    protected void onStart() {
        super.onStart();
        pageNum = 1;
        worksPresenter.worksList(AccountManager.getInstance().getUserId()
                , AccountManager.getInstance().getToken(), pageNum, 15);
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                pageNum = 1;
                worksPresenter.worksList(AccountManager.getInstance().getUserId()
                        , AccountManager.getInstance().getToken(), pageNum, 15);
            }
        }, 1000);
    }

    @Override
    public void onLoadmore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the last page was short, no request is made and the loading footer is
                // simply closed.
                if (isHasMoreData) {
                    worksPresenter.worksList(AccountManager.getInstance().getUserId()
                            , AccountManager.getInstance().getToken(), pageNum, 15);
                } else {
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
                // pageNum is left unchanged, so the next load-more asks for the same page again.
                springview.onFinishFreshAndLoad();
            }
        });
    }

    /**
     * Example: a first page of 15 items replaces the list, keeps isHasMoreData true and sets
     * pageNum to 2. A second page of 7 is appended, turns isHasMoreData false and sets pageNum to
     * 3. A null list only stops the spinner and leaves the paging state unchanged.
     */
    @Override
    public void loadDataView(List<WorksEntity> list) {
        springview.onFinishFreshAndLoad();
        if (list != null) {
            if (pageNum == 1) {
                mList.clear();
            }
            isHasMoreData = list.size() >= 15;
            pageNum++;
            mList.addAll(list);
            llyt_prompt.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
            // The footer is swapped for the no-more-data one only when the whole list holds fewer
            // than 15 items, that is, when the first page was short. A later short page keeps the
            // existing footer.
            if (mList != null && mList.size() < 15) {
                springview.setFooter(new NoMoreDataFooter(mContext));
            }
            mAdapter.setNewData(mList);
        }
    }

    @OnClick(R.id.btn_go_release)
    public void onClick() {
        PushProductActivity.startPushProductActivity(mContext,1,null);
    }
}
