/*
 * Binds message rows to one of two layouts: view types 1 and 7 use a system layout with a date,
 * the text and a delete button, and types 2 to 6 use a post layout that adds an avatar, the
 * sender's name, a typed title, reply text and a reply button. Clicks lead elsewhere. The avatar
 * and title open other activities. Delete goes through a confirm dialog to
 * MessagePresenter.deleteMessage. Reply builds a CommentEntity from the row and, once text is
 * entered, sends it to addGuestbookInfo or commentReplyInvitation according to the message type.
 */
package com.galrotro.chookr.person;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.CommentEntity;
import com.galrotro.chookr.bean.MessageEntity;
import com.galrotro.chookr.circle.PostDetailActivity;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.recipes.detail.RecipesDetailActivity;
import com.galrotro.chookr.recipes.page.HomePageNewActivity;
import com.galrotro.chookr.ui.widget.CircleImageView;
import com.galrotro.chookr.ui.widget.emoji.dialog.CommentFun;
import com.galrotro.chookr.ui.widget.emoji.dialog.InputCommentListener;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.chookr.utils.DensityUtils;
import com.galrotro.template.ui.dialog.DialogListener;
import com.galrotro.template.ui.dialog.DialogUtils;
import com.galrotro.template.utils.TextUtils;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.squareup.picasso.Picasso;

public class MessageAdapter extends BaseMultiItemQuickAdapter<MessageEntity> {

    /**
     * Shared by every row and set only in the constructor; every delete and reply request from the
     * list goes through it.
     */
    private MessagePresenter mPresenter;

