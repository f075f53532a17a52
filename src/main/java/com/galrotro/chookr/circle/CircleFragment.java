/*
 * Drives the circle screen. The first load fetches adverts, topic sections and the unread message
 * count. A section reply selects the first section, which resets paging and fetches that section's
 * posts. Pull-down reloads the adverts, then either retries the sections or reloads page 1 of the
 * current section. Pull-up requests the next page. invitationCategoryCode and currentPage are the
 * shared paging state: selection and refresh reset them, and a post reply with rows advances the
 * page. The advert, section and post replies return early when mContentView is null. A
 * CircleRefreshEvent runs the same refresh as a pull-down.
 */
package com.galrotro.chookr.circle;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.AdvertEntity;
import com.galrotro.chookr.bean.PostEntity;
import com.galrotro.chookr.bean.ThemeStationEntity;
import com.galrotro.chookr.bean.UnReadMessageEntity;
import com.galrotro.chookr.data.CircleDataSource;
import com.galrotro.chookr.data.CircleRepository;
import com.galrotro.chookr.data.PostDataSource;
import com.galrotro.chookr.data.PostRepository;
import com.galrotro.chookr.data.UserDataSource;
import com.galrotro.chookr.data.UserRepository;
import com.galrotro.chookr.event.CircleRefreshEvent;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.person.MessageActivity;
import com.galrotro.chookr.ui.MainActivity;
import com.galrotro.chookr.ui.fragment.BaseFragment;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.template.utils.SPUtils;
import com.galrotro.template.utils.TextUtils;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圈子：广告、主题板块、板块帖子（下拉刷新、上拉加载），发帖入口与消息角标
 */
public class CircleFragment extends BaseFragment implements SpringView.OnFreshListener, View.OnClickListener {
    private SpringView springview;
    private ScrollView mScrollView;
    private LinearLayout llyt_advert;
    private LinearLayout llyt_theme;
    private TextView tv_msg_num;
    private PostAdapter mAdapter;
    private CircleDataSource mCircleDataSource;
    private PostDataSource mPostDataSource;
    /**
     * Sections from the last non-empty categoryList reply. While it is empty no section can be
     * chosen, so load-more and the release button do nothing.
     */
    private List<ThemeStationEntity> themeList = new ArrayList<>();
    /**
     * Code of the selected section. It is sent with every post request and passed to
     * ReleasePostActivity, and stays empty until a section is selected.
     */
    private String invitationCategoryCode = "";
    /**
     * Next page to request. It starts at 1, is reset to 1 on section change and refresh, and
     * becomes page + 1 only after a reply that has rows.
     */
    private int currentPage = 1;
    /**
     * Guards setScrollView so the scroll listener is added at most once for each created view.
     */
    private boolean isScrollListen;

