/*
 * Lists the messages left on a recipe in a paged pull-to-refresh list and lets a signed-in user
 * post messages, reply, praise and delete. initData builds the presenter and reads the recipe id
 * and userId from the intent, initView sets up the list and loads page 1, and the presenter
 * answers through the View callbacks. currentPage is the next page to ask for: a refresh or a
 * successful post resets it to 1, and each loaded page moves it on by one. Posting and praising
 * also post a PushProductEvent, which RecipesSummaryFragment listens for to refresh its page.
 */
package com.galrotro.chookr.recipes.leaving;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.CommentEntity;
import com.galrotro.chookr.bean.LeavingMsgEntity;
import com.galrotro.chookr.event.PushProductEvent;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.push.product.PushProductActivity;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.ui.widget.emoji.dialog.CommentFun;
import com.galrotro.chookr.ui.widget.emoji.dialog.InputCommentListener;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.template.ui.toast.ToastUtil;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe : 留言 页面 model
 */
public class LeavingMsgActivity extends BaseActivity implements SpringView.OnFreshListener ,LeavingMsgContact.View{

    @Bind(R.id.recycle_leaving_msg)
    RecyclerView recycle_leaving_msg;
    @Bind(R.id.spring_leaving_msg)
    SpringView spring_leaving_msg;
    private LeavingMsgPresenter mLeavingMsgPresenter;
    /**
     * Next page to request; starts at 1 and goes up by one each time a page arrives in
     * loadDateView.
     */
    private int currentPage = 1;
    private LeavingMsgAdapter mAdapter;
    private String recipesId;
    /**
     * Id from the intent; replying and deleting replies are offered only when it matches the
     * signed-in user.
     */
    private String userId;

    /**
     * 启动LeavingMsgActivity
     * @param context
     * @param recipesId 菜谱id
     * @param userId 用户id
     */
    public static void startLeavingMsgActivity(Context context, String recipesId,String userId){
        Intent intent = new Intent(context, LeavingMsgActivity.class);
        intent.putExtra("recipesId", recipesId);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        mLeavingMsgPresenter = new LeavingMsgPresenter(mContext,this);
        Intent intent = getIntent();
        if(intent != null){
            recipesId = intent.getStringExtra("recipesId");
            userId = intent.getStringExtra("userId");
        }
    }