    public MessageAdapter(Context context, MessagePresenter presenter) {
        // The adapter starts with a null list, so rows are supplied later.
        super(context, null);
        // Each view type maps to a layout: 1 and 7 share the system layout and 2 through 6 share
        // the post layout, so the case groups in convert must match these registrations.
        addItmeType(1, R.layout.item_message_system);
        addItmeType(7, R.layout.item_message_system);
        addItmeType(2, R.layout.item_message_post);
        addItmeType(3, R.layout.item_message_post);
        addItmeType(4, R.layout.item_message_post);
        addItmeType(5, R.layout.item_message_post);
        addItmeType(6, R.layout.item_message_post);
        mPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageEntity item) {

        // Branches on the view type fixed when the row was created, while the title, click and
        // reply logic below branch on item.getMessageType(); a view type not listed here binds
        // nothing.
        switch (holder.getItemViewType()) {
            case 1:
            case 7:
                // Errors while binding a system row are caught and printed so they do not escape
                // convert; any views set before the failure keep their new values.
                try {
                    // In local mode createTime is shown exactly as stored; otherwise it is passed
                    // through AppUtils.formatDate first.
                    if (ChookrApplication.getInstance().getIsLocal())
                        holder.setText(R.id.tv_date, item.getCreateTime());
                    else
                        holder.setText(R.id.tv_date, AppUtils.formatDate(item.getCreateTime()));
                    holder.setText(R.id.tv_msg_content, item.getContent());
                    final LinearLayout btnDelete = holder.getView(R.id.btn_delete);
                    // The delete button is shown only when the item's showDelete flag is set, but
                    // the listener is attached either way.
                    btnDelete.setVisibility(item.isShowDelete() ? View.VISIBLE : View.GONE);
                    btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //delete message
                            DialogUtils.showIsOkDialog(mContext,
                                    mContext.getString(R.string.confirm_text),
                                    mContext.getString(R.string.cancel_text),
                                    mContext.getString(R.string.sure_to_delete),
                                    "",
                                    new DialogListener() {
                                        @Override
                                        public void onComplete() {
                                            // Runs only after the user confirms; the account id
                                            // and token are read at that moment, and the item
                                            // itself goes along so the presenter can hand it back
                                            // in onDeleteMessageSuccess.
                                            mPresenter.deleteMessage(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken(), item);
                                        }

                                        // Cancelling the dialog does nothing.
                                        @Override
                                        public void onFail() {

                                        }
                                    });

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                CircleImageView iv_head = holder.getView(R.id.iv_head);
                // Local mode loads the avatar with Picasso, center-cropped to 100x100 px with the
                // default avatar as placeholder; otherwise ImageManager loads it with the same
                // placeholder.
                if (ChookrApplication.getInstance().getIsLocal())
                    Picasso.with(mContext)
                            .load(item.getHeadImage())
                            .centerCrop()
                            .resize(100, 100)
                            .placeholder(R.mipmap.default_avatar)
                            .into(iv_head);
                else
                    ImageManager.getInstance(mContext).loadAvatarImage(mContext, item.getHeadImage(), iv_head, R.mipmap.default_avatar);
                holder.setText(R.id.tv_name, item.getNickname());
                if (ChookrApplication.getInstance().getIsLocal())
                    holder.setText(R.id.tv_date, item.getCreateTime());
                else
                    holder.setText(R.id.tv_date, AppUtils.formatDate(item.getCreateTime()));
                EmojiconTextView tv_msg_title = holder.getView(R.id.tv_msg_title);
                // Emoji in the title are drawn at 18sp converted to pixels for the current screen.
                tv_msg_title.setEmojiconSize(DensityUtils.sp2px(mContext, 18));
                // The title is a type-specific prefix string followed by the item title; a
                // messageType outside 2 to 6 leaves the title text untouched.
                if (2 == item.getMessageType())
                    tv_msg_title.setText(mContext.getString(R.string.message_comment) + item.getTitle());
                else if (3 == item.getMessageType())
                    tv_msg_title.setText(mContext.getString(R.string.message_reply) + item.getTitle());
                else if (4 == item.getMessageType())
                    tv_msg_title.setText(mContext.getString(R.string.message_recipe) + item.getTitle());
                else if (5 == item.getMessageType())
                    tv_msg_title.setText(mContext.getString(R.string.message_reply_reply) + item.getTitle());
                else if (6 == item.getMessageType())
                    tv_msg_title.setText(mContext.getString(R.string.message_reply_leave_message) + item.getTitle());

                iv_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the profile page of the user identified by getReplyUser.
                        HomePageNewActivity.startHomePageActivity(mContext, item.getReplyUser());
                    }
                });
                tv_msg_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Types 2, 3 and 5 are post messages and open the post by its main
                        // invitation id; 4, 6 and any other type open the recipe instead.
                        if (2 == item.getMessageType() || 3 == item.getMessageType() || 5 == item.getMessageType()) {
                            PostDetailActivity.startPsotDetailActivity(mContext, item.getMainInvitationId());
                        } else {
                            // Falls back to "2" when the item's favorite flag is empty, so the
                            // recipe screen is never given an empty value.
                            String isFavorite = "2";
                            if (!TextUtils.isEmpty(item.getIsFavorite())) {
                                isFavorite = item.getIsFavorite();
                            }
                            RecipesDetailActivity.startRecipesDetailActivity(mContext, item.getRecipeId(), isFavorite);
                        }
                    }
                });
                EmojiconTextView tv_reply_content = holder.getView(R.id.tv_reply_content);
                tv_reply_content.setEmojiconSize(DensityUtils.sp2px(mContext, 18));
                // For a type 2 message, an attached image appends the image_text string. For
                // example, content "Nice" with an image URL shows "Nice" followed by that string,
                // and no content with an image shows the string alone.
                if (2 == item.getMessageType()) {
                    String content = "";
                    if (!TextUtils.isEmpty(item.getContent()))
                        content = item.getContent();
                    if (!TextUtils.isEmpty(item.getImgUrl()))
                        content += mContext.getString(R.string.image_text);
                    tv_reply_content.setText(content);
                } else {
                    // Other types set the reply text only when content is non-empty.
                    if (!TextUtils.isEmpty(item.getContent()))
                        tv_reply_content.setText(item.getContent());
                }
                final LinearLayout btnDelete = holder.getView(R.id.btn_delete);
                btnDelete.setVisibility(item.isShowDelete() ? View.VISIBLE : View.GONE);
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //delete message
                        DialogUtils.showIsOkDialog(mContext,
                                mContext.getString(R.string.confirm_text),
                                mContext.getString(R.string.cancel_text),
                                mContext.getString(R.string.sure_to_delete),
                                "",
                                new DialogListener() {
                                    @Override
                                    public void onComplete() {
                                        // Same confirm-then-delete flow as for system rows.
                                        mPresenter.deleteMessage(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken(), item);
                                    }

                                    @Override
                                    public void onFail() {

                                    }
                                });

                    }
                });
                final TextView btn_reply = holder.getView(R.id.btn_reply);
                btn_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entity is built at click time so it carries the current account; its
                        // content is filled in only when the user commits text.
                        final CommentEntity commentEntity = ParseCommentEntity(item);
                        // Because of this cast, reply only works when the adapter was created with
                        // an Activity context.
                        CommentFun.inputComment((Activity) mContext, null, btn_reply, commentEntity, new InputCommentListener() {
                            @Override
                            public void onCommitComment(String contentText) {
                                commentEntity.setContent(contentText);
                                // Types 4 and 6 are recipe guestbook messages and every other type
                                // goes to the post reply call, matching the split
                                // ParseCommentEntity used to fill the entity.
                                if (4 == item.getMessageType() || 6 == item.getMessageType())//回复菜谱留言
                                    mPresenter.addGuestbookInfo(commentEntity);
                                else//回复帖子评论
                                    mPresenter.commentReplyInvitation(commentEntity);
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Copies the ids a reply needs from the message into a new CommentEntity, splitting on type
     * the same way as the reply callback. For example, a type 5 message gets invitationId from
     * objectId, replyType 2, byUserId from replyUser and commentType 2. A type 4 message gets
     * guestbookId from objectId and recipeId, with no reply or comment type. Empty ids are left
     * unset.
     */
    private CommentEntity ParseCommentEntity(MessageEntity item) {
        CommentEntity commentEntity = new CommentEntity();
        commentEntity.setUserId(AccountManager.getInstance().getUserId());
        commentEntity.setAccessToken(AccountManager.getInstance().getToken());
        if (4 == item.getMessageType() || 6 == item.getMessageType()) {//for recipe
            if (!TextUtils.isEmpty(item.getObjectId())) {
                commentEntity.setGuestbookId(item.getObjectId());
            }
            if (!TextUtils.isEmpty(item.getRecipeId())) {
                commentEntity.setRecipeId(item.getRecipeId());
            }
        } else {//post
            if (!TextUtils.isEmpty(item.getObjectId())) {
                commentEntity.setInvitationId(item.getObjectId());
            }
            // Type 2 is a reply to the post itself (replyType 1); types 3 and 5 reply to another
            // user's comment (replyType 2) and name that user.
            if (2 == item.getMessageType()) {//评论帖子
                commentEntity.setReplyType(1);
            } else {//回复其他人的评论
                commentEntity.setReplyType(2);
                if (!TextUtils.isEmpty(item.getReplyUser())) {
                    commentEntity.setByUserId(item.getReplyUser());
                }
            }
            commentEntity.setCommentType(2);
        }
        // The sender's nickname is set in both branches.
        commentEntity.setByNickName(item.getNickname());
        return commentEntity;
    }
}
