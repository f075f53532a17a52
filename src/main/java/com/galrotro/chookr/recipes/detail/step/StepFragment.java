/*
 * Shows one recipe step as a pager page and, for weighing steps, follows the live reading of a
 * Bluetooth scale. The step entity and page position come from the arguments. initView picks the
 * title, content, action button and image from the entity's unit and step type code, and
 * processLogic wires the buttons. Presses become EventBus posts or a tips dialog, and the weigh
 * button opens BalanceStepActivity. Incoming BlueEvent weight reports update one BluWeightEntity
 * and go on to an OnUpWeightChangeListener. The report that follows a unit-conversion command is
 * skipped through mIsSendGetConversion.
 */
package com.galrotro.chookr.recipes.detail.step;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.BluWeightEntity;
import com.galrotro.chookr.bean.StepEntity;
import com.galrotro.chookr.blue.BlueConnectEvent;
import com.galrotro.chookr.blue.BlueMsgType;
import com.galrotro.chookr.event.BalanceStepEvent;
import com.galrotro.chookr.event.BlueEvent;
import com.galrotro.chookr.event.ReGetWeightEvent;
import com.galrotro.chookr.event.StepEvent;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.recipes.RecipeStepHelper;
import com.galrotro.chookr.recipes.balance.BalanceStepActivity;
import com.galrotro.chookr.ui.activity.BaseBlueNewActivity;
import com.galrotro.chookr.ui.activity.PbUtils;
import com.galrotro.chookr.ui.dialog.StepTipDialog;
import com.galrotro.chookr.ui.fragment.BaseFragment;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.chookr.utils.ScreenUtils;
import com.galrotro.template.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示步骤信息
 */