    @Override
    public void rightOnClick(View v) {
        // The title bar's right action opens PushProductActivity with 2 and this recipe's id.
        PushProductActivity.startPushProductActivity(mContext, 2, recipesId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_leaving_msg;
    }

    @Override
    public void initView() {
        setTitleAndBack(R.string.detail_leaving_a_msg, true);
        spring_leaving_msg.setType(SpringView.Type.FOLLOW);
        spring_leaving_msg.setListener(this);
        spring_leaving_msg.setHeader(new AliHeader(mContext, true));
        spring_leaving_msg.setFooter(new AliFooter(mContext, true));
        recycle_leaving_msg.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter shares this presenter, so its praise and delete taps come back through this
        // activity's View callbacks.
        mAdapter = new LeavingMsgAdapter(mContext,recycle_leaving_msg,mLeavingMsgPresenter,userId);
        recycle_leaving_msg.setAdapter(mAdapter);
        // Pages are requested with the signed-in user's id, which is separate from the userId
        // extra.
        mLeavingMsgPresenter.listGuestbookInfo(currentPage,recipesId,AccountManager.getInstance().getUserId());

        mAdapter.setListener(new LeavingMsgAdapter.LeavingListener() {
            @Override
            public void onLeaving(View view, final LeavingMsgEntity entity) {
                // A reply box opens only when signed in, the message has no reply yet, and the
                // signed-in user matches userId.
                if(AppUtils.isLogin(mContext,false)&&(entity.getReplyList()==null||entity.getReplyList().size()<=0)
                        &&AccountManager.getInstance().isMyUserId(userId)) {
                    // Only the message author's name and the 2 are filled in; the other fields are
                    // empty strings.
                    CommentEntity commentEntity = new CommentEntity("","","","","",entity.getName(),"",2,"");
                    CommentFun.inputComment((Activity)mContext, recycle_leaving_msg, view, commentEntity, new InputCommentListener() {
                        @Override
                        public void onCommitComment(String content) {
                            showProgressDialog();
                            // Passing the message's guestbookId posts the text as a reply to that
                            // message.
                            mLeavingMsgPresenter.addGuestbookInfo(recipesId, content, entity.getGuestbookId());
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reset first so loadDateView replaces the list instead of appending to it.
        currentPage = 1;
        mLeavingMsgPresenter.listGuestbookInfo(currentPage,recipesId,AccountManager.getInstance().getUserId());
    }


    @Override
    public void onLoadmore() {
        // currentPage already points past the last loaded page; e.g. after page 1 arrives it is 2,
        // so this asks for page 2.
        mLeavingMsgPresenter.listGuestbookInfo(currentPage,recipesId,AccountManager.getInstance().getUserId());
    }

    @Override
    public void loadDateView(List<LeavingMsgEntity> list) {
        // Stops the header or footer animation before the data changes.
        spring_leaving_msg.onFinishFreshAndLoad();
        // Example: a refresh sets 1, this reply replaces the list and sets 2, and the next
        // load-more appends page 2 and sets 3.
        if(currentPage == 1){
            mAdapter.setNewData(list);
        }else{
            mAdapter.addData(list);
        }
        currentPage++;
    }

    @Override
    public void leaveMsgSuccess() {
        dismissProgressDialog();
        currentPage = 1;
        // Reloads from page 1 so the new message shows, with the user's own praises.
        mLeavingMsgPresenter.listGuestbookInfo(currentPage,recipesId,AccountManager.getInstance().getUserId());
        // Lets subscribers such as the recipe summary page refresh.
        EventBus.getDefault().post(new PushProductEvent());
        ToastUtil.showLong(mContext, R.string.leaving_success);
    }

    @Override
    public void leaveMsgFail() {
        dismissProgressDialog();
        ToastUtil.showLong(mContext, R.string.leaving_fail);
    }

    @Override
    public void leaveMsgPraiseSuccess(int position) {
        // The row is updated in place rather than reloaded: marked praised and its count raised by
        // one, e.g. 4 becomes 5.
        LeavingMsgEntity entity = mAdapter.getItem(position);
        entity.setIsPraise("1");
        entity.setTotalPraise(entity.getTotalPraise()+1);
        EventBus.getDefault().post(new PushProductEvent());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void leaveMsgPraiseFail() {
        ToastUtil.showLong(mContext, R.string.praise_fail);
    }

    @Override
    public void leaveMsgDeleteSuccess(int type,int position) {
        // Type 1 means a reply was deleted, so only that message's reply list is cleared in place;
        // any other type removes a whole message, so the list is refreshed through the spring
        // view.
        if(type==1) {
            LeavingMsgEntity entity = mAdapter.getItem(position);
            entity.setReplyList(null);
            mAdapter.notifyDataSetChanged();
        }else{
            spring_leaving_msg.callFresh();
        }
        ToastUtil.showLong(mContext, R.string.delete_success);
    }

    @Override
    public void leaveMsgDeleteFail() {
        ToastUtil.showLong(mContext, R.string.delete_fail);
    }


    @OnClick(R.id.btn_leaving_msg)
    public void onClick() {
        if (AppUtils.isLogin(mContext, false)) {
            // New messages pass null as the reply id, and the input box opens with no anchor
            // views.
            CommentEntity commentEntity = new CommentEntity("","","","","","","",2,"");
            CommentFun.inputComment((Activity)mContext, null, null, commentEntity, new InputCommentListener() {
                @Override
                public void onCommitComment(String content) {
                    showProgressDialog();
                    mLeavingMsgPresenter.addGuestbookInfo(recipesId, content,null);
                }
            });
        }
    }

}
