/*
 * Shows a live scale reading for one recipe step against the step's target weight, and lets the
 * user zero the scale or finish the step. Readings arrive from the step fragment through
 * onUpWeightChange and from EventBus events. Each reading is reduced by an offset (dValue) and
 * snapped to the target when within ChookrApplication.deviation percent, then drawn on the bars
 * and number text. BlueProgress reports drawn values back to onValueChange, which colours the ring
 * and, once the target holds, runs a 1.5 s fill that marks the step done. Per-step arrays indexed
 * by mPosition keep the stored weight, completion and target between visits.
 */
package com.galrotro.chookr.recipes.balance;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.BluWeightEntity;
import com.galrotro.chookr.bean.StepEntity;
import com.galrotro.chookr.blue.BlueMsgType;
import com.galrotro.chookr.event.BalanceStepEvent;
import com.galrotro.chookr.event.BlueEvent;
import com.galrotro.chookr.event.CloseBalanceStepEvent;
import com.galrotro.chookr.event.StepCalculateEvent;
import com.galrotro.chookr.event.StepEvent;
import com.galrotro.chookr.recipes.detail.RecipesDetailActivity;
import com.galrotro.chookr.recipes.detail.step.StepFragment;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.ui.activity.BaseBlueNewActivity;
import com.galrotro.chookr.ui.activity.PbUtils;
import com.galrotro.chookr.ui.widget.BlueProgress;
import com.galrotro.chookr.ui.widget.PowerView;
import com.galrotro.chookr.ui.widget.circle.CircleSeekBar;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.chookr.utils.NumAnim;
import com.galrotro.template.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceStepActivity extends BaseActivity implements StepFragment.OnUpWeightChangeListener {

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
    @Bind(R.id.bar_balance_progress_text)
    BlueProgress bar_balance_progress_text;
    @Bind(R.id.btn_balance_progress)
    CircleSeekBar btn_balance_progress;
    @Bind(R.id.btn_balance_gou)
    ImageView btn_balance_gou;
    @Bind(R.id.tv_step_title)
    TextView tv_step_title;
    @Bind(R.id.tv_tips_weight)
    TextView tv_tips_weight;
    @Bind(R.id.tv_step_content)
    TextView tv_step_content;
    @Bind(R.id.iv_power)
    PowerView iv_power;
    @Bind(R.id.rl_power)
    View rl_power;
    /**
     * Static, so the fragment handed to startBalanceStepActivity outlives this instance and is
     * shared by every instance. onNewIntent and initView register this screen as its weight
     * listener.
     */
    private static StepFragment mStepFragment;
    /**
     * Last raw weight from the scale, before the dValue offset is taken off. It stays 0 until the
     * first reading arrives.
     */
    private float deviceWeight;
    private int pageStepSize;

    /**
     * Set only by setUnitTitle, to "oz" or "gg". It picks the number format and the NumAnim mode.
     */
    private String unit = "gg";
    private float finalWeight;
    /**
     * Weight being shown: first the entity's remembered weight, then deviceWeight minus dValue.
     */
    private float reWight = 0;
    private float mMaxWeight = 0f;
    private float record = 0;
    private float limitProgress;
    /**
     * Offset taken off every device reading. Example: a remembered weight of 150 on the first
     * setPB gives dValue 150, so a raw 350 shows as 200.
     */
    private float dValue;
    /**
     * Per step, the weight stored on leaving the screen: the target if the step was completed,
     * else the shown number. setPB measures the next offset from it, and zeroing resets it to 0.
     */
    private float[] recommend;
    /**
     * Per step, the target recorded when the fill animation completes.
     */
    private float[] limitedList;
    /**
     * Per step, true once the fill has completed. All three arrays have pageStepSize slots, so
     * mPosition must lie from 0 to pageStepSize - 1 wherever it indexes them.
     */
    private boolean[] statues;
    /**
     * Forces the next changeWeightByUnit to redraw even when the value equals what the bar already
     * holds, so a 0 shows after a tare.
     */
    private boolean isSetZero;
    /**
     * Guards the finish action and the fill animation so each starts once. endValueAnimator clears
     * it, and so does the end of the fill.
     */
    private boolean isStart;
    /**
     * Readings are drawn only while this is true. The first setPB sets it after a one-second
     * delay, and onBackPressed clears it.
     */
    private boolean isReady;
    private boolean isFirst = true;
    private boolean isBg;
    private StepEntity mStepEntity;

    private int mPosition;
    private BluWeightEntity mBluWeightEntity;
    private String limitTitle;
    private ValueAnimator mValueAnimator;
    /**
     * Static and true until an instance resumes, so getActivityDestroyState reports no balance
     * screen in front before any has been shown.
     */
    private static boolean mIsActivityDestroy = true;
    private boolean mBleDeviceConnectState;
    boolean isResume;

    /**
     * The fragment is kept in the static field before the start. Because the application context
     * is used, FLAG_ACTIVITY_NEW_TASK is required: Android demands it when an activity is started
     * from outside an activity.
     */
    public static void startBalanceStepActivity(Context context, StepEntity entity, BluWeightEntity bluWeightEntity, int position, StepFragment stepFragment) {
        mStepFragment = stepFragment;
        Intent intent = new Intent(context, BalanceStepActivity.class);
        intent.putExtra("entity", entity);
        intent.putExtra("bluWeightEntity", bluWeightEntity);
        intent.putExtra("position", position);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ChookrApplication.getInstance().startActivity(intent);
    }

    @Override
    protected boolean getIsPutActivity() {
        return false;
    }

    @Override
    public void initData() {
        super.initData();
        // Only "g" and "oz" seed the number text. Any other stored unit leaves the text as laid
        // out. setPB later reads this text with Float.parseFloat, which throws if it is not a
        // plain number.
        String unit_type = (String) SPUtils.get(this, "weight_unit", "g");
        Log.e(TAG, "goToBalanceStep:  " + unit_type);
        if (unit_type == null) {
            unit_type = "g";
        }
        switch (unit_type) {
            case "g":
                tv_balance_num.setText(BalanceHelp.parseG("0"));
                break;
            case "oz":
                tv_balance_num.setText(BalanceHelp.parseOzNew("0"));
                break;
            default:
                break;
        }
        // The per-step arrays are sized from the stored page step count, or 50 if none is saved.
        pageStepSize = (int) SPUtils.get(ChookrApplication.getInstance(), "pageStepSize", 50);
        statues = new boolean[pageStepSize];
        recommend = new float[pageStepSize];
        limitedList = new float[pageStepSize];
        iv_power.setColor(R.color.white_color);
        ajustSystemStatusBar(R.color.theme_color);
        Intent intent = getIntent();
        if (intent != null) {
            mStepEntity = intent.getParcelableExtra("entity");
            mBluWeightEntity = intent.getParcelableExtra("bluWeightEntity");
            mPosition = intent.getIntExtra("position", -1);
            setPB(mStepEntity, mBluWeightEntity, mPosition);
        }
        if (mBluWeightEntity != null) {
            reWight = mBluWeightEntity.getRemenberWeight();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BalanceStepEvent event) {
        mStepEntity = event.getmStepEntity();
        mBluWeightEntity = event.getmBluWeightEntity();
        mPosition = event.getmPosition();
        Log.e(TAG, "onEvent: getRemenberWeight --> " + mBluWeightEntity.getRemenberWeight());
        setPB(mStepEntity, mBluWeightEntity, mPosition);
    }

    /**
     * Loads a step and redraws it. On the first call dValue becomes the entity's remembered weight
     * and isReady turns true a second later, so early readings are not drawn. On later calls
     * dValue is the remembered weight minus recommend[position] (0 when they match), and isReady
     * turns true at once. Then it sets the target texts through setUnitTitle and, once ready, the
     * bar and the number.
     */
    private void setPB(StepEntity entity, BluWeightEntity bluWeightEntity, int position) {
        mStepEntity = entity;
        mBluWeightEntity = bluWeightEntity;
        mPosition = position;
        record = Float.parseFloat(tv_balance_num.getText().toString());
        if (mBluWeightEntity != null) {
            reWight = mBluWeightEntity.getRemenberWeight();
            Log.e(TAG, "onEvent: BalanceStepEvent---reWight >" + reWight);
            if (isFirst) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isReady = true;
                    }
                }, 1000);
                dValue = reWight;
                isFirst = false;
            } else {
                if (!isReady) {
                    isReady = true;
                }
                if (reWight != recommend[position]) {
                    dValue = reWight - recommend[position];
                } else {
                    dValue = 0;
                }
            }
            Log.e(TAG, "onEvent: dValue-->" + dValue);
            // Works out the shown weight from the last raw reading. Before any reading arrives,
            // deviceWeight is 0, so the shown weight is -dValue.
            reWight = deviceWeight - dValue;
            setUnitTitle();
            tv_step_content.setText(mStepEntity.getContent().replace("#", ""));
            float weight = reWight;
            Log.e(TAG, "handlerProgressValueChange run: finalWeight" + weight);
            // The snap window is deviation percent of the target. Example: a target of 200 with
            // deviation 5 gives 10, so any weight from 190 to 210 shows as exactly 200. This is
            // what lets onValueChange see equality.
            float deviationWeight = limitProgress * ChookrApplication.deviation / 100;
            Log.e(TAG, "handlerProgressValueChange run: deviation" + deviationWeight);
            if (weight >= limitProgress - deviationWeight && weight <= limitProgress + deviationWeight) {
                weight = limitProgress;
            }
            if (isReady) {
                // A zero weight clears the finished stroke colour before the bar is set.
                if (weight == 0) {
                    bar_balance_progress.setFinishedStrokeColor(0);
                }
                bar_balance_progress.setmMaxWeight(weight);
                Log.e(TAG, "setPB: " + weight);
                bar_balance_progress.setSingleProgress(weight);
                if ("gg".equals(unit)) {
                    tv_balance_num.setText(BalanceHelp.parseG(String.valueOf(weight)));
                } else if ("kg".equals(unit)) {
                    tv_balance_num.setText(BalanceHelp.parseKgNew(String.valueOf(weight)));
                } else if ("ml".equals(unit)) {
                    tv_balance_num.setText(BalanceHelp.parseG(String.valueOf(weight)));
                } else if ("oz".equals(unit)) {
                    tv_balance_num.setText(BalanceHelp.parseOzNew(String.valueOf(weight)));
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mStepFragment != null) {
            mStepFragment.setOnUpWeightChangeListener(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance_step;
    }

    @Override
    public void initView() {
        setUnitTitle();
        if (isReady) {
            changeWeightByUnit(unit, reWight);
        }
        tv_step_content.setText(mStepEntity.getContent().replace("#", ""));
        onConnect(BaseBlueNewActivity.isConnect());
        bar_balance_progress.setProgressListener(new BlueProgress.ProgressListener() {
            @Override
            public void onChange(float value) {
                onValueChange(value);
            }
        });
        if (mStepFragment != null) {
            mStepFragment.setOnUpWeightChangeListener(this);
        }
    }

    /**
     * Sets unit and limitProgress from the step title, which is taken as grams. In oz mode the
     * title is converted with AppUtils.g_to_oz and labelled "oz"; otherwise it is used as grams
     * with "g". The same target, and a max derived from it, go to every bar. Float.parseFloat
     * throws if the title is not numeric.
     */
    private void setUnitTitle() {
        String limit;
        if (SPUtils.getWeightUnit(mContext).equals("oz")) {
            unit = "oz";
            limitProgress = Float.parseFloat(AppUtils.g_to_oz(mStepEntity.getTitle()));
            limit = limitProgress + "oz";
        } else {
            unit = "gg";
            limitProgress = Float.parseFloat(mStepEntity.getTitle());
            limit = mStepEntity.getTitle() + "g";
        }
        bar_balance_progress_text.setLimitText(limit);
        setProgressMax((int) BalanceHelp.getProgressMax(unit, limitProgress));
        bar_balance_progress_text.setProgressSingle(limitProgress);
        bar_balance_progress.setLimitProgress(limitProgress);
        bar_balance_progress_image.setProgress(limitProgress);
        bar_balance_progress_image.setProgressSingle(limitProgress);
        bar_balance_progress_image.setBitDrawableNotInvalidate(R.mipmap.baiseyuan);
        tv_step_title.setText(limit);
        limitTitle = limit;
    }

    /**
     * Animates the number from its current text to the new weight, and the last NumAnim argument
     * picks the format for each unit. While disconnected it only clears the stroke colour. Parse
     * or animation errors are caught and printed, so a bad text does not stop later readings.
     */
    private void handlerProgressValueChange(float weight) {
        try {
            if (!BaseBlueNewActivity.isConnect()) {
                bar_balance_progress.setFinishedStrokeColor(0);
            } else if ("gg".equals(unit)) {
                NumAnim.startAnim(tv_balance_num, NumAnim.getFloats(tv_balance_num.getText().toString(), String.valueOf(weight)), 0);
            } else if ("kg".equals(unit)) {
                NumAnim.startAnim(tv_balance_num, NumAnim.getFloats(tv_balance_num.getText().toString(), String.valueOf(weight)), 1);
            } else if ("ml".equals(unit)) {
                NumAnim.startAnim(tv_balance_num, NumAnim.getFloats(tv_balance_num.getText().toString(), String.valueOf(weight)), 3);
            } else if ("oz".equals(unit)) {
                NumAnim.startAnim(tv_balance_num, NumAnim.getFloats(tv_balance_num.getText().toString(), String.valueOf(weight)), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by BlueProgress with each drawn value. Above the target it shows the exceed image and
     * cancels any fill; below it shows the open circle in green and cancels. At the target it
     * shows the achieve image and, 200 ms later, starts the fill if the target still holds.
     * Because changeWeightByUnit snaps nearby values to the target, equality here means within
     * tolerance.
     */
    private void onValueChange(float weight) {
        if (BaseBlueNewActivity.isConnect()) {
            Log.e(TAG, "onValueChange: --->" + weight + "///" + limitProgress);
            if (weight > limitProgress) {
                bar_balance_progress_image.setBitDrawableNotInvalidate(R.mipmap.exceed);
                bar_balance_progress.setFinishedStrokeColorNotInvalidate(mContext.getResources().getColor(R.color.table_default_color));
                if (!isStart) {
                    btn_balance_finish.setBackgroundResource(R.drawable.circle_balance_black_bg);
                }
                endValueAnimator();
            } else if (weight < limitProgress) {
                bar_balance_progress_image.setBitDrawableNotInvalidate(R.mipmap.baiseyuan);
                bar_balance_progress.setFinishedStrokeColorNotInvalidate(mContext.getResources().getColor(R.color.green));
                if (!isStart) {
                    btn_balance_finish.setBackgroundResource(R.drawable.circle_balance_bg);
                }
                endValueAnimator();
            } else if (weight == limitProgress || statues[mPosition] == true) {
                bar_balance_progress_image.setBitDrawableNotInvalidate(R.mipmap.achieve);
                bar_balance_progress.setFinishedStrokeColorNotInvalidate(mContext.getResources().getColor(R.color.green));
                if (!isStart) {
                    btn_balance_finish.setBackgroundResource(R.drawable.circle_balance_green_bg);
                }
                // The delayed recheck ignores a target that was only passed through. If the weight
                // moved on within 200 ms, the bar's stored weight no longer equals the target and
                // nothing starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (bar_balance_progress.getmMaxWeight() == limitProgress || statues[mPosition]) {
                            bar_balance_progress_image.setBitDrawableNotInvalidate(R.mipmap.achieve);
                            bar_balance_progress.setFinishedStrokeColorNotInvalidate(mContext.getResources().getColor(R.color.green));
                            if (!isStart) {
                                btn_balance_finish.setBackgroundResource(R.drawable.circle_balance_green_bg);
                            }
                            // isStart makes the fill start only once, and a step already marked
                            // done is not animated again.
                            if (!isStart) {
                                isStart = true;
                                if (!statues[mPosition]) {
                                    startValueAnimator();
                                }
                            }
                        }
                    }
                }, 200);
            }
            // A zero or negative weight clears the stroke colour after the branch above has set
            // one.
            if (weight <= 0) {
                bar_balance_progress.setFinishedStrokeColorNotInvalidate(0);
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBg = true;
        // Out of sight, the screen leaves the scale's buttons to the step pages again.
        mIsActivityDestroy = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets Bluetooth button events act again now that the screen is in front.
        isBg = false;
        mIsActivityDestroy = false;
        // Shows the battery view and reads the stored level only while the app reports a Bluetooth
        // link.
        if (ChookrApplication.isConnectBlue) {
            rl_power.setVisibility(View.VISIBLE);
            setPower();
        } else {
            rl_power.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsActivityDestroy = true;
    }

    /**
     * Lets other code ask whether a balance screen is in front. The value changes in onPause,
     * onResume and onDestroy.
     */
    public static boolean getActivityDestroyState() {
        return mIsActivityDestroy;
    }

    @OnClick({R.id.btn_send_zero, R.id.id_lyt_banlance_close, R.id.btn_balance_reset, R.id.btn_balance_close, R.id.btn_balance_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_zero:
            case R.id.btn_balance_reset:
                // Tare: sends the zero command, drops the offset and this step's stored weight,
                // and draws 0 at once. isSetZero makes that draw happen even if the bar already
                // holds 0.
                isSetZero = true;
                BaseBlueNewActivity.send(PbUtils.sendZero());
                dValue = 0;
                recommend[mPosition] = 0;
                changeWeightByUnit(unit, 0);
                break;
            case R.id.id_lyt_banlance_close:
            case R.id.btn_balance_close:
                // Closing goes through onBackPressed, so this step's weight is stored.
                onBackPressed();
                break;
            case R.id.btn_balance_finish:
                // Setting isStart first keeps the delayed check in onValueChange from starting a
                // fill once the user has finished.
                if (!isStart) {
                    isStart = true;
                }
                finishClick();
                break;
            default:
                break;
        }
    }

    /**
     * Hands zeroing to the step fragment, but only while a scale is connected and a fragment is
     * registered.
     */
    private void zeroOperation() {
        if (BaseBlueNewActivity.isConnect()) {
            if (mStepFragment != null) {
                mStepFragment.pressToZero();
            }
        }
    }

    /**
     * Swaps between the number and the no-connect text. On connect it shows the battery level,
     * reads it again after 500 ms, redraws the current weight if ready and keeps the screen on. On
     * disconnect it draws 0 and lets the screen sleep.
     */
    public void onConnect(boolean connect) {
        changeBalanceNumViewVisibilityByConnectState(connect);
        if (connect) {
            rl_power.setVisibility(View.VISIBLE);
            setPower();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    setPower();
                }
            }, 500);
        } else {
            rl_power.setVisibility(View.GONE);
        }
        if (connect) {
            if (isReady) {
                changeWeightByUnit(unit, reWight);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            changeWeightByUnit(unit, 0);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Reads the stored level text, drops any "%" and passes the number to the battery view. An
     * empty value leaves the view unchanged, and a non-numeric one is caught and printed.
     */
    public void setPower() {
        try {
            String up_power = (String) SPUtils.get(mContext, "device_up_power", "");
            if (up_power != null && !TextUtils.isEmpty(up_power)) {
                String replace = up_power.replace("%", "");
                if (!TextUtils.isEmpty(replace)) {
                    float v = Float.parseFloat(replace);
                    iv_power.setPower(v);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the connected case shows the number layout. Both cases reset the finish button
     * background unless a finish is under way.
     */
    private void changeBalanceNumViewVisibilityByConnectState(boolean connect) {
        if (connect) {
            changeViewVisibilityWhenChange(tv_balance_no_connect, View.GONE);
            changeViewVisibilityWhenChange(layout_balance_num, View.VISIBLE);
            if (!isStart) {
                btn_balance_finish.setBackgroundResource(R.drawable.circle_balance_bg);
            }
        } else {
            tv_balance_no_connect.setText(R.string.no_connect);
            bar_balance_progress_image.setBitDrawableNotInvalidate(R.mipmap.baiseyuan);
            changeViewVisibilityWhenChange(tv_balance_no_connect, View.VISIBLE);
            changeViewVisibilityWhenChange(layout_balance_num, View.GONE);
            if (!isStart) {
                btn_balance_finish.setBackgroundResource(R.drawable.circle_balance_bg);
            }
        }

    }

    @Override
    public void onUpWeightChange(BluWeightEntity bluWeightEntity) {
        if (bluWeightEntity != null) {
            Log.e(TAG, "onUpWeightChange: reWight--> " + reWight);
            Log.e(TAG, "onUpWeightChange: dValue-->" + dValue);
            deviceWeight = bluWeightEntity.getRemenberWeight();
            reWight = deviceWeight - dValue;
            if (isReady) {
                changeWeightByUnit(bluWeightEntity.getUnit(), reWight);
            }
        }
    }

    /**
     * Snaps the weight to the target within tolerance, then pushes it to the bar and the number
     * text. The bar's mMaxWeight holds the last drawn value, so a repeat reading of the same
     * weight is skipped. isSetZero forces one draw and is then cleared: after a zero, a reading of
     * 0 with 0 already drawn still redraws once.
     */
    private void changeWeightByUnit(String unit, float weight) {
        if (!com.galrotro.template.utils.TextUtils.isEmpty(unit)) {
            Log.e(TAG, "changeWeightByUnit:weight---> " + weight);
            finalWeight = weight;
            Log.e(TAG, "handlerProgressValueChange run: finalWeight" + finalWeight);
            float deviation = limitProgress * ChookrApplication.deviation / 100;
            Log.e(TAG, "handlerProgressValueChange run: deviation" + deviation);
            if (finalWeight >= limitProgress - deviation && finalWeight <= limitProgress + deviation) {
                finalWeight = limitProgress;
            }
            if (isSetZero) {
                bar_balance_progress.setProgress(finalWeight);
                bar_balance_progress.setmMaxWeight(finalWeight);
                handlerProgressValueChange(finalWeight);
                isSetZero = false;
            } else if (bar_balance_progress.getmMaxWeight() != finalWeight) {
                Log.e(TAG, "changeWeightByUnit: onValueChange finalWeight " + finalWeight);
                bar_balance_progress.setProgress(finalWeight);
                bar_balance_progress.setmMaxWeight(finalWeight);
                handlerProgressValueChange(finalWeight);
            }
        }
    }

    @Override
    public void onBackPressed() {
        isReady = false;
        Intent intent = new Intent(this, RecipesDetailActivity.class);
        startActivity(intent);
        btn_balance_finish.setText(R.string.finish_text);
        btn_balance_gou.setVisibility(View.GONE);
        dValue = 0;
        if (statues[mPosition]) {
            recommend[mPosition] = limitProgress;
        } else {
            recommend[mPosition] = Float.parseFloat(tv_balance_num.getText().toString());
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlueEvent event) {
        if (event != null) {
            if (event.getType() == BlueMsgType.BLUE_BUTTON_EVENT.getValue()) {
                if (event.getDataEntity() == null) {
                    return;
                }
                // ignore device buttons while in the background
                if (isBg) {
                    return;
                }
                if ("0".equals(event.getDataEntity().getEvent())) {
                    if (!isStart) {
                        isStart = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    finishClick();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else if ("2".equals(event.getDataEntity().getEvent())) {
                    BaseBlueNewActivity.send(PbUtils.sendZero());
                    dValue = 0;
                    recommend[mPosition] = 0;
                    isSetZero = true;
                }
            } else if (event.getType() == BlueMsgType.BLUE_CONVERSION.getValue()) {

            } else if (event.getType() == BlueMsgType.BLUE_UP_POWER.getValue()) {
                setPower();
            } else if (event.getType() == BlueMsgType.BLUE_CONNECT.getValue()) {
                if (mBleDeviceConnectState != event.isConnect()) {
                    mBleDeviceConnectState = event.isConnect();
                }
                onConnect(event.isConnect());
            }
        }
    }

    /**
     * Posts StepEvent(true) for the step pages, then stores the weight and leaves through
     * onBackPressed. Errors are printed rather than thrown.
     */
    private void finishClick() {
        try {
            EventBus.getDefault().post(new StepEvent(true));
            onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the seek ring from 0 to 100 over 1.5 s. At 100 it shows the check mark, and 600 ms
     * later it posts StepEvent(true), leaves through onBackPressed and records the step as done
     * along with its target.
     */
    private void startValueAnimator() {
        mValueAnimator = ValueAnimator.ofInt(0, 100);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatorValue = (int) animation.getAnimatedValue();
                btn_balance_progress.setCurProcess(animatorValue);
                if (animatorValue == 100) {
                    /*进度条满后*/
                    btn_balance_finish.setText("");
                    btn_balance_gou.setVisibility(View.VISIBLE);
                    btn_balance_finish.setBackgroundResource(R.drawable.circle_balance_green_bg);
                    btn_balance_progress.setPointerColor(0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                EventBus.getDefault().post(new StepEvent(true));
                                onBackPressed();
                                // Clearing isStart lets a later step start its own fill.
                                isStart = false;
                                statues[mPosition] = true;
                                limitedList[mPosition] = limitProgress;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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

    /**
     * Cancels a running fill and detaches its listener so no completion callback fires, then
     * resets the ring and clears isStart. It also works when no fill has run, since both objects
     * are null-checked.
     */
    private void endValueAnimator() {
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator.removeAllUpdateListeners();
        }
        if (btn_balance_progress != null) {
            btn_balance_progress.setCurProcess(0);
            btn_balance_progress.setPointerColor(0);
        }
        isStart = false;
    }

    /**
     * Gives all four bars the same max so their scales line up, and sets progress1 to full.
     */
    private void setProgressMax(int value) {
        bar_balance_progress_image.setMax(value);
        bar_balance_progress_text.setMax(value);
        progress1.setMax(value);
        progress1.setProgress(value);
        bar_balance_progress.setMax(value, true);
    }

    /**
     * Skips setVisibility when nothing would change, and ignores a null view.
     */
    private void changeViewVisibilityWhenChange(View view, int visibility) {
        if (view != null) {
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseBalanceStepEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StepCalculateEvent event) {
        if (event.isReCaculate) {
            mPosition = 0;
        }
        statues = new boolean[pageStepSize];
        recommend = new float[pageStepSize];
        limitedList = new float[pageStepSize];
    }
}
