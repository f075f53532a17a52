/*
 * Shows the signed-in user's messages as a paged list with pull-to-refresh, load-more and an edit
 * mode that shows delete controls. The presenter is created in initData and handed to the adapter
 * in initView. Pages of 10 are requested by pageNum, which loadDataView increments after each page
 * it receives. Page 1 replaces the list, and later pages are appended. Presenter callbacks that
 * touch views are wrapped in runOnUiThread, so they can be called from any thread.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.MessageEntity;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.template.ui.toast.ToastUtil;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.container.NoMoreDataFooter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements SpringView.OnFreshListener,
        MessageContact.View<MessageEntity> {
    @Bind(R.id.list_message)
    RecyclerView list_message;

    @Bind(R.id.springview)
    SpringView springview;

    @Bind(R.id.llyt_prompt)
    LinearLayout llyt_prompt;

    /**
     * Backing list handed to the adapter through setNewData. Delete callbacks remove entries from
     * it directly.
     */
    private List<MessageEntity> mList = new ArrayList<>();
    private MessageAdapter mAdapter;
    private MessagePresenter presenter;
    //1：初始状态；2：可编辑
    private int tag = 1;

    /**
     * Number of the next page to request. A refresh resets it to 1, and loadDataView increments it
     * after each page.
     */
    private int pageNum = 1;
    /**
     * Becomes false once a page comes back with fewer than 10 items, which stops further load-more
     * requests.
     */
    private boolean isHasMoreData = true;

    public static void startMessageActivity(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_messge;
    }

    @Override
    public void initData() {
        super.initData();
        // Created here because initView passes the presenter into MessageAdapter and uses it for
        // the first request, so it must exist before initView runs.
        presenter = new MessagePresenter(mContext, this);
    }

    @Override
    public void initView() {
        pushShowTitle(R.string.message_text, R.string.editor_text, true);

        //初始化评论
        ChookrApplication.input_comment_content = "";

        // This activity is the refresh and load-more listener, and its onRefresh and onLoadmore
        // decide what each gesture does.
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(this);
        springview.setHeader(new AliHeader(mContext, true));
        springview.setFooter(new AliFooter(mContext, true));
        list_message.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MessageAdapter(mContext, presenter);
        list_message.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {

            }
        });

        // Requests the first page of 10 as soon as the screen is built.
        presenter.messageList(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken()
                , pageNum, 10);

    }

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);
        // Toggles edit mode by flagging every loaded message to show or hide its delete control.
        // The right-hand title text changes to match, and notifyDataSetChanged redraws the rows.
        if (tag == 1) {
            pushShowTitle(R.string.message_text, R.string.finish_text, true);
            for (MessageEntity entity : mList) {
                entity.setShowDelete(true);
            }

            tag = 2;
        } else if (tag == 2) {
            pushShowTitle(R.string.message_text, R.string.editor_text, true);
            for (MessageEntity entity : mList) {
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
                // Pull-to-refresh is ignored in edit mode, where only the spinner is stopped.
                if (tag == 1) {
                    // Going back to page 1 makes loadDataView clear the list instead of appending
                    // to it.
                    pageNum = 1;
                    presenter.messageList(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken()
                            , pageNum, 10);
                } else {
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
                // Loads more only when the last page was full and edit mode is off. Otherwise it
                // just stops the loading spinner.
                if (isHasMoreData && tag == 1) {
                    presenter.messageList(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken()
                            , pageNum, 10);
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
                // Stops the refresh or load-more spinner after a failed request. pageNum stays
                // unchanged, so the same page is asked for again next time.
                springview.onFinishFreshAndLoad();
            }
        });
    }

    /**
     * 加载视图
     *
     * @param data
     */
    @Override
    public void loadDataView(List<MessageEntity> data) {
        // The spinner stops even when data is null, and a null result changes nothing else.
        springview.onFinishFreshAndLoad();
        if (data != null) {
            if (pageNum == 1) {
                mList.clear();
            }
            // Example: a page of 10 leaves load-more enabled, while a page of 7 disables it.
            isHasMoreData = data.size() >= 10;
            pageNum++;
            mList.addAll(data);
            // Newly appended rows receive the delete flag in edit mode, so they match the rows
            // already shown.
            if (tag == 2) {
                for (MessageEntity entity : mList) {
                    entity.setShowDelete(true);
                }
            }
            // Example: a total of 7 messages swaps the footer to a no-more-data footer.
            if (mList != null && mList.size() < 10)
                springview.setFooter(new NoMoreDataFooter(mContext));
            // The empty-state prompt is visible only when no messages remain.
            llyt_prompt.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
            mAdapter.setNewData(mList);
        }
    }

    @Override
    public void onDeleteMessageSuccess(final MessageEntity message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // List.remove(Object) removes the first entry equal to the deleted message.
                mList.remove(message);
                mAdapter.notifyDataSetChanged();
                // After the last visible message is deleted, the list reloads from page 1.
                // Remaining messages then appear, or the empty prompt is shown.
                if (mList.size() <= 0) {
                    pageNum = 1;
                    presenter.messageList(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken()
                            , pageNum, 10);
                }
                ToastUtil.showShort(mContext, R.string.delete_success);
            }
        });
    }

    @Override
    public void onReplyPostSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(mContext, R.string.reply_success);
                // Clears the shared draft comment after a successful reply, the same reset
                // initView does on open.
                ChookrApplication.input_comment_content = "";
            }
        });

    }

    @Override
    public void onReplyMessageSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(mContext, R.string.reply_success);
                ChookrApplication.input_comment_content = "";
            }
        });

    }

    @Override
    public void showProgress() {
        // Shows the dialog through runOnUiThread, so the presenter can call this from a background
        // thread.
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
}
