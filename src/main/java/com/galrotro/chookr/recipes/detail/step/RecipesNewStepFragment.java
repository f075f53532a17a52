/*
 * Shows a recipe's steps as vertical pages, with one extra score page after the last step and a
 * horizontal row of countdown timers under them, one for each timed or heat step. The presenter
 * loads the steps, and loadDateView then builds both the pages and the timers. EventBus
 * subscribers react to scale buttons, step events and timer events: they move to another page,
 * start a timer or stop one. The nested adapter redraws every timer every 10 ms. Its view holders
 * post PlayVoiceEvent when an alert starts or ends, and this fragment counts those events to loop
 * or pause one alarm sound.
 */
package com.galrotro.chookr.recipes.detail.step;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.StepEntity;
import com.galrotro.chookr.blue.BlueMsgType;
import com.galrotro.chookr.event.BlueEvent;
import com.galrotro.chookr.event.PlayEvent;
import com.galrotro.chookr.event.PlayVoiceEvent;
import com.galrotro.chookr.event.StepCalculateEvent;
import com.galrotro.chookr.event.StepEvent;
import com.galrotro.chookr.event.StopPlayerEvent;
import com.galrotro.chookr.event.TimeEvent;
import com.galrotro.chookr.recipes.RecipeStepHelper;
import com.galrotro.chookr.recipes.balance.BalanceStepActivity;
import com.galrotro.chookr.recipes.balance.TimeStepActivity;
import com.galrotro.chookr.recipes.detail.RecipesDetailActivity;
import com.galrotro.chookr.recipes.detail.RecipesDetailContact;
import com.galrotro.chookr.recipes.detail.RecipesDetailPresenter;
import com.galrotro.chookr.ui.activity.BaseBlueNewActivity;
import com.galrotro.chookr.ui.dialog.StepScoreDialog;
import com.galrotro.chookr.ui.fragment.BaseFragment;
import com.galrotro.chookr.ui.widget.direction.CustViewPager;
import com.galrotro.chookr.ui.widget.direction.DirectionalViewPager;
import com.galrotro.chookr.ui.widget.down.CountdownView;
import com.galrotro.chookr.ui.widget.down.DynamicConfig;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.SPUtils;
import com.galrotro.template.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Page state is shared by the pager listener, the event handlers and the navigation methods.
 * mCurrent is the index of the step page last selected, list holds the step entities, viewList
 * holds the page fragments (the steps, then the score page), and mEntity is the entity of the
 * current step.
 */
public class RecipesNewStepFragment extends BaseFragment implements RecipesDetailContact.StepView, View.OnClickListener {

    private DirectionalViewPager pager_step_show;
    private TextView tv_step_num;

    private RecipesDetailPresenter mPresenter;
    private SectionsPagerAdapter mPagerAdapter;
    private String recipeId;
    private int mCurrent;

    private String unit;
    private List<StepEntity> list;
    private LinearLayout tv_step_layout;
    private RecyclerView list_step_time;
    private List<BaseFragment> viewList;
    private int mPosition;
    private String grade;
    private ItemInfo mItemInfo;
    private StepTimeAdapter mStepTimeAdapter;
    private StepEntity mEntity;

    /**
     * 获取实例
     *
     * @return
     */
    public static RecipesNewStepFragment getInstance(String recipeId) {
        // The recipe id travels in the arguments bundle, so initDate can read it back after the
        // fragment is created.
        RecipesNewStepFragment f = new RecipesNewStepFragment();
        Bundle arg = new Bundle();
        arg.putString("recipeId", recipeId);
        f.setArguments(arg);
        return f;
    }

