/*
 * Shows the signed-in user's own posts as a paged list with pull-to-refresh, load-more and an edit
 * mode for deleting posts. The activity acts as the view for PostPresenter: it requests pages of
 * 10 through invitationList, and loadDataView merges each result into mList, which the adapter
 * displays. The title's right button switches tag between browsing and edit mode and sets each
 * entity's delete flag to match. Deletions come back through onDeletePostSuccess. initView needs
 * postPresenter, so initData must run before it.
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
import com.galrotro.chookr.bean.PostEntity;
import com.galrotro.chookr.circle.PostDetailActivity;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.ui.MainActivity;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.template.ui.toast.ToastUtil;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.container.NoMoreDataFooter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帖子
 */

public class PostActivity extends BaseActivity implements SpringView.OnFreshListener, PostContact.View<PostEntity> {

    @Bind(R.id.list_post)
    RecyclerView list_post;

    @Bind(R.id.springview)
    SpringView springview;

    @Bind(R.id.llyt_prompt)
    LinearLayout llyt_prompt;

    private PostAdapter mAdapter;
    private List<PostEntity> mList = new ArrayList<>();
    /**
     * 1 is normal browsing and 2 is edit mode with delete buttons shown. Refresh, load-more and
     * loadDataView all check it.
     */
    private int tag = 1;

    /**
     * This is the next page to request. It is reset to 1 for a fresh load and advanced by
     * loadDataView after each non-null result.
     */
    private int pageNum = 1;
    /**
     * This becomes false once a page returns fewer than 10 rows, and onLoadmore then stops
     * requesting.
     */
    private boolean isHasMoreData = true;

    /**
     * 打开{@link PostActivity}
     *
     * @param context
     */
    public static void startPostActivity(Context context) {
        Intent intent = new Intent(context, PostActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post;
    }

    private PostPresenter postPresenter;

    @Override
    public void initData() {
        super.initData();
        postPresenter = new PostPresenter(mContext, this);
    }

    @Override
    public void initView() {
        pushShowTitle(R.string.my_post, R.string.editor_text, true);

        list_post.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new PostAdapter(mContext, postPresenter);
        list_post.setAdapter(mAdapter);

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Row positions index straight into mList, because mList is the list handed to
                // setNewData.
                PostDetailActivity.startPsotDetailActivity(mContext, mList.get(i).getInvitationId());
            }
        });

        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(this);
        springview.setHeader(new AliHeader(mContext, true));
        springview.setFooter(new AliFooter(mContext, true));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every time the screen becomes visible, including on return from a post's detail page,
        // the list is reloaded from page 1.
        pageNum = 1;
        postPresenter.invitationList(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken(), pageNum, 10);
    }

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);
        // Each tap flips edit mode. The title's right text switches between edit and finish, and
        // every loaded entity's showDelete is set to match.
        if (tag == 1) {
            pushShowTitle(R.string.my_post, R.string.finish_text, true);
            for (PostEntity postEntity : mList) {
                postEntity.setShowDelete(true);
            }
            tag = 2;
        } else if (tag == 2) {
            pushShowTitle(R.string.my_post, R.string.editor_text, true);
            for (PostEntity postEntity : mList) {
                postEntity.setShowDelete(false);
            }
            tag = 1;
        }
        // A full rebind makes convert reread showDelete, so delete buttons appear or hide on every
        // row.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeletePostSuccess(PostEntity entity) {
        // The presenter hands back the entity object the deleted row was bound to, so it is
        // removed from mList by that object.
        mList.remove(entity);
        mAdapter.notifyDataSetChanged();
        // When the last shown post is deleted, page 1 is fetched again. Remaining posts then fill
        // the list, or the empty prompt appears.
        if (mList.size() <= 0) {
            pageNum = 1;
            postPresenter.invitationList(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken(), pageNum, 10);
        }
        ToastUtil.showShort(mContext, R.string.delete_success);
    }

    @Override
    public void showProgress() {
        // The dialog is shown on the main thread whichever thread the presenter calls from.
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

    @Override
    public void onRefresh() {
        // The one second delay keeps the pull header visible; refresh is ignored in edit mode,
        // where the header is only closed.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (tag == 1) {
                    pageNum = 1;
                    postPresenter.invitationList(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken(), pageNum, 10);
                } else {
                    springview.onFinishFreshAndLoad();
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadmore() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Load-more only runs when the last page was full and edit mode is off. pageNum
                // already points past the last loaded page. Otherwise the footer spinner is just
                // closed.
                if (isHasMoreData && (tag == 1)) {
                    postPresenter.invitationList(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken(), pageNum, 10);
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
                springview.onFinishFreshAndLoad();
            }
        });
    }

    @Override
    public void loadDataView(List<PostEntity> list) {
        // The spinner is closed first, even if list is null and nothing else changes.
        springview.onFinishFreshAndLoad();
        if (list != null) {
            // A pageNum of 1 means a fresh load, so old rows are dropped rather than appended to.
            if (pageNum == 1) {
                mList.clear();
            }
            // A page of 10 rows allows another load-more. A page of 7 stops it.
            isHasMoreData = list.size() >= 10 ? true : false;
            // After page 1 loads, pageNum becomes 2, which is the page onLoadmore asks for next.
            pageNum++;
            mList.addAll(list);
            // Rows that arrive while in edit mode get their delete button too.
            if (tag == 2) {
                for (PostEntity postEntity : mList) {
                    postEntity.setShowDelete(true);
                }
            }
            llyt_prompt.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
            // When the whole list holds fewer than 10 posts, the footer is swapped for one showing
            // that there is no more data.
            if (mList != null && mList.size() < 10) {
                springview.setFooter(new NoMoreDataFooter(mContext));
            }
            mAdapter.setNewData(mList);
        }
    }

    @OnClick(R.id.btn_go_release)
    public void onClick() {
        try {
            // MainActivity is opened with argument 1 and this screen is closed. Any exception is
            // only printed.
            MainActivity.startMainActivity(mContext, 1);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
