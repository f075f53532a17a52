package com.galrotro.chookr.person;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.UserEntity;
import com.galrotro.chookr.event.HeadImgEvent;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.ui.fragment.BaseFragment;
import com.galrotro.chookr.ui.widget.CircleImageView;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.chookr.utils.ScreenUtils;
import com.galrotro.template.utils.SPUtils;
import com.galrotro.template.utils.TextUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description 我的
 */
public class MyFragment extends BaseFragment implements MyPagerContact.View {
    Bitmap headImg;
    private boolean hidden;
    @Bind(R.id.mScrollView)
    ScrollView mScrollView;
    @Bind(R.id.iv_head)
    CircleImageView iv_head;
    @Bind(R.id.tv_nick_name)
    TextView tv_nick_name;
    @Bind(R.id.tv_sign)
    TextView tv_sign;
    @Bind(R.id.tv_recipes_num)
    TextView tv_recipes_num;
    @Bind(R.id.tv_works_num)
    TextView tv_works_num;
    @Bind(R.id.tv_post_num)
    TextView tv_post_num;
    @Bind(R.id.tv_draft_num)
    TextView tv_draft_num;
    @Bind(R.id.tv_msg_num)
    TextView tv_msg_num;//消息
    @Bind(R.id.llyt_layout_num)
    LinearLayout llyt_layout_num;

    @Bind(R.id.tv_my_recipes)
    TextView tvMyRecipes;

    @Bind(R.id.tv_my_works)
    TextView tvMyWorks;

    @Bind(R.id.tv_my_post)
    TextView tvMyPost;

    @Bind(R.id.tv_my_collection)
    TextView tvMyCollection;

    @Bind(R.id.tv_my_draft_box)
    TextView tvMyDraftBox;

    @Bind(R.id.tv_my_dynamic_message)
    TextView tvMyDynamicMessage;

    @Bind(R.id.tv_my_feedback)
    TextView tvMyFeedback;

    @Bind(R.id.tv_my_system_settings)
    TextView tvMySystemSettings;

    private MyPagerPresenter mPresenter;
    private boolean isHave = false;

