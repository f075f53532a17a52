/*
 * Shows one post and its comments: it reads the post id from the intent extras, asks a presenter
 * for the post info and for pages of 10 comments, and draws the results in the
 * PostDetailContact.View callbacks. showThemePostView turns the post text and its comma-separated
 * image paths into an ordered list of text and image items. loadPostCommentListDataView adds each
 * page of comments to commentList. Pull-to-refresh and load-more on the SpringView ask again after
 * one second, and they share pageNum and isHasMoreData. A composed comment arrives as a
 * CommentEvent, may upload its image first, and then goes to the presenter; success and delete
 * callbacks either change commentList in place or reload page 1.
 */
package com.galrotro.chookr.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brucetoo.imagebrowse.ImageBrowseDialogFragment;
import com.brucetoo.imagebrowse.widget.ImageInfo;
import com.brucetoo.imagebrowse.widget.PhotoView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.CommentEntity;
import com.galrotro.chookr.bean.DeletePostCommentEntity;
import com.galrotro.chookr.bean.PostCommentEntity;
import com.galrotro.chookr.bean.PostContentEntity;
import com.galrotro.chookr.bean.PostDetailEntity;
import com.galrotro.chookr.bean.PostReplyEntity;
import com.galrotro.chookr.event.CircleRefreshEvent;
import com.galrotro.chookr.event.CommentEvent;
import com.galrotro.chookr.event.PostDetailEvent;
import com.galrotro.chookr.http.HttpUrl;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.push.DifficultyTypeActivity;
import com.galrotro.chookr.recipes.page.HomePageNewActivity;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.ui.widget.CircleImageView;
import com.galrotro.chookr.ui.widget.CustomLinearLayoutManager;
import com.galrotro.chookr.ui.widget.CustomListView;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.template.ui.dialog.DialogListener;
import com.galrotro.template.ui.dialog.DialogUtils;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.SPUtils;
import com.galrotro.template.utils.TextUtils;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.container.NoMoreDataFooter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostDetailActivity extends BaseActivity implements SpringView.OnFreshListener, PostDetailContact.View{
    @Bind(R.id.mScrollView)
    ScrollView mScrollView;
    @Bind(R.id.tv_post_title)
    TextView tv_post_title;
    @Bind(R.id.iv_head)
    CircleImageView iv_head;
    @Bind(R.id.tv_nick_name)
    TextView tv_nick_name;
    @Bind(R.id.tv_comment_num)
    TextView tv_comment_num;
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.post_content_listView)
    CustomListView post_content_listView;
    @Bind(R.id.post_comment_listView)
    RecyclerView post_comment_listView;
    @Bind(R.id.springview)
    SpringView springview;

    @Bind(R.id.btn_delete)
    TextView btn_delete;
    @Bind(R.id.llyt_head)
    LinearLayout llyt_head;

    private ThemePostContentAdapter contentAdapter;//帖子内容adapter
    private PostDetailPresenter mPresenter;
    /**
     * Ordered text and image items of the post. This same list object is given to contentAdapter,
     * changed in place, and passed to updateList. Its indexes must match the content list view's
     * rows.
     */
    private List<PostContentEntity> contentList = new ArrayList<>();
    private String invitationId = "";//帖子ID
    /**
     * The next comment page to request. Setting it to 1 makes the next loaded page replace
     * commentList rather than add to it, and it goes up by one after each page that is not null.
     */
    private int pageNum = 1;
    /**
     * True while the last loaded page held a full 10 comments. onLoadmore checks it before asking
     * for more.
     */
    private boolean isHasMoreData = true;//下拉刷新 上拉加载相关
    /**
     * Every comment page loaded so far, in order. The getPosition helpers search it by invitation
     * id.
     */
    private List<PostCommentEntity> commentList = new ArrayList<>();
    private PostDetailAdapter mAdapter;
    /**
     * Mirrors the count shown in tv_comment_num. It is set from the post's reply count and goes
     * down by one on each floor deletion, never below 0.
     */
    private int comment_num = 0;
    private boolean isCircleHome = false;//是否从主页进来 true 是 false 否
    public static final String INVITATION_ID_KEY = "invitation_id_key";
    /**
     * Opens the detail screen for the given post id with isCircleHome set to false.
     */
    public static void startPsotDetailActivity(Context context, String invitationId){
        Intent intent = new Intent(context, PostDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(INVITATION_ID_KEY, invitationId);
        bundle.putBoolean("isCircleHome", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument starter, but the caller chooses isCircleHome. That flag only
     * decides whether deleting the post also posts a CircleRefreshEvent.
     */
    public static void startPsotDetailActivity(Context context, String invitationId, boolean isCircleHome){
        Intent intent = new Intent(context, PostDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(INVITATION_ID_KEY, invitationId);
        bundle.putBoolean("isCircleHome", isCircleHome);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // With no extras, invitationId stays "" and isCircleHome stays false.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            invitationId = bundle.getString(INVITATION_ID_KEY);
            isCircleHome = bundle.getBoolean("isCircleHome", false);
        }

        // initView uses both mPresenter and invitationId, so they have to be set here before it
        // runs.
        mPresenter = new PostDetailPresenter(mContext, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_detail;
    }

    @Override
    public void initView() {
        setTitleAndBack(R.string.post_detail, true);
        // Clears the app-wide holders for comment text and images, so nothing left there from an
        // earlier screen shows up in a new comment here.
        ChookrApplication.input_comment_content = "";//回复评论内容
        ChookrApplication.input_theme_comment_content = "";//评论内容
        ChookrApplication.input_theme_image = "";//评论携带的图片
        springview.setType(SpringView.Type.FOLLOW);
        // This activity is the SpringView listener, so pulling down calls onRefresh and pulling up
        // calls onLoadmore.
        springview.setListener(this);
        springview.setHeader(new AliHeader(mContext, true));
        springview.setFooter(new AliFooter(mContext, true));
        // 话题详情帖子内容
        contentAdapter = new ThemePostContentAdapter(mContext, contentList);
        post_content_listView.setAdapter(contentAdapter);
        post_content_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//图片预览
                // Only image items (textType 1) open the image browser; taps on text items do
                // nothing.
                if(contentList.get(position).getTextType() == 1){
                    ArrayList<String> imageList = getImageList();
                    // The clicked URL is built the same way getImageList builds its entries, so
                    // equals can match. po counts images only: with items [text, img a, text, img
                    // b], a tap on position 3 gives imageList [IMAGE_URL+a, IMAGE_URL+b] and po =
                    // 1.
                    int po = getImageIndex(imageList, HttpUrl.IMAGE_URL + contentList.get(position).getContent());
                    List<ImageInfo> infoArrayList = getImageInfo();
                    // The tapped row view is cast to PhotoView, so image rows in
                    // ThemePostContentAdapter must be PhotoView instances.
                    ImageBrowseDialogFragment.enterZoomImageView((FragmentActivity) mContext, (PhotoView) view, (ArrayList) infoArrayList, imageList, po);
                }
            }
        });
        // RecyclerView
        post_comment_listView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        // The comment adapter gets the presenter so it can make requests of its own, such as
        // deletes, whose results come back through this activity's callbacks.
        mAdapter = new PostDetailAdapter(mContext, mPresenter);
        post_comment_listView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {

            }
        });

        // 获取部分数据
        mPresenter.invitationInfo(invitationId);
        mPresenter.comentList(invitationId, pageNum, 10);

        // Returns the scroll view to the top so the screen opens at the post's title.
        mScrollView.smoothScrollTo(0, 0);
    }

    /**
     * 获取当前页面所有图片的信息
     *
     * @return
     */
    private List<ImageInfo> getImageInfo() {
        // Collects ImageInfo for image items only, in the same order as getImageList, so both
        // lists line up with the index given to the browser.
        List<ImageInfo> infoList = new ArrayList<>();
        for (int i = 0; i < contentList.size(); i++) {
            if (contentList.get(i).getTextType() == 1) {
                // Reads the child view at the same index as the item in contentList. This needs
                // one list-view child per contentList entry, starting at 0.
                PhotoView photoView = (PhotoView) post_content_listView.getChildAt(i);
                infoList.add(photoView.getInfo());
            }
        }
        return infoList;
    }

    /**
     * 获取图片地址
     *
     * @return
     */
    private ArrayList<String> getImageList() {
        // Builds full image URLs by putting HttpUrl.IMAGE_URL in front of each image item's path,
        // in content order.
        ArrayList<String> imageList = new ArrayList<>();
        for (int i = 0; i < contentList.size(); i++) {
            if (contentList.get(i).getTextType() == 1) {
                imageList.add(HttpUrl.IMAGE_URL + contentList.get(i).getContent());
            }
        }
        return imageList;
    }


    /**
     * 获取当前点击的位置索引
     *
     * @param images
     * @param imageUrl
     * @return
     */
    private int getImageIndex(ArrayList<String> images, String imageUrl) {
        // Returns the index of the first matching URL, or 0 when none matches, so the browser then
        // opens at the first image.
        int position = 0;
        for (int i = 0; i < images.size(); i++) {
            String url = images.get(i);
            if (imageUrl.equals(url)) {
                position = i;
                break;
            }
        }
        return position;
    }

    @OnClick({R.id.btn_comment, R.id.btn_report, R.id.btn_delete})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_delete://删除帖子
                DialogUtils.showIsOkDialog(mContext, mContext.getString(R.string.confirm_text), mContext.getString(R.string.cancel_text),
                        mContext.getString(R.string.sure_to_delete_post), "", new DialogListener() {
                            @Override
                            public void onComplete() {
                                // Only runs after the user confirms. Delete type 1 equals
                                // DELELTE_TYPE_POST, so success shows up in
                                // onDeletePostOrReplySuccess as a post deletion. The post id is
                                // passed in two argument positions.
                                mPresenter.delInvitation(AccountManager.getInstance().getUserId(),AccountManager.getInstance().getToken(), invitationId, 1, invitationId);
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                break;
            case R.id.btn_comment://评论
                // The login flag is read from shared preferences with false as the default.
                // SPUtils.get returns Object, so the value is cast to boolean.
                if((boolean)SPUtils.get(mContext, "isLogin", false)){
                    // The comment editor gets a type-1 entity, meaning a comment on the post
                    // itself, with the current user's id and token.
                    PostCommentEditActivity.startPostCommentEditActivity(mContext, parseCommentEntity(invitationId));
                }else{
                    AppUtils.enterLoginActivity(mContext);
                }

                break;
            case R.id.btn_report://举报帖子
                // Reporting stops here unless the AppUtils login check passes.
                if(!AppUtils.isLogin(mContext, false))return;
                DifficultyTypeActivity.startDifficultyTypeActivity(mContext, 2, 4, invitationId);
                break;
        }
    }

    @Override
    public void showThemePostView(final PostDetailEntity entity) {
        // The author row becomes visible only once post data has arrived.
        llyt_head.setVisibility(View.VISIBLE);
        contentList.clear();
        tv_post_title.setText(entity.getTitle());
        ImageManager.getInstance(mContext).loadAvatarImage(mContext, entity.getHeadImage(), iv_head, R.mipmap.default_avatar);
        // A tap on the avatar opens the author's home page; both branches make the same call, so
        // login state does not change the result.
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if((boolean)SPUtils.get(mContext, "isLogin", false)){
                    HomePageNewActivity.startHomePageActivity(mContext, entity.getUserId());
                }else{
                    HomePageNewActivity.startHomePageActivity(mContext, entity.getUserId());
                }
            }
        });
        tv_nick_name.setText(entity.getNickname());
        // When getIsLocal is true the create time is shown as it arrived; otherwise
        // AppUtils.formatDate formats it first.
        tv_date.setText(ChookrApplication.getInstance().getIsLocal() ? entity.getCreateTime() : AppUtils.formatDate(entity.getCreateTime()));
        comment_num = entity.getReplyCount();
        tv_comment_num.setText(String.valueOf(entity.getReplyCount()));

        if((boolean)SPUtils.get(mContext, "isLogin", false)){
            // 还需要判断用户ID 是否一致
            btn_delete.setVisibility(AccountManager.getInstance().getUserId().equals(entity.getUserId()) ? View.VISIBLE : View.GONE);
        }else{
            btn_delete.setVisibility(View.GONE);
        }

        String postContent = entity.getContent();
        String imageUrls = entity.getImgUrl();
        // Three layouts: no images gives one text item; no text gives one image item per
        // comma-separated path; when both are present they are merged below.
        if(TextUtils.isEmpty(imageUrls)){
            contentList.clear();
            PostContentEntity contentEntity = new PostContentEntity(0, postContent);
            contentList.add(contentEntity);

        }else if(TextUtils.isEmpty(postContent)){
            contentList.clear();
            String [] images = imageUrls.split(",");
            for(int i = 0; i< images.length; i++){
                PostContentEntity contentEntity = new PostContentEntity(1, images[i]);
                contentList.add(contentEntity);
            }
        }else{
            String [] images = imageUrls.split(",");
            // "{||}" marks where each image goes in the text. Each marker is wrapped in を so that
            // the split keeps it as its own piece. For example, "Hi{||}bye" with images "a.jpg"
            // becomes "Hiを{||}をbye", which splits into "Hi", "{||}", "bye", giving the items text
            // Hi, image a.jpg, text bye.
            if(postContent.indexOf("{||}") != -1){
                postContent = postContent.replace("{||}", "を{||}を");// 用特殊字符を替換锚点
                String [] contents = postContent.split("を");
                int j = 0;
                for(int i = 0; i< contents.length; i++){
                    // Pieces that are empty or only whitespace are skipped. A text that starts
                    // with a marker, such as "{||}x", gives a leading "" piece from the split.
                    if(TextUtils.isEmpty(contents[i].trim()))continue;
                    PostContentEntity contentEntity;
                    if("{||}".equals(contents[i])){
                        // Each marker takes the next image in order through j, so the text must
                        // not hold more markers than imageUrls has paths.
                        contentEntity = new PostContentEntity(1, images[j]);
                        j++;
                    }else{
                        contentEntity = new PostContentEntity(0, contents[i]);
                    }
                    contentList.add(contentEntity);
                }
            }else{
                // With no markers, the whole text comes first and every image follows it in order.
                PostContentEntity contentEntity = new PostContentEntity(0, postContent);
                contentList.add(contentEntity);
                for(int i = 0; i< images.length; i++){
                    contentEntity = new PostContentEntity(1, images[i]);
                    contentList.add(contentEntity);
                }
            }
        }

        // contentList was rebuilt in place above; updateList gives the adapter the new contents.
        contentAdapter.updateList(contentList);
    }

    @Override
    public void loadPostCommentListDataView(List<PostCommentEntity> list) {
        // The refresh or load animation is stopped first, even when list is null and nothing else
        // changes.
        springview.onFinishFreshAndLoad();
        if(list != null){
            // A page-1 result is a refresh, so it replaces the comments loaded before.
            if(pageNum == 1){// 刷新
                commentList.clear();
            }
            // A page shorter than 10 means it is the last one. For example, 7 results set
            // isHasMoreData to false, and later load-mores only close the footer.
            isHasMoreData = list.size() < 10 ? false : true;
            commentList.addAll(list);
            pageNum ++;

            // This checks the total count, not the size of this page. With 10 and then 3 results,
            // the total is 13, so the footer is not swapped, even though isHasMoreData is false.
            if(commentList != null && commentList.size() < 10){
                springview.setFooter(new NoMoreDataFooter(mContext));
            }
            mAdapter.setNewData(commentList);
        }
    }

    @Override
    public void onDeletePostOrReplySuccess(final DeletePostCommentEntity entity) {
        // Every list and view change here is posted to the main thread with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(entity.getDeleteType() == DELELTE_TYPE_POST){// 删除的是主贴
                    // Deleting the post ends the screen. When it was opened from the circle home,
                    // a CircleRefreshEvent is posted first.
                    if(isCircleHome)EventBus.getDefault().post(new CircleRefreshEvent());
                    PostDetailActivity.this.finish();
                }else if(entity.getDeleteType() == DELELTE_TYPE_FLOOR_POST){//删除楼层帖子
                    // A floor is found by its invitationId. getPosition returns 0 when no row
                    // matches, so the first row is then removed.
                    int position = getPosition(entity.getInvitationId());
                    commentList.remove(position);
                    // The count goes down by one but never below 0: 5 becomes 4, 1 becomes 0, and
                    // 0 stays 0.
                    int i = comment_num-1 <= 0 ? 0 : comment_num-1;
                    comment_num = i;
                    tv_comment_num.setText(String.valueOf(i));
                    mAdapter.setNewData(commentList);

                }else if(entity.getDeleteType() == DELELTE_TYPE_REPLY){//删除回复
                    int position = getPosition(entity.getInvitationId());
                    // A reply is found in two steps: the row by its invitationId, then the reply
                    // inside that row's replyRows by its replyId.
                    int position_reply = getPosition(commentList.get(position).getReplyRows(), entity.getReplyId());
                    commentList.get(position).getReplyRows().remove(position_reply);
                    mAdapter.setNewData(commentList);
                }
            }
        });
    }

    @Override
    public void onCommentOrReplySuccess(final CommentEntity entity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // CircleRefreshEvent is posted for every successful comment or reply, whatever
                    // its type.
                    EventBus.getDefault().post(new CircleRefreshEvent());
                    // Type 1 is a comment on the post. The drafts are cleared, the count and first
                    // page are reloaded, and pageNum = 1 makes the new page replace commentList.
                    if(entity.getCommentType() == 1){// 回复主帖的话 需要刷新第一页
                        ChookrApplication.input_theme_comment_content = "";
                        ChookrApplication.input_theme_image = "";
                        pageNum = 1;
                        mPresenter.invitationInfo(invitationId);
                        mPresenter.comentList(invitationId, pageNum, 10);
                        // 回复成功 刷新话题首页
                        EventBus.getDefault().post(new PostDetailEvent());

                    }else if(entity.getCommentType() == 2){// 回复评论
                        // Type 2 is a reply to a comment. It is added to the matching row without
                        // a refetch, and the adapter is told to redraw.
                        ChookrApplication.input_comment_content = "";
                        int position = getPosition(entity);
                        PostReplyEntity postReplyEntity = parsePostReplyEntity(entity);
                        commentList.get(position).getReplyRows().add(postReplyEntity);
                        mAdapter.notifyDataSetChanged();
                    }
                }catch (Exception ex){
                    // Any exception while updating is only printed, so a failed lookup leaves the
                    // list as it was.
                    ex.printStackTrace();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent event){
        if(event != null){
            final CommentEntity entity = event.getEntity();
            showProgressDialog();
            // With an image path, the image is uploaded first and the comment is sent after that.
            // Without one, the comment goes straight to the presenter.
            if(!TextUtils.isEmpty(entity.getImgUrl())){// 需要上传图片

                final PostContentEntity postContentEntity = new PostContentEntity(1, entity.getImgUrl(), false);
                final List<PostContentEntity> mList = new ArrayList<>();
                mList.add(postContentEntity);

                new UploadPostImageTask(mContext, mList).setListener(new UploadPostImageTask.UploadListener() {
                    @Override
                    public void loadDone(List<PostContentEntity> netImageUrls) {
                        if(netImageUrls != null){
                            // The local image path is swapped for the content of the first
                            // uploaded item before the comment is sent.
                            entity.setImgUrl(netImageUrls.get(0).getContent());//上传成功后的图片地址
                            mPresenter.commentReplyInvitation(entity);
                        }
                    }
                    @Override
                    public void loadFail() {
                        // An upload failure closes the progress dialog opened above and shows a
                        // toast; the comment is not sent.
                        dismissProgressDialog();
                        ToastUtil.showShort(mContext, R.string.upload_image_error);
                    }
                }).execute();

            }else{
                mPresenter.commentReplyInvitation(entity);
            }
        }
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

    @Override
    public void onRefresh() {
        // After a one-second delay, resets to page 1 and reloads both the post info and the first
        // comment page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNum = 1;
                mPresenter.invitationInfo(invitationId);
                mPresenter.comentList(invitationId, pageNum, 10);
            }
        }, 1000);
    }

    @Override
    public void onLoadmore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A further page is requested only after a full previous page; otherwise the
                // footer animation is just closed.
                if(isHasMoreData){
                    mPresenter.comentList(invitationId, pageNum, 10);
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
                // A failed load only stops the refresh or load animation; pageNum and the lists
                // stay as they were.
                springview.onFinishFreshAndLoad();
            }
        });
    }

    /**
     * 组装评论实体类
     * @param invitationId
     * @return
     */
    private CommentEntity parseCommentEntity(String invitationId){
        // Builds a type-1 comment, on the post itself, tagged with the current user's id and
        // access token.
        CommentEntity commentEntity = new CommentEntity();
        commentEntity.setUserId(AccountManager.getInstance().getUserId());
        commentEntity.setAccessToken(AccountManager.getInstance().getToken());
        commentEntity.setCommentType(1);
        commentEntity.setInvitationId(invitationId);
        return commentEntity;
    }

    /**
     * 封装回复实体类
     * @param commentEntity
     * @return
     */
    private PostReplyEntity parsePostReplyEntity(CommentEntity commentEntity){
        PostReplyEntity entity = new PostReplyEntity();
        entity.setReplyId(commentEntity.getReplyId());
        entity.setUserId(commentEntity.getUserId());
        entity.setNickname(commentEntity.getNickName());
        // replyType 1 stores empty target fields; 2 copies the target user's nickname and id. Any
        // other value leaves the target fields unset.
        if(commentEntity.getReplyType() == 1){
            entity.setByNickName("");
            entity.setByUserId("");
        }else if(commentEntity.getReplyType() == 2){
            entity.setByNickName(commentEntity.getByNickName());
            entity.setByUserId(commentEntity.getByUserId());
        }
        entity.setContent(commentEntity.getContent());
        return entity;

    }

    /**
     * 查找当前评论是在哪一条主贴上
     * @param entity 回复实体类
     * @return
     */
    private int getPosition(CommentEntity entity){
        // Finds the row whose invitationId equals the entity's, returning the first match or 0
        // when none matches.
        int position = 0;
        for(int i = 0; i < commentList.size(); i++){
            String invitationId = entity.getInvitationId();
            if(invitationId.equals(commentList.get(i).getInvitationId())){
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 查找当前删除评论是在哪一条主贴上
     * @param invitationId 主贴ID
     * @return
     */
    private int getPosition(String invitationId){
        // Same search as above, but by a bare id. It returns 0 when commentList is empty or no row
        // matches.
        int position = 0;
        for(int i = 0; i < commentList.size(); i++){
            if(invitationId.equals(commentList.get(i).getInvitationId())){
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 查找当前删除评论回复在哪一条主贴回复列表上
     * @param list
     * @param replyId
     * @return
     */
    private int getPosition(List<PostReplyEntity> list, String replyId){
        // Returns the first reply whose replyId matches, or 0 when the list is null or has no
        // match.
        int position = 0;
        if(list != null){
            for(int i = 0; i < list.size(); i++){
                if(replyId.equals(list.get(i).getReplyId())){
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * 删除帖子或者删除评论标示 1删除主帖 2删除评论
     */
    public static final int DELELTE_TYPE_POST = 1;
    public static final int DELELTE_TYPE_REPLY = 2;
    public static final int DELELTE_TYPE_GUESTBOOK = 3;
    public static final int DELELTE_TYPE_FLOOR_POST = 4;
}
