/*
 * Fills each row of a post's comment list and wires the row's actions to the presenter. For each
 * comment it shows the avatar, name, date, an optional image, the text and a delete button, plus a
 * nested reply list built by hand in showReplayList. Replying or deleting, on a comment or on a
 * reply, builds a CommentEntity or an id set and calls the presenter's commentReplyInvitation or
 * delInvitation; the results go to the view, not back here. Each comment's see-more flag is kept
 * on its entity, so a row that is bound again keeps its expanded or shrunk reply list. The context
 * is cast to Activity and FragmentActivity, so the adapter must be created with one.
 */
package com.galrotro.chookr.circle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brucetoo.imagebrowse.ImageBrowseDialogFragment;
import com.brucetoo.imagebrowse.Utils;
import com.brucetoo.imagebrowse.widget.ImageInfo;
import com.brucetoo.imagebrowse.widget.PhotoView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.CommentEntity;
import com.galrotro.chookr.bean.PostCommentEntity;
import com.galrotro.chookr.bean.PostReplyEntity;
import com.galrotro.chookr.http.HttpUrl;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.recipes.page.HomePageNewActivity;
import com.galrotro.chookr.ui.widget.CircleImageView;
import com.galrotro.chookr.ui.widget.emoji.dialog.CommentFun;
import com.galrotro.chookr.ui.widget.emoji.dialog.InputCommentListener;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.chookr.utils.DensityUtils;
import com.galrotro.chookr.utils.ScreenUtils;
import com.galrotro.template.ui.dialog.DialogListener;
import com.galrotro.template.ui.dialog.DialogUtils;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.SPUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * PackageName:com.galrotro.chookr.circle
 * Description: //帖子详情评论列表adapter
 */
public class PostDetailAdapter extends BaseQuickAdapter<PostCommentEntity> {
    /**
     * The presenter that sends every reply and delete request started from a row.
     */
    private PostDetailPresenter mPresenter;