    @Override
    protected void initDate(Bundle savedInstanceState) {
        super.initDate(savedInstanceState);
        mPresenter = new MyPagerPresenter(mContext, this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ((BaseActivity) mContext).ajustSystemStatusBar(R.color.theme_color);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isHave = true;
        if ((Boolean) SPUtils.get(mContext, "isLogin", false)) {
            UserEntity entity = AccountManager.getInstance().getInfo();
            showUserinfo(entity);
            mPresenter.queryInfo(AccountManager.getInstance().getUserId());
            mPresenter.unReadMessage(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken());
        } else {
            iv_head.setImageResource(R.mipmap.default_avatar);//默认头像
            tv_nick_name.setText(R.string.my_login_register);
            tv_sign.setText(R.string.my_no_sign);
            tv_recipes_num.setText("0");
            tv_works_num.setText("0");
            tv_post_num.setText("0");
            tv_draft_num.setVisibility(View.GONE);
            tv_msg_num.setVisibility(View.GONE);
        }
        tvMyRecipes.setText(R.string.my_recipes);
        tvMyWorks.setText(R.string.my_works);
        tvMyPost.setText(R.string.my_post);
        tvMyCollection.setText(R.string.my_collection);
        tvMyDraftBox.setText(R.string.my_draft_box);
        tvMyDynamicMessage.setText(R.string.my_dynamic_message);
        tvMyFeedback.setText(R.string.my_feedback);
        tvMySystemSettings.setText(R.string.my_system_settings);
    }

    public void queryData() {
        if (isHave) {
            if ((Boolean) SPUtils.get(mContext, "isLogin", false)) {
                UserEntity entity = AccountManager.getInstance().getInfo();
                showUserinfo(entity);
                mPresenter.queryInfo(AccountManager.getInstance().getUserId());
                mPresenter.unReadMessage(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken());
            } else {
                iv_head.setImageResource(R.mipmap.default_avatar);//默认头像
                tv_nick_name.setText(R.string.my_login_register);
                tv_sign.setText(R.string.my_no_sign);
                tv_recipes_num.setText("0");
                tv_works_num.setText("0");
                tv_post_num.setText("0");
                tv_draft_num.setVisibility(View.GONE);
                tv_msg_num.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my);
        ((BaseActivity) mContext).ajustSystemStatusBar(R.color.theme_color);
        ButterKnife.bind(this, mContentView);
        ViewGroup.LayoutParams params = llyt_layout_num.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(mContext);
        llyt_layout_num.setLayoutParams(params);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @OnClick({R.id.iv_head, R.id.tv_nick_name, R.id.btn_recipes, R.id.btn_works, R.id.btn_post,
            R.id.btn_my_collection, R.id.btn_draft_box, R.id.btn_dynamic_message, R.id.btn_feedback, R.id.btn_system_settings})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                if (AppUtils.isLogin(mContext, false)) {
                    PersonInfoActivity.startPersonInfoActivity(mContext);
                }
                break;
            case R.id.btn_post:
                if (AppUtils.isLogin(mContext, false)) {
                    PostActivity.startPostActivity(mContext);
                }
                break;
            case R.id.tv_nick_name:
                if (AppUtils.isLogin(mContext, false)) {
                }
                break;
            case R.id.btn_recipes:
                if (AppUtils.isLogin(mContext, false)) {
                    RecipeActivity.startRecipeActivity(mContext);
                }
                break;
            case R.id.btn_works:
                if (AppUtils.isLogin(mContext, false)) {
                    WorksActivity.startWorksActivity(mContext);
                }
                break;
            case R.id.btn_my_collection:
                if (AppUtils.isLogin(mContext, false)) {
                    MyCollectionActivity.startMyCollectionActivity(mContext);
                }
                break;
            case R.id.btn_draft_box:
                if (AppUtils.isLogin(mContext, false)) {
                    DraftBoxActivity.startDraftBoxActivity(mContext);
                }
                break;
            case R.id.btn_dynamic_message:
                if (AppUtils.isLogin(mContext, false)) {
                    MessageActivity.startMessageActivity(mContext);
                }
                break;
            case R.id.btn_feedback:
                FeedbackActivity.startFeedbackActivity(mContext);
                break;
            case R.id.btn_system_settings:
                SettingActivity.startSettingActivity(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    public void onQueryInfoSuccess(final UserEntity entity) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserEntity.deleteAll(UserEntity.class);
                    if (entity != null) {
                        entity.setAccessToken(SPUtils.get(mContext, "accessToken", "").toString());
                        entity.save();
                        AccountManager.getInstance().updateAccount();
                    }
                    showUserinfo(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    private void showUserinfo(UserEntity entity) {
        if (entity != null) {
            if (!TextUtils.isEmpty(entity.getHeadImage())) {
                iv_head.setWithBorder(true);
                iv_head.setBorderColor(Color.parseColor("#ffffff"));
                iv_head.setBorderWidth(3);
                if (headImg == null) {
                    Log.e(TAG, "showUserinfo: "+entity.getHeadImage());
                    ImageManager.getInstance(mContext).loadImage(mContext, entity.getHeadImage(), iv_head, 0);
                }
            } else {
                iv_head.setImageResource(R.mipmap.default_avatar);
            }
            tv_nick_name.setText(entity.getNickname());
            String sign = entity.getSignature();
            if (!TextUtils.isEmpty(sign)) {
                tv_sign.setText(sign);
            } else {
                tv_sign.setText(R.string.my_no_sign);
            }
            tv_recipes_num.setText(TextUtils.isEmpty(entity.getTotalRecipe()) ? "0" : entity.getTotalRecipe());
            tv_works_num.setText(TextUtils.isEmpty(entity.getTotalProduction()) ? "0" : entity.getTotalProduction());
            tv_post_num.setText(TextUtils.isEmpty(entity.getTotalInvitation()) ? "0" : entity.getTotalInvitation());

            if (TextUtils.isEmpty(entity.getTotalDrafts()) || "0".equals(entity.getTotalDrafts())) {
                tv_draft_num.setVisibility(View.GONE);
            } else {
                tv_draft_num.setVisibility(View.VISIBLE);
                tv_draft_num.setText(Integer.parseInt(entity.getTotalDrafts()) > 99 ? "99+" : entity.getTotalDrafts());
            }
        }
    }

    @Override
    public void onLoadMessageNumSuccess(String messageNum) {
        if (TextUtils.isEmpty(messageNum) || "0".equals(messageNum)) {
            tv_msg_num.setVisibility(View.GONE);
        } else {
            tv_msg_num.setVisibility(View.VISIBLE);
            tv_msg_num.setText(Integer.parseInt(messageNum) > 99 ? "99+" : messageNum);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container,
                savedInstanceState);

        ButterKnife.bind(this, rootView); // 绑定framgent来使用注入的view

        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HeadImgEvent event) {
        if (event != null) {
            if (event.imgUrl != null) {
                headImg = event.imgUrl;

                Log.e(TAG, "onEvent: headImg-->"+headImg);
                iv_head.setImageBitmap(headImg);
            } else {
                ImageManager.getInstance(getActivity()).loadBitmapImage(
                        getActivity(),event.url,iv_head);

            }

        }

    }
}
