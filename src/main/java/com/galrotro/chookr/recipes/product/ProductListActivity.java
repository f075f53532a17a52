/*
 * Lists the products made for one recipe, whose id arrives in the launching intent, with
 * pull-to-refresh and load-more paging. currentPage is shared state: a refresh resets it to 1, and
 * each delivered page either replaces the list (page 1) or is appended, after which the counter
 * advances. The presenter built in initData is handed to the adapter in initView, so initData has
 * to run first. Praise and delete outcomes come back through the ProductContact.View callbacks. A
 * successful delete posts a PushProductEvent, and onEvent handles that event by refreshing.
 */
package com.galrotro.chookr.recipes.product;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.ProductEntity;
import com.galrotro.chookr.event.PushEditEvent;
import com.galrotro.chookr.event.PushProductEvent;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.person.work.WorksDetailActivity;
import com.galrotro.chookr.push.product.PushProductActivity;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.SPUtils;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductListActivity extends BaseActivity implements SpringView.OnFreshListener, ProductContact.View {
    /**
     * The 1-based number of the next page to request.
     */
    private int currentPage = 1;
    @Bind(R.id.recycle_product_list)
    RecyclerView recycle_product_list;
    @Bind(R.id.spring_product_list)
    SpringView spring_product_list;

    private ProductPresenter mProductPresenter;
    private ProductListAdapter mAdapter;
    /**
     * Stays null if the activity was started without an intent.
     */
    private String recipesId;
    public static void startProductListActivity(Context context,String recipesId){
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("recipesId",recipesId);
        context.startActivity(intent);
    }
    @Override
    public void initData() {
        super.initData();
        mProductPresenter = new ProductPresenter(mContext, this);
        Intent intent = getIntent();
        if(intent != null){
            recipesId = intent.getStringExtra("recipesId");
        }
    }

    @Override
    public void rightOnClick(View v) {
        // The title-bar add button opens the publishing screen only when AppUtils.isLogin reports
        // a logged-in user.
        if(AppUtils.isLogin(mContext,false))
            // 发布作品
            PushProductActivity.startPushProductActivity(mContext, 2, recipesId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_list;
    }

    @Override
    public void initView() {
        setTitleAndRightImage(R.string.product_list, R.drawable.btn_add_click, true);
        spring_product_list.setType(SpringView.Type.OVERLAP);
        spring_product_list.setListener(this);
        spring_product_list.setHeader(new AliHeader(mContext, true));
        spring_product_list.setFooter(new AliFooter(mContext, true));
        recycle_product_list.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ProductListAdapter(mContext, mProductPresenter);
        recycle_product_list.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Opens the detail screen with the productionId of the clicked position.
                WorksDetailActivity.startWorksDetailActivity(mContext,mAdapter.getItem(i).getProductionId());
            }
        });
        // Requests the first page as soon as the views are ready.
        loadList();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes loadDateView replace the list instead of appending to it.
        currentPage = 1;
        loadList();
    }

    @Override
    public void onLoadmore() {
        loadList();
    }

    private void loadList(){
        // The user filter is null and the current user's id goes separately, so the request is
        // scoped by recipe id and the stored language code.
        mProductPresenter.listProductionInfo(currentPage,recipesId,null, AccountManager.getInstance().getUserId(),SPUtils.getLanguageCode(mContext));
    }

    @Override
    public void loadDateView(List<ProductEntity> list) {
        // Ends whichever of the refresh or load-more animations is running.
        spring_product_list.onFinishFreshAndLoad();
        // Trace: a refresh sets page 1, and the reply replaces the list and moves the counter to
        // 2. The next load-more requests page 2, appends it and moves the counter to 3.
        if(currentPage == 1)
            mAdapter.setNewData(list);
        else
            mAdapter.addData(list);
        currentPage++;
    }

    @Override
    public void productPraiseSuccess(int position) {
        ProductEntity item = mAdapter.getItem(position);
        // Updates the row in place instead of reloading: it marks it as praised with "1" and adds
        // one to its count.
        item.setIsPraise("1");
        item.setTotalPraise(item.getTotalPraise() + 1);
        mAdapter.notifyDataSetChanged();
        // Posts a PushEditEvent so that other subscribers can react to the changed praise.
        EventBus.getDefault().post(new PushEditEvent());
    }

    @Override
    public void productPraiseFail() {
        ToastUtil.showLong(mContext, R.string.praise_fail);
    }

    @Override
    public void deleteProductSuccess() {
        dismissProgressDialog();
        // The list is not edited here. The posted event reaches onEvent, which reloads from the
        // first page.
        EventBus.getDefault().post(new PushProductEvent());
    }

    @Override
    public void deleteProductFail() {
        dismissProgressDialog();
        ToastUtil.showLong(mContext,R.string.delete_fail);
    }

    //作品发布或删除后刷新页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PushProductEvent event) {
        // callFresh starts the spring view's refresh, which runs onRefresh through the listener
        // set in initView and reloads from page 1.
        if (event != null)
            spring_product_list.callFresh();
    }
}