    public PostDetailAdapter(Context context, PostDetailPresenter presenter) {
        // Starts with no data; rows exist only once a comment list is given to the adapter.
        super(context, R.layout.item_post_deatil, null);
        mPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PostCommentEntity entity) {
        CircleImageView iv_head = (CircleImageView) helper.getView(R.id.iv_head);

        ImageManager.getInstance(mContext).loadAvatarImage(mContext, entity.getHeadImage(), iv_head, R.mipmap.default_avatar
        );

        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Boolean) SPUtils.get(mContext, "isLogin", false)) {
                    HomePageNewActivity.startHomePageActivity(mContext, entity.getUserId());
                } else {
                    HomePageNewActivity.startHomePageActivity(mContext, entity.getUserId());

                }
            }
        });

        helper.setText(R.id.tv_nick_name, entity.getNickname());
        // When the application's local flag is set, the raw createTime string is shown; otherwise
        // it goes through AppUtils.formatDate.
        String createTime = ChookrApplication.getInstance().getIsLocal() ? entity.getCreateTime() : AppUtils.formatDate(entity.getCreateTime());
        helper.setText(R.id.tv_date, createTime);
        final PhotoView iv_img = (PhotoView) helper.getView(R.id.iv_img);
        LinearLayout llyt_image = (LinearLayout) helper.getView(R.id.llyt_image);

        // An empty image path hides the whole image block; the visible branch sets its size and
        // loads the picture.
        if (com.galrotro.template.utils.TextUtils.isEmpty(entity.getImgUrl())) {
            llyt_image.setVisibility(View.GONE);
        } else {
            llyt_image.setVisibility(View.VISIBLE);
            // The thumbnail URL joins the image base with the stored image path; passing 0, 0 as
            // width and height is given to the library as is. The context must be an Activity or
            // this cast throws.
            String thumbnailUrl = Utils.getThumbnailImageUrl((Activity) mContext, HttpUrl.IMAGE_URL + entity.getImgUrl(), 0, 0);
            // The image spans the screen width less 24dp, at a 0.54 height ratio. For example, on
            // a 1080px-wide screen at density 3, 24dp is 72px, so the width is 1008 and the height
            // is (int) 544.32 = 544.
            int width = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 24);
            int height = (int) (width * 0.54);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            iv_img.setLayoutParams(lp);
            // Disabled until loadingListener sees the bitmap finish loading; a disabled view does
            // not fire its click listener, so the zoom view cannot open before the image is shown.
            iv_img.setEnabled(false);

            // Shows a placeholder while loading and caches in memory and on disk, so rebinding a
            // reused row does not fetch again.
            ImageLoader.getInstance().displayImage(thumbnailUrl, iv_img, new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.mipmap.default_image)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .build(),
                    loadingListener);
        }

        final EmojiconTextView tv_comm_content = (EmojiconTextView) helper.getView(R.id.tv_comm_content);
        // Emoji are drawn at 18sp converted to pixels, the same size as in reply rows.
        tv_comm_content.setEmojiconSize(DensityUtils.sp2px(mContext, 18));
        if (!com.galrotro.template.utils.TextUtils.isEmpty(entity.getContent())) {
            tv_comm_content.setVisibility(View.VISIBLE);
            tv_comm_content.setText(entity.getContent());
        } else {
            tv_comm_content.setVisibility(View.GONE);
        }

        // Long press copies the shown comment text to the clipboard; returning true consumes the
        // event.
        tv_comm_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //剪切板Manager实例
                android.content.ClipboardManager cm = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(tv_comm_content.getText());
                ToastUtil.showLong(mContext, R.string.copy_success);
                return true;
            }
        });

        LinearLayout btn_reply = (LinearLayout) helper.getView(R.id.btn_reply);
        LinearLayout llyt_reply_layout = (LinearLayout) helper.getView(R.id.llyt_reply_layout);

        TextView btn_delete = (TextView) helper.getView(R.id.btn_delete);
        // The login flag is checked first, so the user ids are compared only for a logged-in user;
        // the button shows only on the user's own comment.
        if ((Boolean) SPUtils.get(mContext, "isLogin", false) && AccountManager.getInstance().getUserId().equals(entity.getUserId())) {
            btn_delete.setVisibility(View.VISIBLE);
        } else {
            btn_delete.setVisibility(View.GONE);
        }


        // Opens the zoom viewer with a one-item list at index 0, the full-size URL and the
        // thumbnail view's position info.
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> imageList = new ArrayList<String>();
                imageList.add(HttpUrl.IMAGE_URL + entity.getImgUrl());

                ArrayList<ImageInfo> imgImageInfos = new ArrayList<ImageInfo>();
                imgImageInfos.add(iv_img.getInfo());
                ImageBrowseDialogFragment.enterZoomImageView((FragmentActivity) mContext, iv_img, imgImageInfos, imageList, 0);
            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                DialogUtils.showIsOkDialog(mContext, mContext.getString(R.string.confirm_text),
                        mContext.getString(R.string.cancel_text), mContext.getString(R.string.sure_to_delete), "", new DialogListener() {
                            @Override
                            public void onComplete() {
                                // Deletes with type 4, which the presenter sends under the
                                // invitationId key; the comment's invitationId is passed both as
                                // the object to delete and as the parent id in the result.
                                mPresenter.delInvitation(AccountManager.getInstance().getUserId(),
                                        AccountManager.getInstance().getToken(), entity.getInvitationId(),
                                        4, entity.getInvitationId());
                            }

                            @Override
                            public void onFail() {

                            }
                        });
            }
        });

        final LinearLayout llyt_reply_list = (LinearLayout) helper.getView(R.id.llyt_reply_list);
        final TextView btn_see_more = (TextView) helper.getView(R.id.btn_see_more);
        final LinearLayout btn_shrink = (LinearLayout) helper.getView(R.id.btn_shrink);

        // Read once per bind; the click handlers below update the entity so later binds see the
        // change.
        final boolean isSeeMore = entity.isSeeMore();

        final List<PostReplyEntity> replyList = entity.getReplyRows();
        // A null or empty reply list hides the whole reply block.
        if (replyList != null && replyList.size() > 0) {
            llyt_reply_layout.setVisibility(View.VISIBLE);
            // Up to three replies are shown in full with neither toggle. With more, the flag
            // chooses between all replies plus a shrink button, or the first three plus a see-more
            // button. For example, with 5 replies collapsed, 3 rows and see-more show; tapping it
            // shows all 5 and sets the flag to true.
            if (replyList.size() <= 3) {
                btn_see_more.setVisibility(View.GONE);
                btn_shrink.setVisibility(View.GONE);
                showReplayList(llyt_reply_list, replyList, entity.getInvitationId());
            } else {
                if (isSeeMore) {
                    btn_see_more.setVisibility(View.GONE);
                    btn_shrink.setVisibility(View.VISIBLE);

                    showReplayList(llyt_reply_list, replyList, entity.getInvitationId());
                } else {
                    btn_see_more.setVisibility(View.VISIBLE);
                    btn_shrink.setVisibility(View.GONE);

                    ArrayList<PostReplyEntity> mList = new ArrayList<>();
                    // Safe to take indexes 0 to 2 because this branch only runs with more than
                    // three replies.
                    for (int i = 0; i < 3; i++) {
                        PostReplyEntity postReplyEntity = replyList.get(i);
                        mList.add(postReplyEntity);
                    }
                    showReplayList(llyt_reply_list, mList, entity.getInvitationId());
                }

                // The toggle listeners are set only when a list can be shortened; they capture
                // this row's full reply list.
                btn_see_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btn_see_more.setVisibility(View.GONE);
                        btn_shrink.setVisibility(View.VISIBLE);
                        showReplayList(llyt_reply_list, replyList, entity.getInvitationId());
                        // Stores the expanded state on the comment so it survives the row being
                        // reused on scroll.
                        entity.setSeeMore(true);
                    }
                });

                btn_shrink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btn_see_more.setVisibility(View.VISIBLE);
                        btn_shrink.setVisibility(View.GONE);

                        ArrayList<PostReplyEntity> mList = new ArrayList<>();
                        for (int i = 0; i < 3; i++) {
                            PostReplyEntity postReplyEntity = replyList.get(i);
                            mList.add(postReplyEntity);
                        }
                        showReplayList(llyt_reply_list, mList, entity.getInvitationId());
                        entity.setSeeMore(false);
                    }
                });
            }
        } else {
            llyt_reply_layout.setVisibility(View.GONE);
        }

        btn_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops here when AppUtils.isLogin returns false.
                if (!AppUtils.isLogin(mContext, false)) {
                    return;
                }

                // Builds a reply addressed to this comment (reply type 1); its content is filled
                // only when the user commits text.
                final CommentEntity commentEntity = parseCommentEntity(entity);
                CommentFun.inputComment((Activity) mContext, null, btn_reply, commentEntity, new InputCommentListener() {
                    @Override
                    public void onCommitComment(String content) {
                        commentEntity.setContent(content);

                        mPresenter.commentReplyInvitation(commentEntity);
                    }
                });
            }
        });
    }

    /**
     * One listener is shared by every row; it re-enables whichever view its bitmap was loaded
     * into.
     */
    private ImageLoadingListener loadingListener = new SimpleImageLoadingListener() {

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            view.setEnabled(true);
        }
    };

    /**
     * Removes all reply views and inflates a new row per reply, so switching between three and all
     * replies rebuilds the list. A null layout or list leaves the layout unchanged.
     */
    private void showReplayList(LinearLayout layout, List<PostReplyEntity> list, final String invitationId) {
        if (layout == null || list == null) {
            return;
        }
        layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Inflated with no parent, so layout attributes on the item's root are not applied;
            // addView gives the row default parameters.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_post_reply, null);

            EmojiconTextView tv_reply_content = (EmojiconTextView) view.findViewById(R.id.tv_reply_content);
            tv_reply_content.setEmojiconSize(DensityUtils.sp2px(mContext, 18));

            final PostReplyEntity entity = list.get(i);
            formatComment(tv_reply_content, entity);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a logged-in user, tapping someone else's reply opens a reply to it
                    // (reply type 2); tapping their own reply asks to delete it with type 2, its
                    // replyId and the parent invitationId.
                    if (AppUtils.isLogin(mContext, false)) {
                        if (!AccountManager.getInstance().getUserId().equals(entity.getUserId())) {
                            final CommentEntity commentEntity = parseCommentEntity(entity);

                            CommentFun.inputComment((Activity) mContext, null, view, commentEntity, new InputCommentListener() {
                                @Override
                                public void onCommitComment(String content) {
                                    commentEntity.setContent(content);
                                    mPresenter.commentReplyInvitation(commentEntity);
                                }
                            });
                        } else {
                            DialogUtils.showIsOkDialog(mContext, mContext.getString(R.string.confirm_text),
                                    mContext.getString(R.string.cancel_text), mContext.getString(R.string.sure_to_delete), "", new DialogListener() {
                                        @Override
                                        public void onComplete() {
                                            mPresenter.delInvitation(AccountManager.getInstance().getUserId(),
                                                    AccountManager.getInstance().getToken(), entity.getReplyId(),
                                                    2, invitationId);
                                        }

                                        @Override
                                        public void onFail() {

                                        }
                                    });
                        }
                    }
                }
            });
            // Copies the reply's raw content only, without the names that formatComment adds.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //剪切板Manager实例
                    android.content.ClipboardManager cm = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(entity.getContent());
                    ToastUtil.showLong(mContext, R.string.copy_success);
                    return true;
                }
            });
            layout.addView(view);
        }
    }

    /**
     * 评论回复 格式化显示
     *
     * @param tv     所在的 TextView
     * @param entity 帖子回复实体类
     */
    private void formatComment(TextView tv, PostReplyEntity entity) {
        // Without a target nickname a reply reads as "name:content"; with one it reads "name", the
        // reply string, then "target: content". All user text is HTML-escaped before Html.fromHtml
        // parses the markup; a null value is joined in as the text "null".
        if (com.galrotro.template.utils.TextUtils.isEmpty(entity.getByNickName())) {
            String commStr = htmlText(entity.getNickname()) + ":<font color='#909090'>" + htmlText(entity.getContent()) + "</font>";
            tv.setText(Html.fromHtml(commStr));
        } else {
            String str = htmlText(entity.getNickname()) + "<font color='#909090'>" + mContext.getString(R.string.reply) + "</font>" + htmlText(entity.getByNickName()) + ": <font color='#898989'>" + htmlText(entity.getContent()) + "</font>";
            tv.setText(Html.fromHtml(str));
        }
    }

    /**
     * Escapes characters such as <, > and & so user text is shown as text and not read as markup.
     */
    private static String htmlText(String text) {
        return text == null ? null : android.text.TextUtils.htmlEncode(text);
    }

    /**
     * Builds a reply to a top-level comment: comment type 2, reply type 1, the comment's
     * invitationId, and the comment author as the target user.
     */
    private CommentEntity parseCommentEntity(PostCommentEntity entity) {
        final CommentEntity commentEntity = new CommentEntity();
        commentEntity.setUserId(AccountManager.getInstance().getUserId());
        commentEntity.setAccessToken(AccountManager.getInstance().getToken());
        //回复评论者是自己时，不显示用户昵称
        commentEntity.setByUserId(entity.getUserId());
        if (AccountManager.getInstance().getUserId().equals(entity.getUserId())) {
            commentEntity.setByNickName("");
        } else {
            commentEntity.setByNickName(entity.getNickname());
        }
        commentEntity.setNickName(AccountManager.getInstance().getUserName());
        commentEntity.setCommentType(2);
        commentEntity.setInvitationId(entity.getInvitationId());
        commentEntity.setReplyType(1);
        return commentEntity;
    }

    /**
     * Builds a reply to a reply: reply type 2 and the reply's replyId, which the presenter sends
     * as the target id. The target nickname is always the reply author's, even when that author is
     * the current user.
     */
    private CommentEntity parseCommentEntity(PostReplyEntity entity) {
        final CommentEntity commentEntity = new CommentEntity();
        commentEntity.setUserId(AccountManager.getInstance().getUserId());
        commentEntity.setAccessToken(AccountManager.getInstance().getToken());
        commentEntity.setByUserId(entity.getUserId());
        commentEntity.setByNickName(entity.getNickname());
        commentEntity.setNickName(AccountManager.getInstance().getUserName());
        commentEntity.setCommentType(2);
        commentEntity.setInvitationId(entity.getInvitationId());
        commentEntity.setReplyId(entity.getReplyId());
        commentEntity.setReplyType(2);
        return commentEntity;
    }
};