public class StepFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 步骤实体类
     */
    private StepEntity mStepEntity;
    /**
     * 图片
     */
    private ImageView img;
    private ImageView pager_large_image,pager_bg;
    /**
     * 按钮操作
     */
    private TextView iv_step_tip,iv_step_small_tip;
    private ImageView iv_step_ok;
    /**
     * 汤匙图片和描述信息
     */
    private TextView tv_step_title;
    private TextView tv_step_content;

    private TextView id_tv_polygon;
    private TextView tv_step_ok;
    /**
     * 当前页面的位置
     */
    private int mPosition;
    /**
     * 蓝牙实体类
     */
    private BluWeightEntity mBluWeightEntity;
    /**
     * Last weight taken for this step, from the entity's remembered weight or from scale reports;
     * it is mirrored into mBluWeightEntity each time it changes.
     */
    private float reWight = 0.0f;
    /**
     * 零点值
     */
    private float mZeroValue;
    /**
     * Raw weight text of the last report, kept with any leading '+'.
     */
    private String upWight = "0";
    /**
     * 为真时忽略下一次重量上报
     */
    private boolean mIsSendGetConversion;
    private boolean isFirst = true;
    /**
     * A single instance is reused; each sendBalanceStepEvent overwrites its fields before posting.
     */
    BalanceStepEvent balanceStepEvent = new BalanceStepEvent();


    public StepFragment() {
        // Required empty public constructor
    }


    /**
     * Packs the step and its page position into the arguments that initDate reads back.
     */
    public static StepFragment initStance(StepEntity stepEntity, int position) {
        StepFragment fragment = new StepFragment();
        Bundle args = new Bundle();
        args.putParcelable("entity", stepEntity);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 重量改变事件监听
     */
    public interface OnUpWeightChangeListener {
        void onUpWeightChange(BluWeightEntity entity);
    }

    /**
     * Fills the shared event with the current step, weight entity and position, then posts it on
     * the default EventBus.
     */
    public void sendBalanceStepEvent() {
        balanceStepEvent.setmBluWeightEntity(mBluWeightEntity);
        balanceStepEvent.setmStepEntity(mStepEntity);
        balanceStepEvent.setmPosition(mPosition);
        EventBus.getDefault().post(balanceStepEvent);
    }

    @Override
    protected void initDate(Bundle savedInstanceState) {
        super.initDate(savedInstanceState);
        this.setEvent();
        Bundle args = getArguments();
        // The entity must be present in the arguments, since later calls use it without a null
        // check.
        mStepEntity = (StepEntity) args.getParcelable("entity");

        mPosition = args.getInt("position");
        reWight = mStepEntity.getRemenberWeight();
        mBluWeightEntity = new BluWeightEntity();
        // Seeds the weight entity with this page's position and the step's remembered weight, so
        // it holds a value before any scale report.
        mBluWeightEntity.setPosition(mPosition);
        mBluWeightEntity.setRemenberWeight(reWight);
        //请求重量事件
        EventBus.getDefault().post(new ReGetWeightEvent());
    }

    @Override
    protected void updateView() {
        super.updateView();
        // Rebuilds the whole page by running initView and processLogic again with the saved state.
        initView(mSavedInstanceState);
        processLogic(mSavedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public float getRemenberWeight() {
        // Returns the latest weight, whether remembered, reported by the scale or reset by
        // pressToZero.
        return mBluWeightEntity.getRemenberWeight();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_step_show_new);
        /**
         * 1.显示图片
         */
        img = (ImageView) mContentView.findViewById(R.id.pager);
        pager_bg = (ImageView) mContentView.findViewById(R.id.pager_bg);
        pager_large_image = (ImageView) mContentView.findViewById(R.id.pager_large_image);
        iv_step_tip = (TextView) mContentView.findViewById(R.id.iv_step_tip);
        iv_step_small_tip = (TextView) mContentView.findViewById(R.id.iv_step_small_tip);
        iv_step_tip.setText(mContext.getString(R.string.xiaotieshi));
        iv_step_small_tip.setText(mContext.getString(R.string.xiaotieshi));
        /**
         * 2.汤匙图片和描述信息
         */
        tv_step_title = (TextView) mContentView.findViewById(R.id.tv_step_title);
        tv_step_content = (TextView) mContentView.findViewById(R.id.tv_step_content);
        id_tv_polygon = (TextView) mContentView.findViewById(R.id.id_tv_polygon);
        /**
         * 3.按钮操作
         */
        tv_step_ok = (TextView) mContentView.findViewById(R.id.tv_step_ok);
        iv_step_ok = (ImageView) mContentView.findViewById(R.id.iv_step_ok);
        id_tv_polygon.setVisibility(View.INVISIBLE);
        /*******************
         * 汤匙或描述
         *******************/
        if (!TextUtils.isEmpty(mStepEntity.getUnit())) {
            // Unit "2" is a weighed quantity: it uses the image button instead of the text button,
            // shows the weight in g or converted to oz from the preference, and strips '#' from
            // the content.
            if ("2".equals(mStepEntity.getUnit())) {
                tv_step_ok.setVisibility(View.GONE);
                iv_step_ok.setVisibility(View.VISIBLE);
                if (SPUtils.getWeightUnit(mContext).equals( "oz")){
                    tv_step_title.setText((AppUtils.g_to_oz(mStepEntity.getTitle()) + "oz"));
                }else {
                    tv_step_title.setText((mStepEntity.getTitle() + "g"));
                }
                tv_step_content.setText((mStepEntity.getContent().replace("#", "")));

            } else if ("7".equals(mStepEntity.getUnit())) {
                tv_step_title.setText(mStepEntity.getStepTypeName());
                tv_step_content.setText((mStepEntity.getContent()));

            } else if ("8".equals(mStepEntity.getUnit())
                    || "9".equals(mStepEntity.getUnit())
                    || "10".equals(mStepEntity.getUnit())
                    || "11".equals(mStepEntity.getUnit())) {//适量
                tv_step_title.setText((mStepEntity.getTitle() + mContext.getString(R.string.liang_shao)));
                tv_step_content.setText((mStepEntity.getContent().replace("#", "")));

            } else {
                // Any other unit appends its unit name to the title.
                tv_step_title.setText((mStepEntity.getTitle() + mStepEntity.getUnitName()));
                tv_step_content.setText((mStepEntity.getContent().replace("#", "")));
            }
        } else {
            // With no unit, the step type code decides: time and heat steps get a start button and
            // a minutes title; other steps get a finish button and only their type name and
            // content.
            if (RecipeStepHelper.STEP_CODE_TIME.equals(mStepEntity.getStepTypeCode())) {//定时

                tv_step_ok.setText(R.string.start);
                tv_step_ok.setVisibility(View.VISIBLE);
                iv_step_ok.setVisibility(View.GONE);
                tv_step_title.setText((mStepEntity.getTitle() + mContext.getString(R.string.minutes_text)));
                tv_step_content.setText((mStepEntity.getContent()));
            } else if (RecipeStepHelper.STEP_CODE_HEAT.equals(mStepEntity.getStepTypeCode())) {//加热
                tv_step_ok.setText(R.string.start);
                tv_step_ok.setVisibility(View.VISIBLE);
                iv_step_ok.setVisibility(View.GONE);
                tv_step_title.setText((mStepEntity.getTitle() + mContext.getString(R.string.minutes_text)));
                // The temperature preference defaults to "℃". Only "℉" converts the step
                // temperature.
                if (SPUtils.getTemperature(mContext, "℃").equals("℉")) {
                    id_tv_polygon.setVisibility(View.VISIBLE);
                    id_tv_polygon.setText((AppUtils.centigrade2Fahrenheit2(mStepEntity.getTemperature()) + "℉"));
                } else {
                    id_tv_polygon.setVisibility(View.VISIBLE);
                    id_tv_polygon.setText((mStepEntity.getTemperature() + "℃"));
                }
                tv_step_content.setText((mStepEntity.getContent()));
            } else {
                tv_step_ok.setText(R.string.finish_text);
                tv_step_ok.setVisibility(View.VISIBLE);
                iv_step_ok.setVisibility(View.GONE);
                //单独显示描述
                tv_step_title.setText((mStepEntity.getStepTypeName()));
                tv_step_content.setText((mStepEntity.getContent()));
            }
        }
        /******************
         * 图片
         ********************/
        ViewGroup.LayoutParams para;
        para = pager_bg.getLayoutParams();
        // Fixed height in pixels with full screen width for the background image.
        para.height = 650;
        para.width = ScreenUtils.getScreenWidth(mContext);
        img.setVisibility(View.GONE);
        pager_large_image.setVisibility(View.GONE);
        // The result image takes priority and pairs with the large tip button. A plain step image
        // pairs with the small one. A tip button appears only when the step has tips text.
        if (mStepEntity != null && !com.galrotro.template.utils.TextUtils.isEmpty(mStepEntity.getResultImage())) {
            pager_large_image.setVisibility(View.VISIBLE);
            ImageManager.getInstance(mContext).loadStepLargeImage(mContext, mStepEntity.getResultImage(), pager_large_image, R.mipmap.default_image);
            iv_step_tip.setVisibility(com.galrotro.template.utils.TextUtils.isEmpty(mStepEntity.getTips()) ? View.GONE : View.VISIBLE);
            iv_step_small_tip.setVisibility(View.GONE);
        } else if (mStepEntity != null && !com.galrotro.template.utils.TextUtils.isEmpty(mStepEntity.getImage())){
            img.setVisibility(View.VISIBLE);
            ImageManager.getInstance(mContext).loadStepImage(mContext, mStepEntity.getImage(), img, R.mipmap.default_image, new OnloadStepImageListener() {
                @Override
                public void onloadStepImage(int[] size) {
                }
            });
            iv_step_small_tip.setVisibility(com.galrotro.template.utils.TextUtils.isEmpty(mStepEntity.getTips()) ? View.GONE : View.VISIBLE);
            iv_step_tip.setVisibility(View.GONE);
        } else {
            // With neither image, the step image is still requested so the default placeholder
            // shows; both tip buttons keep their layout visibility.
            img.setVisibility(View.VISIBLE);
            ImageManager.getInstance(mContext).loadStepImage(mContext, mStepEntity.getImage(), img, R.mipmap.default_image, new OnloadStepImageListener() {
                @Override
                public void onloadStepImage(int[] size) {
                }
            });
        }

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        iv_step_tip.setOnClickListener(this);
        iv_step_small_tip.setOnClickListener(this);
        tv_step_ok.setOnClickListener(this);
        iv_step_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_step_tip://展示提示信息
            case R.id.iv_step_small_tip:
                StepTipDialog stepTipDialog = new StepTipDialog(mContext, mStepEntity.getTips());
                stepTipDialog.show();
                break;
            case R.id.tv_step_ok:
                // Time and heat steps send the entity with the event; other steps send only the
                // done flag.
                if (RecipeStepHelper.STEP_CODE_TIME.equals(mStepEntity.getStepTypeCode()) || RecipeStepHelper.STEP_CODE_HEAT.equals(mStepEntity.getStepTypeCode())) {
                    EventBus.getDefault().post(new StepEvent(true, mStepEntity));
                } else {
                    EventBus.getDefault().post(new StepEvent(true));
                }
                break;
            /**
             * 秤重页面
             */
            case R.id.iv_step_ok:
                // Only weighing steps react. If the scale is not connected, a connect request is
                // posted, and the balance page opens either way.
                if (RecipeStepHelper.STEP_CODE_WEIGHT.equals(mStepEntity.getStepTypeCode())) {
                    if (!(BaseBlueNewActivity.isConnect())) {
                        EventBus.getDefault().post(new BlueConnectEvent());
                    }
                    goToBalanceStep();
                }

                break;
        }
    }



    public void goToBalanceStep() {
        sendBalanceStepEvent();

        // The stored unit defaults to "g"; a null value is also treated as "g" below.
        String weight_unit = (String) SPUtils.get(getActivity(), "weight_unit","g");
        Log.e(TAG, "goToBalanceStep:  " +weight_unit);
        if (BaseBlueNewActivity.isConnect()){
            if (weight_unit==null){
                weight_unit = "g";
            }
            switch (weight_unit){
                case "g":
                    // The flag is set before the send, so the next weight report, expected in
                    // response to this command, is ignored in onEvent. Units other than "g" and
                    // "oz" send no command.
                    mIsSendGetConversion = true;
                    BaseBlueNewActivity.send(PbUtils.sendGetConversion(1));
                    break;
                case "oz":
                    mIsSendGetConversion = true;
                    BaseBlueNewActivity.send(PbUtils.sendGetConversion(3));
                    break;
            }
        }
        // The balance page receives this fragment along with the step, weight entity and position.
        BalanceStepActivity.startBalanceStepActivity(mContext, mStepEntity, mBluWeightEntity, mPosition,this);
    }



    /**
     * 重量改变监听
     */
    private OnUpWeightChangeListener mOnUpWeightChangeListener;

    /**
     * 图片加载时候的监听回调
     */
    public interface OnloadStepImageListener {
        public void onloadStepImage(int[] size);
    }

    public void setOnUpWeightChangeListener(OnUpWeightChangeListener mOnUpWeightChangeListener) {
        this.mOnUpWeightChangeListener = mOnUpWeightChangeListener;
    }

    //零点时候重新获取一下重量
    public void initZeroValue(StepEntity stepEntity) {
        // Copies the given step's remembered weight only when both objects exist. The zero value
        // is refreshed from the application in every case.
        if (mBluWeightEntity != null && stepEntity != null) {

            reWight = stepEntity.getRemenberWeight();
            mBluWeightEntity.setRemenberWeight(stepEntity.getRemenberWeight());
        }
        mZeroValue = ChookrApplication.getInstance().getZeroValue();
    }

    /**
     * 恢复零点
     */
    public void pressToZero() {
        // Resets the application-wide zero value, then clears the remembered weight in the local
        // field, the step entity and the weight entity, and notifies the listener so the shown
        // weight returns to 0.
        ChookrApplication.getInstance().setZeroValue(0);
        mZeroValue = ChookrApplication.getInstance().getZeroValue();
        reWight = 0.0f;
        mStepEntity.setRemenberWeight(0.f);
        mBluWeightEntity.setRemenberWeight(reWight);
        if (mOnUpWeightChangeListener != null) {
            mOnUpWeightChangeListener.onUpWeightChange(mBluWeightEntity);
        }
    }
    
    
    /*************************
     * 事件
     ************************/
    //接收重量返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlueEvent event) {
        if (event == null) {
            return;
        }

        if (event.getType() == BlueMsgType.BLUE_UP_WEIGHT.getValue()) {

            // Weight reports only matter on weighing steps; other pages ignore them.
            if (RecipeStepHelper.STEP_CODE_WEIGHT.equals(mStepEntity.getStepTypeCode())) {
                // Drops the one report that follows a conversion command and clears the flag, so
                // later reports are handled.
                if (mIsSendGetConversion) {
                    mIsSendGetConversion = false;
                } else {
                    if (event.getDataEntity() != null && event.getDataEntity().getWeight() != null) {
                        upWight = event.getDataEntity().getWeight();
                        Log.e(TAG, "onEvent: upWight-->" + upWight);
                        // A leading '+' is removed before parsing, so "+12.5" becomes 12.5f.
                        float weight = Float.parseFloat(event.getDataEntity().getWeight().replace("+", ""));
                        Log.e(TAG, "onEvent: weight-->" + weight);
                        reWight = weight;
                        // The unit of the report is stored with the weight before the listener is
                        // called.
                        mBluWeightEntity.setUnit(event.getDataEntity().getUnit());
                        mBluWeightEntity.setRemenberWeight(reWight);
                        if (mOnUpWeightChangeListener != null) {
                            mOnUpWeightChangeListener.onUpWeightChange(mBluWeightEntity);
                        }
                    }
                }
            }

        } else if (event.getType() == BlueMsgType.BLUE_CONVERSION.getValue()) {
            if (RecipeStepHelper.STEP_CODE_WEIGHT.equals(mStepEntity.getStepTypeCode())) {
            }
        }
    }
}
