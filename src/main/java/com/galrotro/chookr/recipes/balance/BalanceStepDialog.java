/*
 * Shows one recipe step as a full-screen dialog: the target weight, the step text and the live
 * reading from a connected scale. A weight comes in through onUpWeightChange from the step
 * fragment, or as the remembered weight at startup, and is set on bar_balance_progress. The bar's
 * progress listener then calls handlerProgressValueChange, which updates the number and the
 * colours and starts or stops a 1.5-second timer ring. The timer is also started by the finish
 * button or a scale button event. When the timer completes, a StepEvent carrying true is posted
 * and the dialog closes. The flags isStart, isFinish and mIsDimiss are shared by these paths, and
 * they decide whether a timer may start and which result gets reported.
 */
package com.galrotro.chookr.recipes.balance;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.BluWeightEntity;
import com.galrotro.chookr.bean.StepEntity;
import com.galrotro.chookr.blue.BlueMsgType;
import com.galrotro.chookr.blue.BlueOpenEvent;
import com.galrotro.chookr.event.BlueEvent;
import com.galrotro.chookr.event.StepEvent;
import com.galrotro.chookr.recipes.detail.step.StepFragment;
import com.galrotro.chookr.ui.activity.BaseBlueNewActivity;
import com.galrotro.chookr.ui.widget.BlueProgress;
import com.galrotro.chookr.ui.widget.circle.CircleSeekBar;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.chookr.utils.ScreenUtils;
import com.galrotro.template.utils.SPUtils;
import com.galrotro.template.utils.TextUtils;