    @Override
    protected void initDate(Bundle SaveBundle) {
        super.initDate(SaveBundle);
        // Resets the application-wide step index so that it starts at the first step.
        ChookrApplication.getInstance().setCurrentStepPosition(0);
        setEvent();

        mPresenter = new RecipesDetailPresenter(mContext, this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // recipeId stays null when no arguments were set, and that null is passed on to the
            // presenter in initView.
            recipeId = arguments.getString("recipeId");
        }
        initUnit();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_new_step_web);
        prepareSound();
        pager_step_show = (DirectionalViewPager) mContentView.findViewById(R.id.pager_step_show);
        tv_step_num = (TextView) mContentView.findViewById(R.id.tv_step_num);
        tv_step_layout = (LinearLayout) mContentView.findViewById(R.id.tv_step_layout);
        list_step_time = (RecyclerView) mContentView.findViewById(R.id.list_step_time);
        list_step_time.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // onPageSelected keeps mCurrent, mEntity, the step counter and the visibility of the tab
        // and timer row in step with the visible page.
        pager_step_show.setOnPageChangeListener(new CustViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                StepFragment fragment = (StepFragment) viewList.get(mCurrent);

            }

            @Override
            public void onPageSelected(int position) {
                if (list != null) {
                    // Index list.size() is the score page, because loadPagerDate appends it after
                    // the step pages. Hiding tv_step_layout here is what isLastStepPagePosition
                    // later reads.
                    if (position == list.size()) {
                        ((RecipesDetailActivity) mContext).hideTab(true);
                        tv_step_layout.setVisibility(View.GONE);
                        list_step_time.setVisibility(View.GONE);
                    } else {
                        // mCurrent still points at the page being left, so a weighing step saves
                        // its remembered weight into its entity before mCurrent moves on.
                        if (RecipeStepHelper.STEP_CODE_WEIGHT.equals(list.get(mCurrent).getStepTypeCode())) {
                            StepFragment fragment = (StepFragment) viewList.get(mCurrent);
                            if (fragment != null) {
                                list.get(mCurrent).setRemenberWeight(fragment.getRemenberWeight());
                            }
                        }
                        mCurrent = position;
                        mEntity = list.get(position);
                        // The new step index is published application-wide before the weighing
                        // page reads its zero value.
                        ChookrApplication.getInstance().setCurrentStepPosition(mCurrent);
                        if (RecipeStepHelper.STEP_CODE_WEIGHT.equals(list.get(mCurrent).getStepTypeCode())) {
                            StepFragment fragment = (StepFragment) mPagerAdapter.getItem(mCurrent);
                            fragment.initZeroValue(list.get(mCurrent));
                        }
                        ((RecipesDetailActivity) mContext).hideTab(false);
                        tv_step_layout.setVisibility(View.VISIBLE);
                        // The counter is 1-based and counts steps only. For example, the third of
                        // 6 steps shows "3/6".
                        tv_step_num.setText((position + 1) + "/" + list.size());
                        pager_step_show.setCurrentItem(position, false);
                        list_step_time.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The step list comes back asynchronously through loadDateView.
        mPresenter.recipeStepInfo(recipeId);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * 加载数据
     */
    private void loadPagerDate() {
        viewList = new ArrayList<>();
        // The helper rebuilds the entity list, and the pages are then built from that result, not
        // from the raw presenter list.
        list = RecipeStepHelper.getInstance(mContext).initStepEntityList(list);
        for (int i = 0; i < list.size(); i++) {
            // There is one StepFragment per step, and its index equals its page position.
            StepFragment fragment = StepFragment.initStance(list.get(i), i);
            viewList.add(fragment);
        }
        viewList.add(ScoreFragment.initStance(this, ((RecipesDetailActivity) mContext).getIsGradle(), recipeId));
        mPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(), viewList);
        pager_step_show.setOrientation(1);
        pager_step_show.setAdapter(mPagerAdapter);
        // The offscreen page limit is the page count, capped at 5. With 3 steps plus the score
        // page the limit is 4; with 7 steps plus the score page (8 pages) it is 5.
        if (viewList.size() >= 5) {
            pager_step_show.setOffscreenPageLimit(5);
        } else {
            pager_step_show.setOffscreenPageLimit(viewList.size());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StepCalculateEvent event) {
        if (event != null) {
            list = RecipeStepHelper.getInstance(mContext).calculateStepEntityList(list, event);
            if (list != null) {
                if (event.isReCaculate) {
                    pager_step_show.setCurrentItem(0, false);
                }
                mPagerAdapter.setDatas(viewList);
                mPagerAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Builds a timer item only for time and heat steps. So the timer row can hold fewer items than
     * there are steps, and an item's position in that row differs from its step's page index.
     */
    private void parseTime(List<StepEntity> list) {
        if (list != null) {
            List<ItemInfo> itemList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                StepEntity entity = list.get(i);
                if (RecipeStepHelper.STEP_CODE_TIME.equals(entity.getStepTypeCode()) || RecipeStepHelper.STEP_CODE_HEAT.equals(entity.getStepTypeCode())) {
                    // totalTime holds whole minutes. Integer.parseInt throws NumberFormatException
                    // when the text is not an integer.
                    int stepTime = Integer.parseInt(entity.getTotalTime());
                    // The minutes are converted to milliseconds. For example, "5" gives 5 × 60 ×
                    // 1000 = 300000 ms, and the end time is now + 300000.
                    long time = stepTime * 60 * 1000;
                    long curTime = System.currentTimeMillis() + time;
                    ItemInfo item = new ItemInfo(entity.getStepId(), entity.getStepTypeName(), time);
                    item.setEndTime(curTime);
                    item.setItemInfoStepEntity(entity);
                    itemList.add(item);
                }
            }
            mStepTimeAdapter = new StepTimeAdapter(mContext, itemList);
            list_step_time.setAdapter(mStepTimeAdapter);
            list_step_time.setHasFixedSize(true);
            mStepTimeAdapter.setListener(new StepTimeAdapter.TimeListener() {
                @Override
                public void onTimeChild(int position) {
                    ItemInfo item = mStepTimeAdapter.getDatas().get(position);
                    // Only a timer that is counting opens the timer screen. The adapter position
                    // is stored so that a later TimeEvent can find this item again.
                    if (item != null && item.isStart) {
                        mPosition = position;
                        mItemInfo = item;
                        TimeStepActivity.startTimeStepActivity(mContext, item.getCountdown(), item.getCountdown(), item.getCurTime(), item.getItemInfoStepEntity().getStepTypeName(), position);
                    }
                }
            });
            // The adapter constructor has already started the refresh timer, and isCancel makes
            // this second call do nothing.
            mStepTimeAdapter.startRefreshTime();
        }
    }

    /**
     * 评分
     *
     * @param grade
     */
    public void gradle(String grade) {
        // Nothing is sent unless the user is logged in. The grade is kept so that gradeSuccess can
        // pass it to the activity.
        if (AppUtils.isLogin(mContext, false)) {
            showProgressDialog();
            this.grade = grade;
            mPresenter.addRecipeGradeInfo(recipeId, grade);
        }
    }

    @Override
    public void loadDateView(List<StepEntity> list) {
        // The list must not be empty, because get(0) throws on an empty list.
        mEntity = list.get(0);
        this.list = list;
        loadPagerDate();
        tv_step_num.setText("1/" + list.size());
        // The stored count is the number of steps and leaves out the score page.
        SPUtils.put(ChookrApplication.getInstance(), "pageStepSize", list.size());
        parseTime(list);
    }


    @Override
    public void loadFavoriteSuccess() {

    }

    @Override
    public void loadFavoriteFail() {

    }

    @Override
    public void gradeSuccess() {
        // Once the grade is saved it is recorded on the activity. Both dialog buttons then show
        // the tab again and go to the recipe detail.
        dismissProgressDialog();
        ((RecipesDetailActivity) mContext).setIsGradle(grade);
        StepScoreDialog dialog = new StepScoreDialog(mContext, recipeId);
        dialog.setScoreListener(new StepScoreDialog.StepScoreListener() {
            @Override
            public void confirm() {
                ((RecipesDetailActivity) mContext).hideTab(false);
                ((RecipesDetailActivity) mContext).startRecipesDetail();
            }

            @Override
            public void cancel() {
                ((RecipesDetailActivity) mContext).hideTab(false);
                ((RecipesDetailActivity) mContext).startRecipesDetail();
            }
        });
        dialog.show();
    }

    @Override
    public void gradeFail() {
        dismissProgressDialog();
        ToastUtil.showLong(mContext, "评分失败");
    }

    @Override
    public void onClick(View v) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeEvent event) {
        if (event != null) {
            // position is the timer-row position that onTimeChild passed to TimeStepActivity, not
            // a page index.
            int position = event.position;
            Log.e(TAG, "onEvent: " + position);

            List<ItemInfo> datas = mStepTimeAdapter.getDatas();
            ItemInfo info = mStepTimeAdapter.getDatas().get(position);
            // stopPlay makes the holder's next refresh stop the alert animation. With isStart
            // false, the holder then shows the full countdown again until startTime restarts the
            // item, and startTime also overwrites the 3-minute end time set here.
            info.setStopPlay(true);
            long curTime = System.currentTimeMillis() + 3 * 60 * 1000;
            info.setEndTime(curTime);
            info.setAnimo(false);
            info.setStart(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StepEvent event) {
        // Events that arrive before the pages are built are ignored.
        if (event != null && viewList != null) {
            // For a time or heat step the handler starts that step's timer and always moves to the
            // next page with animation. Any other step moves on only when the event asks to start,
            // using the animation flag the event carries.
            if (event != null && event.getEntity() != null && (RecipeStepHelper.STEP_CODE_TIME.equals(event.getEntity().getStepTypeCode()) || RecipeStepHelper.STEP_CODE_HEAT.equals(event.getEntity().getStepTypeCode()))) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startTime(event.getEntity());
                        startStep(true);
                    }
                });
            } else if (event.isStart()) {
                startStep(event.isAnimo());
            }

        }

    }

    /**
     * Looks up the timer item by step id, not by position. It resets the end time to now plus the
     * step's minutes and marks the item as counting. Setting stopPlay makes the next refresh clear
     * any old alert, set the gray color and post the end of an alert that was sounding.
     */
    private void startTime(StepEntity entity) {
        if (entity != null) {
            List<ItemInfo> list = mStepTimeAdapter.getDatas();
            for (int i = 0; i < list.size(); i++) {
                if (entity.getStepId() == list.get(i).getId()) {
                    int stepTime = Integer.parseInt(entity.getTotalTime());
                    long time = stepTime * 60 * 1000;
                    long curTime = System.currentTimeMillis() + time;
                    list.get(i).setStopPlay(true);
                    list.get(i).setEndTime(curTime);
                    list.get(i).setStart(true);
                    list.get(i).setAnimo(false);
                }
            }
        }
    }

    /**
     * 接收蓝牙事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlueEvent event) {
        if (event != null) {
            if (event.getType() == BlueMsgType.BLUE_BUTTON_EVENT.getValue()) {
                // While the weighing screen is open, the scale's buttons are its own.
                if (!BalanceStepActivity.getActivityDestroyState()) {
                    return;
                }
                // Event "0" is handled here. On a weighing step it opens the weighing screen
                // without changing page. On a time or heat step it starts the timer and then moves
                // to the next page. Any other step just moves to the next page.
                if (event.getDataEntity() != null && event != null && viewList != null) {
                    if ("0".equals(event.getDataEntity().getEvent())) {
                        if (!isLastStepPagePosition()) {
                            if (mEntity != null && mPagerAdapter != null) {
                                if (RecipeStepHelper.STEP_CODE_WEIGHT.equals(mEntity.getStepTypeCode())) {
                                    StepFragment fragment = (StepFragment) mPagerAdapter.getItem(mCurrent);
                                    if (fragment != null) {
                                        fragment.goToBalanceStep();
                                    }
                                    return;
                                } else if (RecipeStepHelper.STEP_CODE_TIME.equals(mEntity.getStepTypeCode()) || RecipeStepHelper.STEP_CODE_HEAT.equals(mEntity.getStepTypeCode())) {
                                    mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            startTime(mEntity);
                                        }
                                    });

                                }
                            }
                        }
                        // This line is also reached on the score page, where it keeps the score
                        // page in view. For example, with 4 steps mCurrent stays at 3 and the call
                        // selects page 4 again.
                        startStep(true);

                    }
                }
            } else if (event.getType() == BlueMsgType.BLUE_UP_WEIGHT.getValue()) {
                if (event.getDataEntity() != null && event.getDataEntity().getWeight() != null) {
                    // A leading "+" is removed before the helper parses the reading, so "+12.5" is
                    // parsed as "12.5", and the result is stored as the application's zero value.
                    ChookrApplication.getInstance().setZeroValue(RecipeStepHelper.getInstance(mContext).toFloat(event.getDataEntity().getWeight().replace("+", "")));
                }
            } else if (event.getType() == BlueMsgType.BLUE_CONVERSION.getValue()) {

            }
        }

    }


    private void initUnit() {
        // Any saved unit other than "oz" selects "gg".
        if (SPUtils.getWeightUnit(mContext).equals("oz")) {
            unit = "oz";
        } else {
            unit = "gg";
        }
        if (BaseBlueNewActivity.isConnect()) {

        }
    }

    /**
     * 开启步骤
     */
    public void startStep(boolean isAnimo) {
        // Selects the page after mCurrent. onPageSelected then updates mCurrent, mEntity and the
        // step counter.
        pager_step_show.setCurrentItem(mCurrent + 1, isAnimo);
    }


    /**
     * 开启上一步步骤
     */
    public void startLastStep(boolean isAnimo) {
        if (list != null) {
            // mCurrent is not changed when the score page is selected, so it still holds the last
            // step index. With 4 steps the score page is 4 and mCurrent is 3, so this call goes
            // back to step page 3.
            if (isLastStepPagePosition()) {
                pager_step_show.setCurrentItem(mCurrent, isAnimo);
            } else {
                // On the first step mCurrent - 1 is -1, so the call does nothing.
                if (mCurrent - 1 >= 0 && mCurrent - 1 < list.size()) {
                    pager_step_show.setCurrentItem(mCurrent - 1, isAnimo);
                }
            }
        }

    }

    /**
     * 页面是否为评分页
     *
     * @return TRUE:评分页  false:显示步骤页
     */
    public boolean isLastStepPagePosition() {
        // This relies on onPageSelected, the only place that sets tv_step_layout to GONE, and it
        // does so only for the score page.
        return tv_step_layout.getVisibility() == View.GONE;
    }

    private boolean isFirstPlay = true;
    private boolean isPlay;
    /**
     * count is the number of timer holders currently alerting. It rises with each start event and
     * falls with each stop event, but never below 0.
     */
    private int count;
    private SoundPool sp;
    /**
     * load holds the sound id returned by SoundPool.load, and streamId holds the stream id
     * returned by the first play.
     */
    private int load;
    private int streamId;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayVoiceEvent event) {
        if (event != null) {
            if (event.stop) {
                // A stop event with no alert counted is ignored, so count cannot go negative.
                if (count > 0) {
                    count--;
                    checkPlayCount();
                }
            } else {
                count++;
                checkPlayCount();
            }
        }
    }

    public void checkPlayCount() {
        Log.e(TAG, "checkPlayCount: " + count);
        // The sound keeps playing while at least one timer is alerting, and it pauses only when
        // the last alert ends.
        if (count == 0) {
            stopSound();
        } else {
            playSound();
        }
    }


    public void prepareSound() {
        if (sp == null) {
            // SoundPool.Builder needs API 21. Older devices use the constructor, with the music
            // stream and the same limit of 10 streams.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                sp = new SoundPool.Builder()
                        .setMaxStreams(10)// 同时播放音频最大数量
                        .build();
            } else {
                sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
            }
        }
        // This runs each time initView runs, because the sound is loaded again even when the pool
        // already exists.
        load = sp.load(mContext, R.raw.time, 1);
    }