    @Override
    protected void initDate(Bundle savedInstanceState) {
        super.initDate(savedInstanceState);
        mCircleDataSource = new CircleRepository(mContext);
        mPostDataSource = new PostRepository(mContext);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_circle);
        springview = (SpringView) mContentView.findViewById(R.id.springview);
        mScrollView = (ScrollView) mContentView.findViewById(R.id.mScrollView);
        llyt_advert = (LinearLayout) mContentView.findViewById(R.id.llyt_advert);
        llyt_theme = (LinearLayout) mContentView.findViewById(R.id.llyt_theme);
        tv_msg_num = (TextView) mContentView.findViewById(R.id.tv_msg_num);
        mContentView.findViewById(R.id.btn_message).setOnClickListener(this);
        mContentView.findViewById(R.id.btn_release).setOnClickListener(this);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(this);
        springview.setHeader(new AliHeader(mContext, true));
        springview.setFooter(new AliFooter(mContext, true));
        RecyclerView list_circle_post = (RecyclerView) mContentView.findViewById(R.id.list_circle_post);
        list_circle_post.setLayoutManager(new LinearLayoutManager(mContext));
        // With nested scrolling off, the list moves with the outer ScrollView, so the back-to-top
        // check reads a single scroll position.
        list_circle_post.setNestedScrollingEnabled(false);
        mAdapter = new PostAdapter();
        list_circle_post.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PostDetailActivity.startPsotDetailActivity(mContext, mAdapter.getItem(position).getInvitationId(), true);
            }
        });
        // Cleared here so a recreated view gets a listener on its new ScrollView rather than being
        // blocked by the flag from the old view.
        isScrollListen = false;
        setScrollView();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        loadAdvert();
        loadTheme();
        queryNewsNum();
    }

    /**
     * Every circle request starts from this map, so the stored language code goes with each one.
     * Callers add their own keys to the fresh map it returns.
     */
    private Map<String, Object> getLanguageMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("language", SPUtils.getLanguageCode(mContext));
        return map;
    }

    /**
     * Replaces the advert strip with one image per row; each image opens that advert's detail by
     * id. On failure the previous adverts stay.
     */
    private void loadAdvert() {
        mCircleDataSource.adverTisementList(getLanguageMap(), new CircleDataSource.CircleRequestListener<AdvertEntity>() {
            @Override
            public void onComplete(AdvertEntity entity) {
                // A null rows list keeps the old adverts, while an empty list clears the strip,
                // because removeAllViews runs before a loop with no rows.
                if (mContentView == null || entity.getRows() == null) {
                    return;
                }
                llyt_advert.removeAllViews();
                // advert is final so the anonymous click listener can capture it, and each
                // listener keeps its own row.
                for (final AdvertEntity advert : entity.getRows()) {
                    ImageView view = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_circle_advert, llyt_advert, false);
                    ImageManager.getInstance(mContext).loadImage(mContext, advert.getImageUrl(), view, R.mipmap.default_image);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdvertDetailActivity.startAdvertDetailActivity(mContext, advert.getAdvertisementId());
                        }
                    });
                    llyt_advert.addView(view);
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Stores the sections and selects the first, which loads its posts. A failure or empty reply
     * stops the refresh animation and leaves themeList as it was.
     */
    private void loadTheme() {
        mCircleDataSource.categoryList(getLanguageMap(), new CircleDataSource.CircleRequestListener<ThemeStationEntity>() {
            @Override
            public void onComplete(ThemeStationEntity entity) {
                if (mContentView == null || entity.getRows() == null || entity.getRows().isEmpty()) {
                    // The spring must be stopped here because no post request will follow to stop
                    // it.
                    springview.onFinishFreshAndLoad();
                    return;
                }
                themeList = entity.getRows();
                selectTheme(0);
            }

            @Override
            public void onFail() {
                springview.onFinishFreshAndLoad();
            }
        });
    }

    /**
     * Rebuilds every section chip, marks only index as selected, makes that section current and
     * loads its page 1. With sections A, B and C, tapping C runs selectTheme(2): A and B are
     * cleared, C is selected, and invitationCategoryCode takes C's code. index must be a valid
     * position in themeList, or themeList.get throws.
     */
    private void selectTheme(int index) {
        llyt_theme.removeAllViews();
        for (int i = 0; i < themeList.size(); i++) {
            // A final copy lets each click listener select its own index, since i keeps changing
            // as the loop runs.
            final int position = i;
            ThemeStationEntity theme = themeList.get(i);
            theme.setSelect(i == index);
            TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_circle_theme, llyt_theme, false);
            view.setText(theme.getName());
            view.setSelected(theme.isSelect());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTheme(position);
                }
            });
            llyt_theme.addView(view);
        }
        invitationCategoryCode = themeList.get(index).getInvitationCategoryCode();
        // Reset before loadPost so the reply replaces the list instead of appending to the
        // previous section's posts.
        currentPage = 1;
        loadPost();
    }

    /**
     * Requests one page of 10 posts for the current section and page.
     */
    private void loadPost() {
        Map<String, Object> map = getLanguageMap();
        map.put("invitationCategoryCode", invitationCategoryCode);
        map.put("currentPage", currentPage);
        map.put("pageSize", 10);
        // page and code are captured now because the fields can change before the reply arrives,
        // for example when the user switches section or a refresh resets currentPage.
        final int page = currentPage;
        final String code = invitationCategoryCode;
        mPostDataSource.circleInvitationList(map, new PostDataSource.PostRequestListener<PostEntity>() {
            @Override
            public void onComplete(PostEntity entity) {
                // An answer for a section that is no longer selected is dropped.
                if (mContentView == null || !code.equals(invitationCategoryCode)) {
                    return;
                }
                // The spring is stopped only for replies about the current section; a dropped
                // reply leaves that to the newer request.
                springview.onFinishFreshAndLoad();
                // A null rows list counts as empty, so page 1 clears the list and later pages add
                // nothing.
                List<PostEntity> rows = entity.getRows() == null ? new ArrayList<PostEntity>() : entity.getRows();
                // Page 1 replaces the adapter data; later pages append. For example, with 10 posts
                // shown and 10 more returned for page 2, the list grows to 20 and currentPage
                // becomes 3.
                if (page == 1) {
                    mAdapter.setNewData(rows);
                } else if (!rows.isEmpty()) {
                    mAdapter.getData().addAll(rows);
                    mAdapter.notifyDataSetChanged();
                }
                // The page advances only when rows came back, so an empty page is asked for again
                // on the next load-more rather than skipped.
                if (!rows.isEmpty()) {
                    // Set from the captured page rather than incremented, so two replies for the
                    // same page cannot advance it twice.
                    currentPage = page + 1;
                }
            }

            @Override
            public void onFail() {
                // currentPage is unchanged, so the same page is requested again next time.
                springview.onFinishFreshAndLoad();
            }
        });
    }

    @Override
    public void onRefresh() {
        loadAdvert();
        if (themeList.isEmpty()) {
            loadTheme();
        } else {
            currentPage = 1;
            loadPost();
        }
    }

    @Override
    public void onLoadmore() {
        if (themeList.isEmpty()) {
            springview.onFinishFreshAndLoad();
        } else {
            loadPost();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_message:
                if (AppUtils.isLogin(mContext, false)) {
                    MessageActivity.startMessageActivity(mContext);
                }
                break;
            case R.id.btn_release:
                // Releasing needs a section, because the new post is filed under
                // invitationCategoryCode.
                if (AppUtils.isLogin(mContext, false) && !themeList.isEmpty()) {
                    ReleasePostActivity.startReleasePostActivity(mContext, invitationCategoryCode);
                }
                break;
        }
    }

    /**
     * 未读消息数；MainActivity 可能在视图创建前调用
     */
    public void queryNewsNum() {
        if (tv_msg_num == null) {
            return;
        }
        // Login state comes from SPUtils; a logged-out user has the badge hidden and no request is
        // made.
        if (!(Boolean) SPUtils.get(mContext, "isLogin", false)) {
            tv_msg_num.setVisibility(View.GONE);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AccountManager.getInstance().getUserId());
        map.put("accessToken", AccountManager.getInstance().getToken());
        new UserRepository(mContext).unReadMessage(map, new UserDataSource.UserRequestListener<UnReadMessageEntity>() {
            @Override
            public void onComplete(UnReadMessageEntity entity) {
                String num = entity.getUnReadNum();
                // Empty or "0" hides the badge; otherwise counts above 99 show as "99+". For
                // example, "120" shows 99+ and "7" shows 7. num must be digits here, because
                // Integer.parseInt throws on other text.
                if (TextUtils.isEmpty(num) || "0".equals(num)) {
                    tv_msg_num.setVisibility(View.GONE);
                } else {
                    tv_msg_num.setVisibility(View.VISIBLE);
                    tv_msg_num.setText(Integer.parseInt(num) > 99 ? "99+" : num);
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * 监听滚动，超过一屏时显示回到顶部
     */
    public void setScrollView() {
        // Watches scrolling through the ViewTreeObserver and tells MainActivity whether to show
        // back-to-top, only while this fragment is visible. With a height of 1000, scrollY 1200
        // shows the button and scrollY 800 hides it.
        if (mScrollView == null || isScrollListen) {
            return;
        }
        // Set before the listener is added, so later calls add no second listener.
        isScrollListen = true;
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (mContext instanceof MainActivity && isVisible()) {
                    ((MainActivity) mContext).setBackTop_circle(mScrollView.getScrollY() > mScrollView.getHeight());
                }
            }
        });
    }

    /**
     * 回到顶部
     */
    public void backStopView() {
        // Does nothing before the view exists. At scrollY 0 the listener's test gives false, since
        // 0 is not above the height.
        if (mScrollView != null) {
            mScrollView.scrollTo(0, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleRefreshEvent event) {
        if (mContentView != null) {
            onRefresh();
        }
    }

    /**
     * Binds one post row: title, formatted date, reply count, and the first image when imgUrl is
     * not empty.
     */
    private class PostAdapter extends BaseQuickAdapter<PostEntity> {
        PostAdapter() {
            super(CircleFragment.this.mContext, R.layout.item_circle_post, new ArrayList<PostEntity>());
        }

        @Override
        protected void convert(BaseViewHolder helper, PostEntity entity) {
            helper.setText(R.id.tv_post_title, entity.getTitle());
            helper.setText(R.id.tv_date, AppUtils.formatDate(entity.getCreateTime()));
            helper.setText(R.id.tv_comment_num, entity.getReplyCount());
            ImageView iv_img = helper.getView(R.id.iv_img);
            // Rows are recycled between posts, so the image must be set back to VISIBLE in the
            // other branch.
            if (TextUtils.isEmpty(entity.getImgUrl())) {
                iv_img.setVisibility(View.GONE);
            } else {
                iv_img.setVisibility(View.VISIBLE);
                // imgUrl is a comma list, so only the part before the first comma is loaded; for
                // example, "a.jpg,b.jpg" loads a.jpg.
                ImageManager.getInstance(mContext).loadImage(mContext, entity.getImgUrl().split(",")[0], iv_img, R.mipmap.default_image);
            }
        }
    }
}