import me.nereo.multi_image_selector.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceStepDialog extends DialogFragment implements StepFragment.OnUpWeightChangeListener {

    @Bind(R.id.btn_balance_finish)
    TextView btn_balance_finish;
    @Bind(R.id.btn_balance_close)
    ImageView btn_balance_close;
    @Bind(R.id.id_lyt_banlance_close)
    LinearLayout id_lyt_banlance_close;
    @Bind(R.id.bar_balance_progress)
    BlueProgress bar_balance_progress;
    @Bind(R.id.tv_balance_num)
    TextView tv_balance_num;
    @Bind(R.id.layout_balance)
    RelativeLayout layout_balance;
    @Bind(R.id.layout_balance_num)
    LinearLayout layout_balance_num;
    @Bind(R.id.tv_balance_no_connect)
    TextView tv_balance_no_connect;
    @Bind(R.id.btn_balance_reset)
    TextView btn_balance_reset;
    @Bind(R.id.progress1)
    BlueProgress progress1;
    @Bind(R.id.bar_balance_progress_image)
    BlueProgress bar_balance_progress_image;
    @Bind(R.id.btn_balance_progress)
    CircleSeekBar btn_balance_progress;
    @Bind(R.id.btn_balance_gou)
    ImageView btn_balance_gou;
    @Bind(R.id.tv_step_title)
    TextView tv_step_title;
    @Bind(R.id.tv_step_content)
    TextView tv_step_content;
    /**
     * The step's total-time string is parsed as the target weight in grams.
     */
    private StepEntity mStepEntity;
    /**
     * Only its remembered weight is read, once, in initData.
     */
    private BluWeightEntity mBluWeightEntity;
    /**
     * setUnitTitle sets this to "oz" or "gg", and it decides how handlerProgressValueChange
     * formats the live value.
     */
    private String unit = "gg";
    private String limitTitle;
    /**
     * Target in the current unit; each reading is compared against it to choose between the over,
     * exact and under cases.
     */
    private float limitProgress;
    /**
     * True while the timer is running or about to start; it keeps a second start from being made.
     * end() clears it, and so does the finish runnable.
     */
    private boolean isStart;
    private Activity mContext;
    private EventBus mEventBus;
    private int mPosition;
    private StepFragment mStepFragment;
    /**
     * Set in onDismiss. Once true, start() does nothing and a pending finish runnable returns
     * early.
     */
    private boolean mIsDimiss = false;
    private boolean isFirst;
    /**
     * Last remembered weight. onUpWeightChange sets it on the bar only when the new value differs
     * from this one.
     */
    private float reWight = 0;
    //计时器
    private ValueAnimator mValueAnimator;
    /**
     * Set just before the successful report, so that the onDismiss caused by that report does not
     * also report false.
     */
    private boolean isFinish = false;
    /**
     * Starts out false, so a BLUE_CONNECT event reporting a disconnection is ignored until a
     * connection has first been seen.
     */
    private boolean mBleDeviceConnectState;

    /** The system recreates the dialog through this constructor, from the arguments Bundle. */
    public BalanceStepDialog() {
    }

    /**
     * The step, weight and position are also kept in the arguments Bundle, so a recreated dialog
     * gets them back; the step fragment is not, and a recreated dialog runs without it.
     */
    public BalanceStepDialog(StepEntity stepEntity, BluWeightEntity bluWeightEntity, int position, StepFragment stepFragment) {
        this.mStepEntity = stepEntity;
        this.mBluWeightEntity = bluWeightEntity;
        this.mPosition = position;
        this.mStepFragment = stepFragment;
        Bundle args = new Bundle();
        args.putParcelable("step", stepEntity);
        args.putParcelable("weight", bluWeightEntity);
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are null only when the system recreated the dialog through the empty
        // constructor, so they are read back from the arguments.
        if (mStepEntity == null) {
            mStepEntity = getArguments().getParcelable("step");
            mBluWeightEntity = getArguments().getParcelable("weight");
            mPosition = getArguments().getInt("position");
        }
        mEventBus = EventBus.getDefault();
        // Registered here and unregistered in onDestroy, so BlueEvent delivery covers the whole
        // life of the fragment.
        mEventBus.register(this);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog's content is set, and the
        // DialogFragment sets that content only after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); //是否显示标题栏
        View view = inflater.inflate(R.layout.activity_balance_step, container);
        // An animation resource of 0 turns off the window's enter and exit animations.
        getDialog().getWindow().getAttributes().windowAnimations = 0;
        // Bound here because initView, called from onActivityCreated, depends on every field being
        // non-null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData has to run first, because setUnitTitle inside initView sets reWight on the bar.
        initData();
        initView();
    }

    private void initData() {
        // Requires mBluWeightEntity, which comes from the constructor or from the "weight"
        // argument.
        reWight = mBluWeightEntity.getRemenberWeight();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the theme colour while the dialog is showing; onDismiss switches back to white.
        initStatusBar(R.color.theme_color);
    }

    public void initView() {
        setUnitTitle();

        tv_step_content.setText(mStepEntity.getContent());

        // Reads the static connection state. When connected, it sets reWight on the bar, which
        // goes through the progress listener; when not, it sets 0.
        onConnect(BaseBlueNewActivity.isConnect());

        bar_balance_progress.setProgressListener(new BlueProgress.ProgressListener() {
            @Override
            public void onChange(float progress) {
                handlerProgressValueChange(progress);
            }
        });
        bar_balance_progress.postInvalidate();
        // Only a dialog built with a step fragment receives weight updates and can tare the scale.
        if (mStepFragment != null) {
            mStepFragment.setOnUpWeightChangeListener(this);
        }

        EventBus.getDefault().post(new BlueOpenEvent());
    }

    private void setUnitTitle() {
        String title;
        // Example: a total of "250" in grams gives limitProgress 250.0 and the title "250g". In
        // ounces, the converted string is parsed, and the title is that float followed by "oz". A
        // total that is not numeric makes Float.parseFloat throw.
        if (SPUtils.getWeightUnit(mContext).equals("oz")) {
            unit = "oz";
            limitProgress = Float.parseFloat(AppUtils.g_to_oz(mStepEntity.getTotalTime()));
            title = limitProgress + "oz";
        } else {
            unit = "gg";
            limitProgress = Float.parseFloat(mStepEntity.getTotalTime());
            title = (mStepEntity.getTotalTime()) + "g";
        }
        // All three bars are given one maximum, so the live fill and the target marker share a
        // scale.
        setProgressMax(BalanceHelp.getProgressMax(unit, limitProgress));
        // The image bar shows the target as a single mark, and its drawable changes with the over,
        // exact or under state.
        bar_balance_progress_image.setProgressSingle(limitProgress);
        tv_step_title.setText(title);
        limitTitle = title;

        // Sets the remembered weight on the bar without checking the connection; onConnect, which
        // initView calls next, resets it to 0 when no scale is connected.
        changeWeightByUnit(unit, reWight);
    }

    /**
     * 处理进度值与动画值变化
     */
    private void handlerProgressValueChange(final float progress) {
        // Moves to the UI thread, where the views are changed; mContext has to be non-null at this
        // point, which means the fragment is attached.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The connection is checked again for every update, since the static state can
                // change between readings.
                changeBalanceNumViewVisibilityByConnectState(BaseBlueNewActivity.isConnect());

                if (!BaseBlueNewActivity.isConnect()) {
                    // A stroke colour of 0 is fully transparent, so while disconnected the fill is
                    // hidden.
                    bar_balance_progress.setFinishedStrokeColor(0);
                } else {
                    if ("gg".equals(unit)) {
                        tv_balance_num.setText(BalanceHelp.parseG(String.valueOf(progress)));
                    } else if ("kg".equals(unit)) {
                        // parseKg and parseOz return arrays, and only the first element is shown.
                        String str[] = BalanceHelp.parseKg(String.valueOf(progress));
                        tv_balance_num.setText(str[0]);
                    } else if ("ml".equals(unit)) {
                        tv_balance_num.setText(BalanceHelp.parseG(String.valueOf(progress)));
                    } else if ("oz".equals(unit)) {
                        String str[] = BalanceHelp.parseOz(String.valueOf(progress));
                        tv_balance_num.setText(str[0]);
                    }
                    // Three cases. Example with a target of 250: a reading of 260 shows the
                    // over-target image and ends the timer; exactly 250 starts the timer after a
                    // 10 ms check; 240 shows green and ends any running timer.
                    if (progress > limitProgress) {
                        //有颜色进度条
                        bar_balance_progress_image.setBitDrawableNotInvalidate(R.mipmap.exceed);
                        bar_balance_progress.setFinishedStrokeColorNotInvalidate(mContext.getResources().getColor(R.color.table_default_color));
                        // The finish button's background is left alone while the timer runs, so
                        // the timer's own colours stay.
                        if (!isStart) {
                            btn_balance_finish.setBackgroundResource(R.drawable.circle_balance_bg);
                        }
                        end();
                    } else if (progress == limitProgress) {
                        //短暂等待，防止点乱跳
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The check is repeated when the runnable runs, against the value
                                // limitProgress has by then.
                                if (progress == limitProgress) {
                                    bar_balance_progress_image.setBitDrawableNotInvalidate(R.mipmap.achieve);
                                    bar_balance_progress.setFinishedStrokeColorNotInvalidate(mContext.getResources().getColor(R.color.green));
                                    if (!isStart) {
                                        btn_balance_finish.setBackgroundResource(R.drawable.circle_balance_green_bg);
                                    }

                                    //开始步骤计时器
                                    if (!isStart) {
                                        // isStart is set before start(), so further exact readings
                                        // during the wait do not start a second animator.
                                        isStart = true;
                                        start();
                                    }
                                }
                            }
                        }, 10);
                    } else {
                        //设置有颜色进度条到目标进度
                        bar_balance_progress_image.setBitDrawableNotInvalidate(R.mipmap.baiseyuan);
                        bar_balance_progress.setFinishedStrokeColorNotInvalidate(mContext.getResources().getColor(R.color.green));

                        if (!isStart) {
                            btn_balance_finish.setBackgroundResource(R.drawable.circle_balance_bg);
                        }

                        //关闭计时器
                        end();
                    }
                    // Runs after whichever case applied above and replaces its colour, so a
                    // reading of zero or below shows no fill.
                    if (progress <= 0) {
                        bar_balance_progress.setFinishedStrokeColorNotInvalidate(0);
                    }
                }
            }
        });
    }

    /**
     * One handler serves four ids; the generated binder is what attaches it to each view.
     */
    @OnClick({R.id.btn_balance_close, R.id.id_lyt_banlance_close, R.id.btn_balance_finish, R.id.btn_balance_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_balance_reset:
                zeroOperation();
                break;
            case R.id.btn_balance_close:
            case R.id.id_lyt_banlance_close:
                dismiss();
                break;
            case R.id.btn_balance_finish:
                // A manual start from the finish button; taps while the timer runs are ignored.
                if (!isStart) {
                    isStart = true;
                    start();
                }
                break;
        }
    }

    /**
     * 归零
     */
    private void zeroOperation() {
        // Taring needs both a connection and the step fragment, so a dialog recreated by the
        // system cannot tare.
        if (BaseBlueNewActivity.isConnect() && mStepFragment != null) {
            mStepFragment.pressToZero();
        }
    }

    public void onConnect(boolean isConnect) {
        changeBalanceNumViewVisibilityByConnectState(isConnect);
        if (isConnect) {
            changeWeightByUnit(unit, reWight);
        } else {
            changeWeightByUnit(unit, 0);
        }
    }

    /**
     * 根据连接状态修改重量可见状态
     */
    private void changeBalanceNumViewVisibilityByConnectState(boolean connectState) {
        if (connectState) {
            changeViewVisibilityWhenChange(tv_balance_no_connect, View.GONE);
            changeViewVisibilityWhenChange(layout_balance_num, View.VISIBLE);
            changeViewVisibilityWhenChange(layout_balance_num, View.VISIBLE);
            if (!isStart) {
                btn_balance_finish.setBackgroundResource(R.drawable.circle_balance_bg);
            }
        } else {
            // The text is set again each time, before the message view is made visible.
            tv_balance_no_connect.setText(R.string.no_connect);
            changeViewVisibilityWhenChange(tv_balance_no_connect, View.VISIBLE);
            changeViewVisibilityWhenChange(layout_balance_num, View.GONE);
            if (!isStart) {
                btn_balance_finish.setBackgroundResource(R.drawable.circle_balance_bg);
            }
        }
    }

    @Override
    public void onUpWeightChange(BluWeightEntity bluWeightEntity) {
        // The remembered weight changes what the bar shows only when its value is different. The
        // entity's unit only has to be non-empty; it does not change the number.
        if (bluWeightEntity != null) {
            if (reWight != bluWeightEntity.getRemenberWeight()) {
                reWight = bluWeightEntity.getRemenberWeight();
                changeWeightByUnit(bluWeightEntity.getUnit(), reWight);
            }
        }

    }

    /**
     * 根据重量单位修改重量
     */
    private void changeWeightByUnit(String unit, float weight) {
        // The weight goes to the bar unconverted; the unit only decides whether it is set at all.
        if (!TextUtils.isEmpty(unit)) {
            bar_balance_progress.setProgress(weight);
        }
    }

    public void finishOperation(boolean isStart) {
        // The third argument is always 1 here. Called with true from the finished timer and with
        // false from onDismiss.
        EventBus.getDefault().post(new StepEvent(mStepEntity, isStart, 1));
        // mIsDimiss stops a second dismiss once onDismiss has finished.
        if (!isDialogDismiss()) {
            dismiss();
        }
    }

    public boolean isDialogDismiss() {
        return mIsDimiss;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        initStatusBar(R.color.white);
        // Closing without a completed animation reports the step with isStart=false. A dialog
        // torn down with its screen (say, when the screen turns) is no longer added and reports
        // nothing; the recreated dialog goes on with the step.
        if (!isFinish && isAdded()) {
            finishOperation(false);
        }
        // Set after the report, so both start() and the pending finish runnable see the dialog as
        // closed from here on.
        mIsDimiss = true;
    }

    /**
     * MAIN delivery means these handlers run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final BlueEvent event) {
        if (event != null) {
            if (event.getType() == BlueMsgType.BLUE_BUTTON_EVENT.getValue()) {
                if (event.getDataEntity() != null) {
                    // A button event value of "0" starts the timer unless it is already running,
                    // and "2" tares; other values are ignored.
                    if (("0").equals(event.getDataEntity().getEvent())) {
                        if (!isStart) {
                            isStart = true;
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    start();
                                }
                            });
                        }
                    } else if (("2").equals(event.getDataEntity().getEvent())) {
                        zeroOperation();
                    }
                }
            } else if (event.getType() == BlueMsgType.BLUE_CONVERSION.getValue()) {

            } else if (event.getType() == BlueMsgType.BLUE_CONNECT.getValue()) {

                // onConnect runs only when the connection state actually changes, so repeated
                // identical events do not reset the bar.
                if (mBleDeviceConnectState != event.isConnect()) {
                    mBleDeviceConnectState = event.isConnect();
                    onConnect(event.isConnect());
                }
            }
        }
    }

    /**
     * 开始
     */
    private void start() {
        // Nothing happens after dismissal. The animator runs from 0 to 100 over 1500 ms and moves
        // the ring one value per frame.
        if (!mIsDimiss) {
            mValueAnimator = ValueAnimator.ofInt(0, 100);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatorValue = (int) animation.getAnimatedValue();
                    btn_balance_progress.setCurProcess(animatorValue);
                    // Reaching 100 shows the tick image, then waits 600 ms before reporting.
                    if (animatorValue == 100) {
                        //完成
                        btn_balance_finish.setText("");
                        btn_balance_gou.setVisibility(View.VISIBLE);
                        btn_balance_finish.setBackgroundResource(R.drawable.circle_balance_green_bg);
                        btn_balance_progress.setPointerColor(0);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // If the dialog was closed during those 600 ms, nothing is
                                // reported here; onDismiss has already reported false.
                                if (mIsDimiss) {
                                    return;
                                }
                                // isFinish has to be set before finishOperation, because
                                // finishOperation dismisses the dialog and onDismiss reads this
                                // flag.
                                isFinish = true;
                                finishOperation(true);
                                isStart = false;
                            }
                        }, 600);

                    } else {
                        if (animatorValue > 100) {
                            btn_balance_progress.setCurProcess(0);
                            btn_balance_progress.setPointerColor(0);
                            btn_balance_finish.setBackgroundResource(R.drawable.circle_balance_black_bg);
                        } else {
                            btn_balance_finish.setBackgroundResource(R.drawable.circle_balance_green_bg);
                            btn_balance_progress.setPointerColor(mContext.getResources().getColor(R.color.green));
                        }
                        btn_balance_finish.setText(R.string.finish_text);
                        btn_balance_gou.setVisibility(View.GONE);
                    }
                }
            });
            mValueAnimator.setDuration(1500);
            mValueAnimator.start();
        }
    }

    /**
     * 停止
     */
    private void end() {
        // Removing the update listeners as well as cancelling keeps a stopped timer from reaching
        // the 100 branch and reporting.
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator.removeAllUpdateListeners();
        }
        if (btn_balance_progress != null) {
            btn_balance_progress.setCurProcess(0);
            btn_balance_progress.setPointerColor(0);
        }
        // Clearing isStart lets the next exact reading, or a tap, start a fresh timer.
        isStart = false;
    }

    //Dialog全屏显示
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        // Sizes the window from the display metrics, then sets the attributes to MATCH_PARENT; the
        // transparent background lets the layout fill the whole screen.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //宽度和高度都设置为全屏
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
        Window mWindow = getDialog().getWindow();
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams mWindowAttributes = mWindow.getAttributes();
        mWindowAttributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowAttributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindow.setAttributes(mWindowAttributes);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; mEventBus is null only if onCreate never got that
        // far.
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    private void initStatusBar(int id) {
        // When the light status bar mode returns 0 or less, the close button is moved up by the
        // status bar height minus 5 px. Otherwise the status bar is coloured. In both cases the
        // layout is padded by the status bar height.
        if (!(StatusBarUtil.StatusBarLightMode(this) > 0)) {
            setMargins(btn_balance_close, 0, -ScreenUtils.getStatusHeight(mContext) + 5, 0, 0);
            if (layout_balance != null && mContext != null)
                layout_balance.setPadding(0, ScreenUtils.getStatusHeight(mContext), 0, 0);

        } else {
            StatusBarUtil.setStatusBarColor(this, id);
            if (layout_balance != null && mContext != null)
                layout_balance.setPadding(0, ScreenUtils.getStatusHeight(mContext), 0, 0);

        }
    }

    public void setMargins(View v, int l, int t, int r, int b) {
        // Only views with margin layout params are changed; any other view is left as it is.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    private void setProgressMax(float max) {
        // progress1 is only ever given this maximum, which keeps it lined up with the other two
        // bars.
        bar_balance_progress_image.setMax(max);
        progress1.setMax(max);
        bar_balance_progress.setMax(max);
    }

    private void changeViewVisibilityWhenChange(View view, int visibility) {
        // Null-safe, and setVisibility is called only when the visibility actually changes.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    private void isReset(boolean isReset) {
        btn_balance_reset.setSelected(isReset ? false : true);
        btn_balance_reset.setTextColor(isReset ? mContext.getResources().getColor(R.color.white_color) : mContext.getResources().getColor(R.color.theme_color));
    }

}
