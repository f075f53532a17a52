/*
 * A single list screen with two modes chosen by the "type" extra. In mode 1 it shows a local list
 * of difficulty options, and tapping one posts a PushSelectEvent and closes the screen. With any
 * other type it loads report reasons from the server through FeedbackPresenter. The user picks
 * one, and if its code is "4" also types a reason, then submits with the title bar's right button.
 * The presenter reports back through loadDateView, loadDateViewFail, onReportSuccess and
 * onReportFail. Each of these dismisses the progress dialog that was shown before the request.
 */
package com.galrotro.chookr.push;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.ScreenChildEntity;
import com.galrotro.chookr.data.FalseData;
import com.galrotro.chookr.event.PushSelectEvent;
import com.galrotro.chookr.person.FeedbackContact;
import com.galrotro.chookr.person.FeedbackPresenter;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.ui.toast.CenterToast;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.KeyBoardUtils;
import com.galrotro.template.utils.SPUtils;
import com.galrotro.template.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DifficultyTypeActivity extends BaseActivity implements FeedbackContact.ReportView {

    @Bind(R.id.list_difficulty)
    RecyclerView listDifficulty;
    @Bind(R.id.edit_result)
    EditText edit_result;
    /**
     * Any type other than 1 is handled as a report in initData and initView, but rightOnClick's
     * free-text check only applies when the type is exactly 2.
     */
    public static final int DEFIIFCULTY_TYPE = 1;
    public static final int REPORT_TYPE = 2;
    private int type = DEFIIFCULTY_TYPE;
    private DifficultyTypeAdapter mAdapter;
    private ScreenChildEntity mScreenChildEntity;
    private FeedbackPresenter mFeedbackPresenter;
    /**
     * Starts as 2 and stays 2 when the two-argument starter is used; objectId then stays null.
     */
    private int operationType = 2;
    private String objectId;

    public static void startDifficultyTypeActivity(Context context, int type, int operationType, String objectId) {
        Intent intent = new Intent(context, DifficultyTypeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("operationType", operationType);
        intent.putExtra("objectId", objectId);
        context.startActivity(intent);
    }

    public static void startDifficultyTypeActivity(Context context, int type) {
        Intent intent = new Intent(context, DifficultyTypeActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void rightOnClick(View v) {
        KeyBoardUtils.closeKeybord(edit_result, mContext);
        // mScreenChildEntity is set only by an item tap, so submitting before any tap only shows a
        // hint.
        if (mScreenChildEntity == null) {
            ToastUtil.showShort(mContext, R.string.select_report_type);
        } else {
            // The selected item's name is sent as the feedback content unless the free-text case
            // below replaces it.
            String content = mScreenChildEntity.getName();
            // Code "4" is the item that shows the edit box, so its content must be typed; an empty
            // box shows a hint and nothing is sent.
            if (type == REPORT_TYPE && "4".equals(mScreenChildEntity.getCode())) {
                content = edit_result.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShort(mContext, R.string.select_report_content);
                    return;
                }
            }
            showProgressDialog();
            // The selected item's code is sent alongside the content, operationType and objectId.
            mFeedbackPresenter.feedback(content, operationType, objectId, mScreenChildEntity.getCode());
        }
    }

    @Override
    public void initData() {
        super.initData();
        mFeedbackPresenter = new FeedbackPresenter(this, this);

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to the defaults, 1 for type and 2 for operationType.
            type = intent.getIntExtra("type", DEFIIFCULTY_TYPE);
            operationType = intent.getIntExtra("operationType", 2);
            objectId = intent.getStringExtra("objectId");
        }
        if (type != DEFIIFCULTY_TYPE) {
            showProgressDialog();
            // The report reasons are requested in the saved language, "ZH" when no "language_code"
            // is stored. The list stays empty until loadDateView fills it.
            mFeedbackPresenter.searchDict("problemType", SPUtils.get(mContext, "language_code", "ZH").toString());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_difficulty_type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initView() {
        if (type == DEFIIFCULTY_TYPE) {
            setTitleAndBack(R.string.detail_kitchen_types, true);
        } else {
            pushShowTitle(R.string.report, R.string.finish_text, true);
        }
        // Mode 1 starts with the local list built from FalseData; report mode starts empty and
        // waits for the server.
        List list = type == DEFIIFCULTY_TYPE ? FalseData.getScreenChldDiff("0") : new ArrayList();
        mAdapter = new DifficultyTypeAdapter(mContext, list);
        listDifficulty.setLayoutManager(new LinearLayoutManager(mContext));
        listDifficulty.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                KeyBoardUtils.closeKeybord(edit_result, mContext);
                // Every item has its flag cleared before the tapped one is set, so only one item
                // is marked; without the loop the previous choice would stay marked.
                mScreenChildEntity = (ScreenChildEntity) mAdapter.getItem(position);
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    ((ScreenChildEntity) mAdapter.getItem(i)).setSelect(false);
                }
                mScreenChildEntity.setSelect(true);
                // A full refresh is needed because both the old and the new item changed their
                // check mark.
                mAdapter.notifyDataSetChanged();
                if (type == DEFIIFCULTY_TYPE) {
                    // In mode 1 the choice is handed to the EventBus subscribers as
                    // PushSelectEvent(0, item) and the screen closes at once.
                    EventBus.getDefault().post(new PushSelectEvent(0, mScreenChildEntity));
                    finish();
                } else {
                    // The free-text box is shown only while the item with code "4" is selected,
                    // and hidden again when another item is picked.
                    edit_result.setVisibility("4".equals(mScreenChildEntity.getCode()) ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the keyboard and finishes directly, and the key is consumed so the default
        // handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            KeyBoardUtils.closeKeybord(mContext);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void loadDateView(List<ScreenChildEntity> list) {
        dismissProgressDialog();
        // A null list leaves the current items in place, but the progress dialog is dismissed in
        // every case.
        if (list != null) {
            mAdapter.setNewData(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDateViewFail() {
        dismissProgressDialog();

    }

    @Override
    public void onReportSuccess() {
        dismissProgressDialog();
        CenterToast.showCustomToast(mContext, R.string.report_success);
        // The screen closes only after the server accepts the report; on failure it stays open so
        // the user can try again.
        finish();
    }

    @Override
    public void onReportFail() {
        dismissProgressDialog();
        CenterToast.showCustomToast(mContext, R.string.report_fail);
    }
}
