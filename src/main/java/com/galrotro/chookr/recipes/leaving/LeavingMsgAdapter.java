/*
 * Fills each list row with a message's avatar, content, first reply, time, name and praise count,
 * plus a delete or report label chosen by whether the signed-in user wrote the message. Praise and
 * delete taps go to the shared presenter, delete only after a confirm dialog. Report and avatar
 * taps open other screens, and content taps go to the activity's LeavingListener for replying.
 * Positions are read from the view holder at tap time, so the activity's callbacks can find the
 * row again.
 */
package com.galrotro.chookr.recipes.leaving;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.LeavingMsgEntity;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.push.DifficultyTypeActivity;
import com.galrotro.chookr.recipes.page.HomePageNewActivity;
import com.galrotro.chookr.ui.dialog.DeleteDialog;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.chookr.utils.DataUtils;
import com.galrotro.template.ui.widget.RoundImageView;
import com.galrotro.template.utils.TextUtils;

import java.util.List;

/**
 * Describe :留言 adapter
 */
public class LeavingMsgAdapter extends BaseQuickAdapter<LeavingMsgEntity> {
    private RecyclerView view;
    private LeavingListener mListener;
    private LeavingMsgPresenter mLeavingMsgPresenter;
    /**
     * Id given by the activity; deleting a reply is offered only when the signed-in user matches
     * it.
     */
    private String userId;

    public void setListener(LeavingListener mListener) {
        this.mListener = mListener;
    }

    public LeavingMsgAdapter(Context context,RecyclerView view,LeavingMsgPresenter leavingMsgPresenter,String userId) {
        // Starts with no data; the activity fills it through setNewData and addData.
        super(context, R.layout.item_leaving_msg, null);
        this.view = view;
        this.mLeavingMsgPresenter = leavingMsgPresenter;
        this.userId = userId;

    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final LeavingMsgEntity entity) {
        final TextView tv_leaving_msg_report = baseViewHolder.getView(R.id.tv_leaving_msg_report);
        final LinearLayout btn_leaving_msg_praise = baseViewHolder.getView(R.id.btn_leaving_msg_praise);
        final TextView tv_leaving_msg_content = baseViewHolder.getView(R.id.tv_leaving_msg_content);
        final TextView tv_leaving_msg_replay_content = baseViewHolder.getView(R.id.tv_leaving_msg_replay_content);


        final RoundImageView iv_leaving_msg_head = baseViewHolder.getView(R.id.iv_leaving_msg_head);
        TextView tv_leaving_msg_time = baseViewHolder.getView(R.id.tv_leaving_msg_time);
        TextView tv_leaving_msg_name = baseViewHolder.getView(R.id.tv_leaving_msg_name);
        TextView tv_leaving_msg_praise_num = baseViewHolder.getView(R.id.tv_leaving_msg_praise_num);
        ImageManager.getInstance(mContext).loadAvatarImage(mContext, entity.getHeadImage(), iv_leaving_msg_head, R.mipmap.default_avatar);

        tv_leaving_msg_content.setText(entity.getContent());
        // Only the first reply is shown; with none the view is hidden so a recycled row does not
        // keep an older reply.
        List<LeavingMsgEntity> list = entity.getReplyList();
        if(list != null&&list.size()>0){
            tv_leaving_msg_replay_content.setVisibility(View.VISIBLE);
            tv_leaving_msg_replay_content.setText(mContext.getResources().getString(R.string.product_replay,list.get(0).getContent()));
        }else{
            tv_leaving_msg_replay_content.setVisibility(View.GONE);
        }
        tv_leaving_msg_time.setText(DataUtils.getLeavingListTime(entity.getCreateTime()));
        tv_leaving_msg_name.setText(entity.getName());
        // Concatenating with "" turns the count into text, since setText with a bare int would be
        // read as a string resource id.
        tv_leaving_msg_praise_num.setText(""+ entity.getTotalPraise());
        // The selected state shows whether the current user has already praised this message.
        btn_leaving_msg_praise.setSelected(entity.isPraise());

        // Own messages get a delete action, others a report action; the click handler below
        // repeats the same test.
        tv_leaving_msg_report.setText(mContext.getResources().getString(AccountManager.getInstance().isMyUserId(entity.getUserId())?
                R.string.delete:R.string.report));

        tv_leaving_msg_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AccountManager.getInstance().isMyUserId(entity.getUserId())){
                    // getAdapterPosition is read at tap time, not bind time, so the position stays
                    // right after rows shift.
                    showDialog(entity,baseViewHolder.getAdapterPosition(),false);

                }else{
                    // The report screen opens with 2, 5 and this message's id.
                    DifficultyTypeActivity.startDifficultyTypeActivity(mContext, 2, 5, entity.getGuestbookId());
                }
            }
        });
        btn_leaving_msg_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isLogin(mContext, false))
                    mLeavingMsgPresenter.addPraiseInfo(entity.getGuestbookId(), "3",baseViewHolder.getAdapterPosition());
            }
        });
        tv_leaving_msg_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replying is decided by the activity's listener; with none set, taps on the
                // content do nothing.
                if(mListener!=null)
                    mListener.onLeaving(view,entity);
            }
        });
        tv_leaving_msg_replay_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the user matching userId may delete a reply; the dialog is told it is a
                // reply.
                if(AppUtils.isLogin(mContext, false)&&AccountManager.getInstance().isMyUserId(userId)){
                    showDialog(entity,baseViewHolder.getAdapterPosition(),true);
                }
            }
        });
        iv_leaving_msg_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Messages with no author id do not open a home page.
                if (!TextUtils.isEmpty(entity.getUserId()))
                    HomePageNewActivity.startHomePageActivity(mContext, entity.getUserId());
            }
        });
    }

    /**
     * 展示删除dialog
     * @param entity LeavingMsgEntity
     * @param position 编辑位置
     * @param isReplay 删除主贴 or 回帖
     */
    private void showDialog(final LeavingMsgEntity entity, final int position, final boolean isReplay) {
        DeleteDialog pictureDialog = new DeleteDialog(mContext);
        pictureDialog.show();
        Window window = pictureDialog.getWindow();
        // The shown dialog is made full-width and anchored to the bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        pictureDialog.setListener(new DeleteDialog.DeleteClickListener() {
            @Override
            public void confirm() {
                // A reply is deleted by the first reply's id with type 1, a message by its own id
                // with type 2; these match the type test in leaveMsgDeleteSuccess. The first two
                // ids are passed empty.
                if(isReplay)
                    mLeavingMsgPresenter.delInvitation("","",entity.getReplyList().get(0).getGuestbookId(),position,1);
                else
                    mLeavingMsgPresenter.delInvitation("","",entity.getGuestbookId(),position,2);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Implemented by the activity to open a reply box for the tapped message.
     */
    public interface LeavingListener{
        void onLeaving(View view,LeavingMsgEntity entity);
    }
}
