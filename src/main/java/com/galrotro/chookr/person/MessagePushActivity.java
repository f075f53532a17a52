/*
 * Lets the logged-in user turn comment and official push notifications on or off. The boxes start
 * from the cached account profile. A tap does not change a box; it asks MessagePushPresenter to
 * set the opposite state. Only onSetPushSuccess, once the server accepts, writes the new state
 * into the account, saves it and ticks or clears the box.
 */
package com.galrotro.chookr.person;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.UserEntity;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.ui.activity.BaseActivity;

/**
 * Comment (flag 1) and official (flag 2) push switches; the state sent is "1" on, "0" off.
 */
public class MessagePushActivity extends BaseActivity implements MessagePushContact.View, View.OnClickListener {
    public static void startMessagePushActivity(Context context) {
        Intent intent = new Intent(context, MessagePushActivity.class);
        context.startActivity(intent);
    }

    private CheckBox cb_comment_push;
    private CheckBox cb_official_push;
    private MessagePushPresenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_push;
    }

    @Override
    public void initView() {
        setTitleAndBack(R.string.message_push, true);
        mPresenter = new MessagePushPresenter(mContext, this);
        cb_comment_push = (CheckBox) findViewById(R.id.cb_comment_push);
        cb_official_push = (CheckBox) findViewById(R.id.cb_official_push);
        // The logged-in account's own states, as the server sent them with the profile.
        UserEntity account = AccountManager.getInstance().getInfo();
        // A missing account, or any value other than "1", shows the box unticked.
        cb_comment_push.setChecked(account != null && "1".equals(account.getCommentPushStatus()));
        cb_official_push.setChecked(account != null && "1".equals(account.getOfficialPushStatus()));
        cb_comment_push.setOnClickListener(this);
        cb_official_push.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A CheckBox has already toggled itself by the time onClick runs, and the next line undoes
        // that toggle.
        CheckBox box = (CheckBox) v;
        // The box goes back to its stored state until the server accepts the change.
        box.setChecked(!box.isChecked());
        // After the undo, isChecked is the stored state, so the opposite is sent: a box stored on
        // sends "0" and one stored off sends "1". The comment box sends flag 1 and the official
        // box flag 2.
        mPresenter.setPush(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken(),
                box.isChecked() ? "0" : "1", v.getId() == R.id.cb_comment_push ? 1 : 2);
    }

    @Override
    public void onSetPushSuccess(final int flag, final String state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This runs on the main thread. With no cached account the box still changes, but
                // nothing is saved.
                UserEntity account = AccountManager.getInstance().getInfo();
                if (account != null) {
                    // Any flag other than 1 is taken as the official switch.
                    if (flag == 1) {
                        account.setCommentPushStatus(state);
                    } else {
                        account.setOfficialPushStatus(state);
                    }
                    account.save();
                }
                (flag == 1 ? cb_comment_push : cb_official_push).setChecked("1".equals(state));
            }
        });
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
}