    /**
     * 恢复播放的方法
     */
    public void playSound() {
        if (!isPlay) {
            if (isFirstPlay) {
                // A loop value of -1 repeats the sound until it is paused. Later calls resume this
                // same stream instead of starting a new one.
                streamId = sp.play(load, 1.0f, 1.0f, 1, -1, 1.0f);
                isFirstPlay = false;
            } else {
                // resume and pause are given the stream id returned by play.
                sp.resume(streamId);
            }
            isPlay = true;
        }
        Log.e(TAG, "playSound: ");
        // PlayEvent is posted on every call, even when the sound was already playing.
        EventBus.getDefault().post(new PlayEvent());
    }

    /**
     * 停止播放的方法
     */
    public void stopSound() {
        if (sp != null) {
            // Pausing keeps the looped stream alive, so playSound can resume it later.
            sp.pause(streamId);
            isPlay = false;
        }
        EventBus.getDefault().post(new StopPlayerEvent());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen pauses the alarm. count is not reset here, so the next PlayVoiceEvent
        // start resumes the sound.
        stopSound();
    }

    @Override
    public void onDestroyView() {
        // Stops the 10 ms timer and any refresh already posted, so no holder of the destroyed view
        // is refreshed afterwards.
        if (mStepTimeAdapter != null) {
            mStepTimeAdapter.cancelRefreshTime();
        }
        super.onDestroyView();
    }

