/*
 * Runs a countdown for one recipe step. Remaining time starts at the "time" extra minus the
 * elapsed "record" extra. A background thread adds real elapsed time to record and subtracts it
 * from time about every 10 ms, then posts a handler message. On the main thread, the handler
 * redraws the circular bar as record over count and shows the remaining time. It starts a pulsing
 * alarm animation once 30 seconds or less remain, and switches to green with a minus sign when
 * time goes negative. Finishing posts a TimeEvent with the step position; going back does not.
 */
package com.galrotro.chookr.recipes.balance;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galrotro.chookr.R;
import com.galrotro.chookr.event.TimeEvent;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.ui.widget.circle.CircleSeekBar;
import com.galrotro.chookr.utils.DataUtils;

import org.greenrobot.eventbus.EventBus;

public class TimeStepActivity extends BaseActivity {
    @Bind(R.id.btn_time_step_finish)
    TextView btn_time_step_finish;
    @Bind(R.id.btn_time_step_back)
    TextView btn_time_step_back;
    @Bind(R.id.bar_time_step_progress)
    CircleSeekBar bar_time_step_progress;
    @Bind(R.id.tv_time_step_num)
    TextView tv_time_step_num;
    @Bind(R.id.layout_balance)
    RelativeLayout layout_balance;
    @Bind(R.id.time_step_name)
    TextView time_step_name;
    /**
     * count is the full step length in ms and is the 100% mark of the bar. time is the remaining
     * ms and record the elapsed ms; the worker thread changes both and the handler reads them.
     */
    private long count = 60000;
    private long time = 60000;
    private long record = 10000;
    private String stepName;
    private boolean isAnimo;
    private int position;
    private MediaPlayer mPlayer;
    /**
     * Volatile so the worker thread sees the flag that onDestroy sets on the main thread.
     */
    private volatile boolean destroyed;

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            count = intent.getLongExtra("count", 60000);
            time = intent.getLongExtra("time", 60000);
            // record defaults to 0 here, unlike the field initializer, so a launch without
            // "record" starts with nothing elapsed.
            record = intent.getLongExtra("record", 0);
            stepName = intent.getStringExtra("name");
            // Example: time 60000 with record 15000 leaves 45000 ms on the countdown.
            time = time - record;
            position = intent.getIntExtra("position", 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_time_step;
    }

    @Override
    public void initView() {
        time_step_name.setText(stepName);
        // The ticking thread starts only after the views are bound, because every handler message
        // writes to them.
        addProrgress(bar_time_step_progress);
    }

    @OnClick({R.id.btn_time_step_finish, R.id.btn_time_step_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_time_step_finish:
                stopTimeAnim();
                // Only the finish path tells subscribers that the step at this position is done.
                EventBus.getDefault().post(new TimeEvent(position));
                finish();
                break;
            case R.id.btn_time_step_back:
                stopTimeAnim();
                finish();
                break;
        }
    }

    /**
     * The extra keys here must match the ones initData reads.
     */
    public static void startTimeStepActivity(Context context, long count, long time, long record, String name, int
            position) {
        Intent intent = new Intent(context, TimeStepActivity.class);
        intent.putExtra("count", count);
        intent.putExtra("time", time);
        intent.putExtra("record", record);
        intent.putExtra("name", name);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    private void startTimeAnim() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alarm_anim);
        // The loaded alarm animation is wrapped in a set that shares its interpolator, then runs
        // on the whole balance layout until stopTimeAnim clears it.
        AnimationSet animatorSet = new AnimationSet(true);
        animatorSet.addAnimation(animation);
        layout_balance.startAnimation(animatorSet);
    }

    private void stopTimeAnim() {
        layout_balance.clearAnimation();
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (count > (1000 * 60) * 15) {
            }

            // alarm animation once less than 30 seconds remain
            if (time <= 30*1000 && !isAnimo) {
                isAnimo = true;
                startTimeAnim();
            }
            // Overtime is shown as a negative value: time -5000 renders as "-" followed by
            // calMm(5000).
            if (time < 0) {
                bar_time_step_progress.setUnreachedColor(mContext.getResources().getColor(R.color
                        .green));
                bar_time_step_progress.setReachedColor(mContext.getResources().getColor(R.color
                        .green));
                tv_time_step_num.setText("-" + DataUtils.calMm(Math.abs(time)));
                bar_time_step_progress.setPointerColor(mContext.getResources().getColor(R.color
                        .green));
            } else {
                bar_time_step_progress.setReachedColor(mContext.getResources().getColor(R.color
                        .time_finish_color));
                // Example: record 30000 of count 60000 gives n 0.5 and a bar at 50.
                float n = (float) record / (float) count;
                float pro = n * 100;
                bar_time_step_progress.setCurProcess(pro);
                // Exact float equality, so this only hits when record lands exactly on count.
                if (pro == 100.0f) {
                    bar_time_step_progress.setPointerColor(0);
                }
                Log.d("time_step", pro + "");
                tv_time_step_num.setText(DataUtils.calMm(time));
            }

        }
    };

    /**
     * Each call starts a separate ticking thread on the given bar.
     */
    public void addProrgress(CircleSeekBar progressBar) {
        Thread background = new Thread(new ProgressThread(progressBar));
        background.start();
    }

    class ProgressThread implements Runnable {
        private CircleSeekBar progressBar;

        public ProgressThread(CircleSeekBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public void run() {
            // Each tick updates the counters before sleeping, so the first message already shows
            // 10 ms elapsed. The loop ends once the activity is finishing or destroyed.
            long last = SystemClock.elapsedRealtime() - 10;
            while (true) {
                long now = SystemClock.elapsedRealtime();
                // step is the real time since the previous tick, about 10 ms plus any scheduling
                // delay, so the counters follow the clock rather than the number of loops.
                long step = now - last;
                last = now;
                record += step;
                time -= step;
                // Checked after the counters move but before posting, so no message is sent once
                // the activity is finishing or destroyed.
                if (isFinishing() || destroyed) {
                    return;
                }
                // Each tick adds the real elapsed time, so handler delays do not make the shown
                // time drift from wall-clock time.
                SystemClock.sleep(10);
                handler.obtainMessage().sendToTarget();
            }
        }

    }

    /**
     * The player is created on the first call and reused on later ones.
     */
    public void player() {
        if (mPlayer == null) {
            mPlayer = MediaPlayer.create(mContext, R.raw.time);
        }
        mPlayer.start();
    }

    @Override
    protected void onDestroy() {
        // Set before super so the worker loop exits at its next check.
        destroyed = true;
        super.onDestroy();
    }
}