    /**
     * 倒计时的item实体
     */
    static class ItemInfo {
        private int id;
        private long curTime;
        /**
         * stopPlay is a one-shot flag: refreshTime acts on it once and then clears it.
         */
        private boolean stopPlay;
        //标题
        private String title;
        //倒计时的时间
        private long countdown;
        //倒计时结束时间
        private long endTime;
        /**
         * isStart marks a timer that is counting, and isAnimo marks an alert animation that was
         * started.
         */
        private boolean isStart;
        private boolean isAnimo;
        private StepEntity itemInfoStepEntity;

        public ItemInfo(int id, String title, long countdown) {
            this.id = id;
            this.title = title;
            this.countdown = countdown;
        }


        public boolean isStopPlay() {
            return stopPlay;
        }

        public void setStopPlay(boolean stopPlay) {
            this.stopPlay = stopPlay;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getCountdown() {
            return countdown;
        }

        public void setCountdown(long countdown) {
            this.countdown = countdown;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setCurTime(long curTime) {
            this.curTime = curTime;
        }

        public long getCurTime() {
            return curTime;
        }

        public void setStart(boolean start) {
            isStart = start;
        }

        public void setAnimo(boolean animo) {
            isAnimo = animo;
        }

        public boolean isAnimo() {
            return isAnimo;
        }

        public StepEntity getItemInfoStepEntity() {
            return itemInfoStepEntity;
        }

        public void setItemInfoStepEntity(StepEntity itemInfoStepEntity) {
            this.itemInfoStepEntity = itemInfoStepEntity;
        }
    }

    /**
     * 显示逻辑处理
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The same two event objects are posted each time this holder's alert starts or ends.
         */
        private final PlayVoiceEvent start;
        private final PlayVoiceEvent end;

        private StepTimeAdapter.TimeListener mListener;

        private CountdownView mCvCountdownView;

        private TextView tv_step_b;

        private TextView tv_step_sign;

        private ItemInfo mItemInfo;

        private Context mContext;

        /**
         * mAlerting makes each start event followed by at most one end event, which keeps the
         * fragment's count balanced.
         */
        private boolean mAlerting;

        public MyViewHolder(Context context, View itemView, StepTimeAdapter.TimeListener listener) {
            super(itemView);
            start = new PlayVoiceEvent(false);
            end = new PlayVoiceEvent(true);
            mListener = listener;
            mContext = context;
            mCvCountdownView = (CountdownView) itemView.findViewById(R.id.tv_step_time);
            tv_step_b = (TextView) itemView.findViewById(R.id.tv_step_b);
            DynamicConfig.Builder dynamicConfigBuilder = new DynamicConfig.Builder();
            dynamicConfigBuilder.setShowDay(false).setShowHour(false).setShowMinute(true).setShowSecond(true)
                    .setShowMillisecond(false);
            mCvCountdownView.dynamicShow(dynamicConfigBuilder.build());
            tv_step_sign = (TextView) itemView.findViewById(R.id.tv_step_sign);
            // The adapter position is reported when the row is clicked, and the fragment's
            // listener decides whether to open the timer screen.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onTimeChild(getAdapterPosition());
                    }
                }
            });
        }

        // 绑定数据
        public void bindData(ItemInfo itemInfo) {
            mItemInfo = itemInfo;
            // A timer that is not running shows its full length, and a zero or negative length
            // shows all zeros.
            if (itemInfo.getCountdown() > 0) {
                mCvCountdownView.updateShow(mItemInfo.getCountdown());
            } else {
                mCvCountdownView.allShowZero();
            }
        }

        public void refreshTime(long curTimeMillis) {
            // Acts once on a stopPlay request. A running timer is set to gray, and any alert
            // animation is cleared.
            if (mItemInfo.isStopPlay()) {
                if (mItemInfo.isStart) {
                    CountdownView tv_step_time = (CountdownView) itemView.findViewById(R.id.tv_step_time);
                    tv_step_time.setColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    tv_step_b.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                }
                stopTimeAnim();
                mItemInfo.setStopPlay(false);
            }
            // A timer that is not running shows its full length and never shows the overrun sign.
            if (!mItemInfo.isStart) {
                mCvCountdownView.updateShow(mItemInfo.getCountdown());
                isShowB();
                Log.e("refreshTimes", "refreshTimes: !mItemInfo.isStart");
                tv_step_sign.setVisibility(View.GONE);
            } else {
                if (mItemInfo != null && mItemInfo.getCountdown() > 0) {
                    // time is the ms left, and cur is the ms elapsed. For example, with a
                    // countdown of 300000 and 20000 ms left, cur is 280000.
                    long time = mItemInfo.getEndTime() - curTimeMillis;
                    long cur = mItemInfo.getCountdown() - time;
                    long limit;
                    // The alert starts 60 s before the end for timers longer than 15 minutes, and
                    // 30 s before for all others. So a 5-minute timer begins alerting at 30000 ms
                    // left.
                    if (mItemInfo.getCountdown() > 15 * 60 * 1000) {
                        limit = 60 * 1000;
                    } else {
                        limit = 30 * 1000;
                    }
                    Log.e("", "refreshTime: " + mItemInfo.isStopPlay());
                    // time stays below the limit after the end, so the alert keeps going while the
                    // timer overruns.
                    if (time <= limit) {
                        //开始显示闪屏动画
                        if (!mItemInfo.isAnimo) {
                            startTimeAnim();
                            mItemInfo.setAnimo(true);
                        }
                    } else {
                        if (mItemInfo.isAnimo) {
                            stopTimeAnim();
                        }
                    }
                    mItemInfo.setCurTime(cur);
                    // After zero the sign is shown and the display counts up the overrun. For
                    // example, 5000 ms past the end displays 5000.
                    tv_step_sign.setVisibility(time < 0 ? View.VISIBLE : View.GONE);
                    mCvCountdownView.updateShow(Math.abs(time));
                    isShowB();
                } else {
                    //停止闪屏动画
                    if (mItemInfo.isAnimo) {
                        mItemInfo.setAnimo(false);
                        mItemInfo.setStart(false);
                        stopTimeAnim();
                    }
                }
            }
        }

        private void isShowB() {
            // tv_step_b shows the countdown view's getBMinute text and is hidden when that text is
            // empty.
            if (TextUtils.isEmpty(mCvCountdownView.getBMinute())) {
                tv_step_b.setVisibility(View.GONE);
            } else {
                tv_step_b.setVisibility(View.VISIBLE);
                tv_step_b.setText(mCvCountdownView.getBMinute());
            }
        }

        public ItemInfo getBean() {
            return mItemInfo;
        }

        /**
         * 开启倒计时提醒动画
         */
        private void startTimeAnim() {
            // setFillAfter keeps the animation's final state on the row after the animation ends.
            Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.alarm_anim);//加载动画资源文件
            shake.setFillAfter(true);
            CountdownView tv_step_time = (CountdownView) itemView.findViewById(R.id.tv_step_time);
            tv_step_time.setColor(ContextCompat.getColor(mContext, R.color.theme_color2));
            tv_step_b.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color2));
            itemView.startAnimation(shake);
            mAlerting = true;
            // The fragment counts this event and starts or keeps the looped alarm.
            EventBus.getDefault().post(start);
        }

        /**
         * 停止倒计时提醒动画
         */
        private void stopTimeAnim() {
            // The animation is always cleared, but the end event goes out only when this holder
            // had posted a start.
            itemView.clearAnimation();
            if (mAlerting) {
                mAlerting = false;
                EventBus.getDefault().post(end);
            }
        }
    }

    /**
     * 适配器
     */
    static class StepTimeAdapter extends RecyclerView.Adapter<MyViewHolder> {
        // 上下文
        private Context mContext;
        // 集合
        private List<ItemInfo> mDatas;
        /**
         * Maps each timer's step id to the holder bound to it, so the refresh runnable updates
         * only the rows bound to a positive countdown. It is locked while read and while written
         * in onBindViewHolder.
         */
        private final SparseArray<MyViewHolder> mCountdownVHList;
        /**
         * A Handler made with no arguments uses the looper of the thread that builds the adapter,
         * so the refresh runs on that thread and not on the Timer thread.
         */
        private Handler mHandler = new Handler();
        private Timer mTimer;

        /**
         * isCancel starts true, so the first startRefreshTime schedules the timer, and later calls
         * do nothing until cancelRefreshTime runs.
         */
        private boolean isCancel = true;
        private TimeListener listener;

        public void setListener(TimeListener listener) {
            this.listener = listener;
        }

        // 刷新剩余时间广播的runnable
        private Runnable mRefreshTimeRunnable = new Runnable() {
            @Override
            public void run() {

                if (mCountdownVHList.size() != 0) {
                    synchronized (mCountdownVHList) {
                        // The same current time is used for every holder in one pass, so all rows
                        // are computed against one instant.
                        long currentTime = System.currentTimeMillis();
                        for (int i = 0; i < mCountdownVHList.size(); i++) {
                            int key = mCountdownVHList.keyAt(i);
                            MyViewHolder curMyViewHolder = mCountdownVHList.get(key);
                            curMyViewHolder.refreshTime(currentTime);
                        }

                    }
                }
            }
        };

        public StepTimeAdapter(Context context, List<ItemInfo> datas) {
            this.mContext = context;
            this.mDatas = datas;
            mCountdownVHList = new SparseArray<>();
            // The refresh timer starts as soon as the adapter exists, before any holder is bound.
            startRefreshTime();
        }

        public SparseArray<MyViewHolder> getmCountdownVHList() {
            return mCountdownVHList;
        }

        public void startRefreshTime() {
            if (isCancel) {
                if (mTimer != null) {
                    mTimer.cancel();
                }
                isCancel = false;
                mTimer = new Timer();
                // The Timer fires every 10 ms with no delay before the first tick, and each tick
                // only posts the runnable to the Handler.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mHandler.post(mRefreshTimeRunnable);
                    }
                }, 0, 10);
            }

        }

        public void cancelRefreshTime() {
            isCancel = true;
            if (mTimer != null) {
                mTimer.cancel();
            }
            // Removes a refresh already posted, so none runs after cancelling.
            mHandler.removeCallbacks(mRefreshTimeRunnable);
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new MyViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.item_down_time, parent, false), listener);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            ItemInfo curItemInfo = mDatas.get(position);
            holder.bindData(curItemInfo);
            // Only rows with a positive length are refreshed. A row with a zero length keeps the
            // all-zero display set by bindData.
            if (curItemInfo.getCountdown() > 0) {
                synchronized (mCountdownVHList) {
                    mCountdownVHList.put(curItemInfo.getId(), holder);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }


        public List<ItemInfo> getDatas() {
            return mDatas;
        }


        /**
         * 位置回收了
         */
        @Override
        public void onViewRecycled(MyViewHolder holder) {
            super.onViewRecycled(holder);
            ItemInfo curAnnounceGoodsInfo = holder.getBean();
            if (curAnnounceGoodsInfo != null && curAnnounceGoodsInfo.getCountdown() > 0) {
                // The holder is removed by the id of the item it last showed, so its row is no
                // longer refreshed.
                mCountdownVHList.remove(curAnnounceGoodsInfo.getId());
            }
        }

        /**
         * The click callback gets the adapter position of the tapped row.
         */
        public interface TimeListener {
            void onTimeChild(int position);
        }
    }

}
