/*
 * Runs one workout session screen: each step first shows a 15-second ready countdown over a
 * preview slideshow, then plays the action slideshow, whose slide events count the step's reps or
 * seconds. When the count is reached, finishRound is scheduled; it persists progress, advances
 * ExerciseState, and either restarts the countdown or saves the session and opens the report
 * screen. A one-second Timer adds to elapsedSeconds only while the action slideshow runs, and that
 * total feeds the time label, the calorie estimate and the report extras. setExerciseState must be
 * called before initData, and lifecycle callbacks and the back dialog stop and restart the
 * slideshows and the countdown through pauseTimers and resumeTimers.
 */
package com.lannera.workout.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.inner.adsdk.AdManager;
import com.inner.adsdk.AdParams;
import com.inner.adsdk.listener.SimpleAdListener;
import com.lannera.reports.act.ExerciseActivity;
import com.lannera.reports.act.ReportActivity;
import com.peltavo.ezfxe.analytics.AnalyticsManager;
import com.peltavo.ezfxe.config.AppConfig;
import com.peltavo.ezfxe.db.DayRecordDao;
import com.peltavo.ezfxe.model.ActionFrame;
import com.peltavo.ezfxe.model.ActionInfo;
import com.peltavo.ezfxe.model.ActionItem;
import com.peltavo.ezfxe.model.DayPlan;
import com.peltavo.ezfxe.myBase.LazyLoadFragment;
import com.peltavo.ezfxe.plugin.ChoiceDialog;
import com.peltavo.ezfxe.plugin.SlideshowLoader;
import com.peltavo.ezfxe.plugin.listener.AlarmDialogListener;
import com.peltavo.ezfxe.state.SharedState;
import com.peltavo.ezfxe.system.AppUtils;
import com.peltavo.ezfxe.system.AudioPlayer;
import com.peltavo.ezfxe.system.NotificationHelper;
import com.peltavo.ezfxe.system.TrainProgressStore;

import loseweight.my.fitness.day.homeworkout.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class TrainActionFragment extends LazyLoadFragment implements View.OnClickListener
, SlideshowLoader.SlideListener{

    Unbinder unbinder;
    /**
     * Session state from the host; initData and onSlideEvent dereference it without a null check,
     * so it must be set before the views load.
     */
    private ExerciseActivity.ExerciseState exerciseState;



    @BindView(R.id.ij)
    TextView trainPositionTextView;
    @BindView(R.id.ik)
    TextView countDownTextView;
    @BindView(R.id.eg)
    RelativeLayout preViewHeadLayout;
    @BindView(R.id.a8)
    RelativeLayout actionPlayHeadLayout;


    @BindView(R.id.fc)
    ImageView actionImageView;
    @BindView(R.id.cr)
    ImageView actionPlayerImageView;
    @BindView(R.id.ef)
    TextView readyTextView;
    @BindView(R.id.in)
    ImageView pauseImageView;
    @BindView(R.id.ii)
    TextView nextActionNameTextView;
    @BindView(R.id.il)
    TextView nextActionRoundTextView;
    @BindView(R.id.ag)
    FrameLayout adActionButton;
    @BindView(R.id.d_)
    ProgressBar totalProgressBar;
    @BindView(R.id.f9)
    ProgressBar currentActionProgress;
    @BindView(R.id.a7)
    LinearLayout actionPauseLayout;
    @BindView(R.id.ee)
    FrameLayout adActionPause;
    @BindView(R.id.io)
    ImageView soundImageView;

    @BindView(R.id.dy)
    FloatingActionButton floatingActionButton;



    //actionTime view
    @BindView(R.id.dz)
    TextView actionTimeTextView;


    /**
     * Both loaders draw into the same actionImageView: the preview one during the countdown and
     * this one during play, so hidePreview stops the preview before the action loader starts.
     */
    private SlideshowLoader actionSlideshow;
    private SlideshowLoader previewSlideshow;
    /**
     * Shared static formatter; updateTimeText sets it to GMT+0 so a duration in milliseconds
     * prints as minutes and seconds, e.g. 125 s gives "02:05".
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());




    /**
     * Main-looper handler, so delayed speech, round scheduling and time-label updates from the
     * Timer thread all run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ValueAnimator countdownAnimator;
    private int countdownDuration;

    /**
     * Repeats times actions per repeat, e.g. 3 × 10 = 30; finishRound compares the current step
     * with it to decide whether the plan day counts as done.
     */
    private int totalSteps;

    private Timer timer;
    /**
     * Written on the Timer thread and read on the main thread when formatting and saving.
     */
    private int elapsedSeconds = 0;
    /**
     * Set only by the pause and resume buttons, so resumeTimers after a lifecycle resume leaves
     * the action slideshow stopped if the user paused it.
     */
    private boolean pausedByUser=false;

    /**
     * True while the countdown head is shown; it switches updateProgress to countdown values and
     * resumeTimers to the preview loader.
     */
    private boolean previewVisible=false;





    public void setExerciseState(ExerciseActivity.ExerciseState exerciseState){
        this.exerciseState = exerciseState;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.getInstance(getActivity()).init();
        // The first tick comes after 1 s and then every 1 s for the fragment's life; onDestroy
        // cancels it.
        timer = new Timer();
        timer.schedule(timerTask,1000,1000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Timer is cancelled first so its task stops reading the slideshow after destruction.
        if(timer != null){
            timer.cancel();
            timer=null;
        }
        if (actionSlideshow != null) {
            actionSlideshow.release();
        }
        if (previewSlideshow != null) {
            previewSlideshow.release();
        }

    }
    /** 保存训练记录 */
    private void saveTrainRecord() {
        // Float division followed by truncation. Example: elapsedSeconds 125 gives calories 62.
        int calories = (int)(elapsedSeconds / 2.0f);

        // 保存到数据库
        long now = System.currentTimeMillis();
        // Stays null without state; a non-empty plan name such as "3" becomes "DAY 3".
        String dayName = null;
        if (exerciseState != null) {
            dayName = exerciseState.getPlanName();
            if (!TextUtils.isEmpty(dayName)) {
                dayName = "DAY " + dayName;
            }
        }
        // Inserts one row per call; both openResultScreen and the back dialog's leave button reach
        // here.
        DayRecordDao.getInstance(getActivity()).insert(now, calories, elapsedSeconds, dayName);




        // 更新内存缓存
        SharedState.totalCalories += calories;

        // In-memory totals are increased directly rather than reloaded from the database.
        SharedState.totalSeconds+=elapsedSeconds;

        // 更新打卡日记录
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        // Today's date, formatted with SharedState.dayFormat, is parsed as an int key; the
        // contains check raises the streak at most once per key, however many sessions are saved
        // that day.
        int todayDay = Integer.valueOf(SharedState.dayFormat.format(cal.getTime()));


        if (!SharedState.completedDays.contains(todayDay)) {
            SharedState.completedDays.add(todayDay);
            SharedState.streakCount++;
        }

        // 显示训练完成通知
        NotificationHelper.showTrainNotification(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.bk;
    }

    @Override
    public void initViews() {

        setupClickListeners();
    }

    private void setupClickListeners() {

        actionPlayerImageView.setOnClickListener(this);
        pauseImageView.setOnClickListener(this);
        soundImageView.setOnClickListener(this);


        // Shown only in debug builds.
        floatingActionButton.setVisibility(AppUtils.isDebug() ?View.VISIBLE : View.GONE);
        floatingActionButton.setOnClickListener(this::onClick);
    }

    @Override
    public void initData() {


        // The icon reflects the stored sound setting; the settings dialog's dismiss listener
        // repeats this check.
        if ( AppConfig.getInstance(getActivity()) .isSoundEnabled()) {
            soundImageView.setImageResource(R.mipmap.be);
        } else {
            soundImageView.setImageResource(R.mipmap.bd);
        }


        List<ActionItem> actions = null;
        DayPlan plan = exerciseState.getPlan();
        int rounds = 0;
        if (plan != null){
            actions=plan.getActions();
            rounds=exerciseState.getRepeats();
            int round = exerciseState.getRoundCount();
            // Restores the step position saved by finishRound for this plan name and round count,
            // so a session resumes where it stopped.
            int position = TrainProgressStore.getProgress(getActivity(),plan.getName(),round);
            exerciseState.setPosition(position);
        }
        if (actions != null) {
            totalSteps=rounds*actions.size();
        }

        // true selects the first-start wording and the longer delay before the action name is
        // spoken.
        showReadyCountdown(true);
        updateProgressText();
        loadAds();



    }

    private void loadAds() {
        // 1. 加载普通banner广告占位（action_bottom_banner）
        AdParams.Builder bannerDisplayBuilder = new AdParams.Builder();
        bannerDisplayBuilder.setBannerSize("dfp", 1006);
        bannerDisplayBuilder.setBannerSize("fb", 1000);
        AdParams actionBottomBannerAdOptions = bannerDisplayBuilder.build();
        AdManager.get(getActivity()).loadAd("action_bottom_banner", actionBottomBannerAdOptions, new SimpleAdListener() {
            @Override
            public void onLoaded(String key, String adId, String network) {
                // The load callback can arrive after the fragment detaches, so it returns when
                // there is no activity.
                if (getActivity() == null) return;
                AdManager.get(getActivity()).showAd(key, adActionButton);
            }
        });

        // 2. 预加载插屏广告（action_end_interstitial 和 action_back_interstitial）
        AdManager.get(getActivity()).preloadAd("action_end_interstitial");
        AdManager.get(getActivity()).preloadAd("action_back_interstitial");

        // 3. 加载原生广告（action_pause_native），加载完成后自动显示到 adActionPause 容器
        AdParams.Builder pauseNativeAdBuilder = new AdParams.Builder();
        // Maps each native ad field to a view id in the pause ad layout under the "common" style
        // key.
        pauseNativeAdBuilder.setLayoutId("common", R.layout.ai);
        pauseNativeAdBuilder.setTitleId("common", R.id.cu);
        pauseNativeAdBuilder.setDetailId("common", R.id.ct);
        pauseNativeAdBuilder.setSubTitleId("common", R.id.co);
        pauseNativeAdBuilder.setCoverId("common", R.id.cj);
        pauseNativeAdBuilder.setIconId("common", R.id.cp);
        pauseNativeAdBuilder.setChoicesId("common", R.id.ck);
        pauseNativeAdBuilder.setActionId("common", R.id.cq);

        AdParams actionPauseNativeAdOptions = pauseNativeAdBuilder.build();
        AdManager.get(getContext()).loadAd("action_pause_native", actionPauseNativeAdOptions, new SimpleAdListener() {
            @Override
            public void onLoaded(String key, String adId, String network) {
                AdManager.get(getContext()).showAd(key, adActionPause);
            }
        });

    }

    /**
     * The loader is reused across steps. A unit of "s" marks a timed step, which makes the
     * slideshow cycle, and this fragment is set as the listener so slide events drive the count.
     */
    private void setupActionSlideshow(){
        if (actionSlideshow == null) {
            actionSlideshow = new SlideshowLoader(getActivity(), actionImageView);
        }
        List<ActionFrame> path = null;
        ActionInfo current = null;
        ActionItem currentInfo= null;
        boolean isTime = false;
        boolean isPing = false;
        if (exerciseState != null) {
            path = exerciseState.getActions();
            current = exerciseState.getCurrentAction();
            currentInfo = exerciseState.getCurrentStepInfo();
            if (current != null) {
                isTime = TextUtils.equals(current.getUnit(),"s");
                isPing = current.isPingPong();
            }
            if (currentInfo != null && current != null &&path !=null){
                showNextActionInfo(currentInfo,current,path.get(0).getImagePath());
            }

        }

        actionSlideshow.setImages(path);
        actionSlideshow.setListener(this);
        actionSlideshow.showCurrent();
        actionSlideshow.setCycling(isTime);
        actionSlideshow.setPingPong(isPing);
        actionSlideshow.setStopped(false);

        // Resets the per-step counter so onSlideEvent counts the new step from zero.
        exerciseState.setSelectedIndex(0);
    }

    private void showNextActionInfo(ActionItem currentInfo,ActionInfo current,String path){
        nextActionNameTextView.setText(current.getName());

        // Timed steps get an "s" suffix and others an "x", e.g. 30 gives "30s" and 12 reps gives
        // "12x".
        String unit = TextUtils.equals("s",current.getUnit()) ? "s" : "x";
        nextActionRoundTextView.setText( currentInfo.getTime()+unit);

    }

    /**
     * Kept as one instance so scheduleNextRound can remove a pending post before adding a new one.
     */
    private Runnable roundRunnable = () -> finishRound();




    @Override
    public void onSlideEvent(SlideshowLoader.SlideEvent event) {
        // START and TIME each add one to the counter. An index above the current duration wraps to
        // 0 first, e.g. duration 10 and index 11 is stored as 1.
        if (event == SlideshowLoader.SlideEvent.START || event == SlideshowLoader.SlideEvent.TIME) {
            if (exerciseState != null) {
                int index = exerciseState.getSelectedIndex();
                if (index > exerciseState.getCurrentDuration()) {
                    index = 0;
                }
                exerciseState.setSelectedIndex(index + 1);
            }
            updateProgress(-1,currentActionProgress,0,0);
        }
        // At START the count is spoken aloud once it is above zero.
        if (event == SlideshowLoader.SlideEvent.START && exerciseState != null) {
            if (exerciseState.getSelectedIndex() > 0) {
                //语音提示
                AppConfig.getInstance(getContext()).speak(exerciseState.getSelectedIndex());
            }
        }
        // TIME ticks strictly between 0 and the duration play the tick sound when voice is
        // enabled.
        if (event == SlideshowLoader.SlideEvent.TIME) {
            if (exerciseState.getSelectedIndex() > 0 && exerciseState.getSelectedIndex() < exerciseState.getCurrentDuration()) {
                //音效提示
                if (AppConfig.getInstance(getContext()).isVoiceEnabled()) {

                    AudioPlayer.getInstance(getActivity()).play(R.raw.b, true, false, false);

                }


            }
        }
        // Once the counter reaches the duration, an END or TIME event plays the finish sound and
        // schedules the next round.
        if (exerciseState.getSelectedIndex() >= exerciseState.getCurrentDuration() && (event == SlideshowLoader.SlideEvent.END || event == SlideshowLoader.SlideEvent.TIME)) {
            //音效提示
            if (AppConfig.getInstance(getContext()).isVoiceEnabled()) {

                AudioPlayer.getInstance(getActivity()).play(R.raw.c, true, false, false);

            }


            // 延迟取播放间隔的一半，最少 1 秒
            long delayMs = actionSlideshow.getDelay() / 2L;
            // Waits half the slideshow delay but at least 1 s, e.g. a delay of 3000 gives 1500 ms
            // and 1500 gives 1000 ms.
            scheduleNextRound(delayMs < 1000L ? 1000L : delayMs);
        }

    }
    /**
     * Stops the action slideshow at once so no further events add to the count, and cancels any
     * running countdown. Removing the pending runnable first keeps END and TIME from queuing two
     * rounds.
     */
    private void scheduleNextRound(long delayMs) {
        if (actionSlideshow != null) {
            // 立即停止播放
            actionSlideshow.setStopped(true);
        }
        if (countdownAnimator != null && countdownAnimator.isRunning()) {
            countdownAnimator.cancel();
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacks(roundRunnable);   // 避免重复排队
            mainHandler.postDelayed(roundRunnable, delayMs);
        }
    }
    private void finishRound() {
        if (exerciseState != null) {
            // The plan name must parse as an integer, or Integer.valueOf throws. With plan "5" and
            // step 30 of 30, day 6 is saved when it exceeds the stored last day.
            int  day = Integer.valueOf(exerciseState.getPlanName());
            if (reachedTarget(exerciseState.getCurrentStep(),totalSteps)) {
                day++;
            }
            if (day > TrainProgressStore.getLastTrainDay(getActivity(),exerciseState.getRoundCount())) {
                TrainProgressStore.saveLastTrainDay(getActivity(),day,exerciseState.getRoundCount());
            }
            // Progress is saved before advance(), so the stored position is the step just
            // finished.
            if (!TextUtils.isEmpty(exerciseState.getPlanName())) {
                if(getActivity() != null)
                  TrainProgressStore.saveProgress(getActivity(),exerciseState.getPlanName(),exerciseState.getCurrentStep(),exerciseState.getRoundCount());
            }
            exerciseState.advance();

            // isFinished is checked after advancing, so the last step leads to the report and any
            // other step leads to a new countdown.
            if (exerciseState.isFinished()) {

                completeExercise();
            } else {
                showReadyCountdown(false);
            }
        }
    }
    private boolean reachedTarget(int currentStep, int targetSteps) {
        return currentStep >= targetSteps;
    }

    private void completeExercise() {

        openResultScreen();
    }
    /**
     * Reads the counts before saveTrainRecord runs and passes them to the report screen. If
     * startActivity throws, the exception is swallowed and the activity is not finished.
     */
    private void openResultScreen() {
        int totalCount = 0;
        int time;
        String planName =null;
        int round=1;
        time = elapsedSeconds;
        if (exerciseState != null) {
            totalCount = exerciseState.getTotalDuration();
            DayPlan plan = exerciseState.getPlan();
            if (plan != null) {
                planName = plan.getName();
            }
            round =exerciseState.getRoundCount();

        }
        saveTrainRecord();

        Intent intent = new Intent(getActivity(), ReportActivity.class);

        intent.putExtra("extra_exercises", totalCount);
        intent.putExtra("extra_exercise_time", time);
        intent.putExtra("extra_exercise_name", planName);
        intent.putExtra("extra_exercise_case", round);
        try {
            startActivity(intent);
            getActivity().finish();
        } catch (Exception e) {
        }
    }

    /**
     * Each call builds a new countdown. Later steps announce the next action 2 s after start, and
     * the first step announces it at 3 s, after the spoken ready text at 1 s.
     */
    private void showReadyCountdown(boolean isFirst) {
        setPreviewVisible(true);
        setupCountdownAnimator();
        if (!isFirst) {
            String warn = getResources().getString(R.string.di);
            String warn2 = getResources().getString(R.string.ew);
            readyTextView.setText(warn);

            if (getActivity() != null) {
                speakDelayed(warn2, 1000);
                if(exerciseState != null)
                speakDelayed(exerciseState.getActionName(), 2000);
            }
        } else {
            String ready = getResources().getString(R.string.e7);
            readyTextView.setText(ready);
            if (getActivity() != null) {
                speakDelayed(ready, 1000);
                if(exerciseState != null)
                speakDelayed(exerciseState.getActionName(), 3000);
            }
        }
    }
    /**
     * Checks the activity when the post runs, not when it is scheduled, because the fragment may
     * have detached during the delay; empty text is skipped.
     */
    private void speakDelayed(String text, int delayMs) {
        mainHandler.postDelayed(() -> {
            if (getActivity() != null) {
                if (!TextUtils.isEmpty(text))
                    AppConfig.getInstance(getActivity()).speak(text);
            }
        }, delayMs);
    }

    /**
     * Mirrors setupActionSlideshow for the preview loader but registers no listener, so preview
     * frames do not advance the count.
     */
    private void setPreviewVisible(boolean visible){
        setPreviewVisibleState(visible);

        updateProgressText();
        if (previewSlideshow == null) {
            previewSlideshow = new SlideshowLoader(getActivity(), actionImageView);
        }
        List<ActionFrame> path = null;
        ActionInfo current = null;
        ActionItem currentInfo = null;
        boolean isTime = false;
        boolean isPing = false;
        if (exerciseState != null) {
            path = exerciseState.getActions();
            current = exerciseState.getCurrentAction();
            currentInfo = exerciseState.getCurrentStepInfo();
            if (current != null) {
                isTime = TextUtils.equals(current.getUnit(),"s");
                isPing = current.isPingPong();
            }
            if (current != null && currentInfo != null && path != null){
                showNextActionInfo(currentInfo,current,path.get(0).getImagePath());
            }
        }
        previewSlideshow.setImages(path);
        previewSlideshow.showCurrent();
        previewSlideshow.setCycling(isTime);
        previewSlideshow.setPingPong(isPing);
        previewSlideshow.setStopped(false);

    }
    private void setPreviewVisibleState(boolean visible) {
        previewVisible = visible;
        if (visible){
            preViewHeadLayout.setVisibility(View.VISIBLE);
            actionPlayHeadLayout.setVisibility(View.GONE);
        }else {
            preViewHeadLayout.setVisibility(View.GONE);
            actionPlayHeadLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupCountdownAnimator() {
        // A new animator runs from 0 to 15000 over 15000 ms; remaining is (15000 − value) / 1000
        // with integer division, e.g. value 12100 gives 2.
        countdownDuration = 15*1000;
        // Resetting to -1 lets the new countdown speak 3 again; lastCountdown ensures each of 3,
        // 2, 1 and "go" is spoken once.
        lastCountdown = -1;
        countdownAnimator = ValueAnimator.ofInt(0, countdownDuration).setDuration(countdownDuration);
        countdownAnimator.setInterpolator(new LinearInterpolator());
        countdownAnimator.setRepeatCount(0);

        countdownAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            // 更新倒计时进度
            updateProgress(-1,currentActionProgress,value,countdownDuration);

            // 计算剩余秒数
            int remaining = (countdownDuration - value) / 1000;
            countDownTextView.setVisibility(View.VISIBLE);
            countDownTextView.setText(String.valueOf(remaining));

            if (remaining <= 3 && remaining != lastCountdown) {
                lastCountdown = remaining;
                if (getActivity() != null) {

                    if (lastCountdown == 3) {
                        AppConfig.getInstance(getActivity()).speak(3);
                    } else if (lastCountdown == 2) {
                        AppConfig.getInstance(getActivity()).speak(2);
                    } else if (lastCountdown == 1) {
                        AppConfig.getInstance(getActivity()).speak(1);
                    } else if (lastCountdown == 0) {
                        AppConfig.getInstance(getActivity()).speak("go");
                    }

                }

            }
        });
        countdownAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Android calls onAnimationEnd after onAnimationCancel, so this flag keeps a
                // cancel from pausing or skipping from also starting the action slideshow.
                animationCancelled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!animationCancelled) {
                    hidePreview();
                    startActionSlideshowIfActive();
                    // Cleared after a natural end so resumeTimers does not restart a finished
                    // countdown.
                    countdownAnimator = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animationCancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        countdownAnimator.start();
    }

    private int lastCountdown = 0;
    private boolean animationCancelled = false;
    /**
     * Play time recorded by pauseTimers and applied by resumeTimers to continue the countdown
     * where it stopped.
     */
    private long pausedAnimationTime = 0;
    private void hidePreview() {
        if (previewSlideshow != null) {
            previewSlideshow.setStopped(true);
        }
        setPreviewVisibleState(false);
    }
    private void startActionSlideshowIfActive() {
        // Skips starting the action slideshow while the fragment is in the background.
        if (!inBackground){
            setupActionSlideshow();
            updateProgressText();
        }
    }
    private boolean inBackground = false;

    private void updateProgressText() {
        int total=0,current = 0;
        if (exerciseState != null){
            total = exerciseState.getTotalSteps();
            current = exerciseState.getCurrentStep();

        }
        // Shows current over total, e.g. "4/30", and the bar uses the same pair.
        trainPositionTextView.setText(String.format(Locale.getDefault(), "%s/%s", current, total));


        totalProgressBar.setMax(total);
        totalProgressBar.setProgress(current);
    }

    private void updateTimeText(){
        // Called from the Timer thread, so the view update is posted to the main thread.
        mainHandler.post(() -> {
            // 显示已用时间（mm:ss）
            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            String time = timeFormat.format(elapsedSeconds * 1000);
            actionTimeTextView.setText(time);

        });

    }
    /**
     * During the preview, or while the preview loader runs, it shows the value and total passed
     * in, e.g. 6000 of 15000 ms is 40%; otherwise it shows the step counter against the current
     * duration.
     */
    private void updateProgress(int cur, ProgressBar progressBar, int value,int totalDuration){
        int progress =0;
        int max =0;
        if (getActivity() != null) {
            if (exerciseState != null) {
                progress = exerciseState.getSelectedIndex();
                max = exerciseState.getCurrentDuration();
            }
            if (previewVisible || (previewSlideshow != null && previewSlideshow.isRunning())){
                progress=value;
                max=totalDuration;
            }
            progressBar.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.c0));
            progressBar.setProgress(progress);
            progressBar.setMax(max);
        }

    }

    /**
     * Stopping the action slideshow also stops the elapsed-time count, because the timer task
     * checks isRunning; a running countdown is not touched here.
     */
    private void pauseExercise() {
        AnalyticsManager.getInstance(getContext()).trackEvent("pause_action");
        if (actionSlideshow != null) {
            actionSlideshow.setStopped(true);
        }
        actionPauseLayout.setVisibility(View.VISIBLE);
        pauseImageView.setVisibility(View.INVISIBLE);
        soundImageView.setVisibility(View.INVISIBLE);
    }

    private void resumeExercise() {
        if (actionSlideshow != null) {
            // Restarts only while steps remain.
            if (exerciseState != null && !exerciseState.isFinished()) {
                actionSlideshow.setStopped(false);
            }
        }
        actionPauseLayout.setVisibility(View.GONE);
        pauseImageView.setVisibility(View.VISIBLE);
        soundImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        inBackground = false;
        resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        inBackground = true;
        pauseTimers();
    }
    /**
     * Restarts the loader that matches the current phase, then resumes a countdown that was
     * cancelled, from its saved play time.
     */
    private void resumeTimers() {
        if (!previewVisible) {
            if (actionSlideshow != null && !pausedByUser) {
                actionSlideshow.setStopped(false);
            }
        } else {
            if (previewSlideshow != null) {
                previewSlideshow.setStopped(false);
            }
        }
        if (countdownAnimator != null && !countdownAnimator.isRunning()) {
            if (pausedAnimationTime > 0) {
                countdownAnimator.setCurrentPlayTime(pausedAnimationTime);
            }
            countdownAnimator.start();
        }

    }

    /**
     * The play time is read before cancel, and the cancel sets animationCancelled so the end
     * callback does not start the action phase.
     */
    private void pauseTimers() {
        if (actionSlideshow != null) {
            actionSlideshow.setStopped(true);
        }
        if (previewSlideshow != null) {
            previewSlideshow.setStopped(true);
        }
        if (countdownAnimator != null && countdownAnimator.isRunning()) {
            pausedAnimationTime = countdownAnimator.getCurrentPlayTime();
            countdownAnimator.cancel();
        }
    }



    // 动作播放中每秒累加一次计时
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer thread and counts only while the action slideshow plays, so
            // countdown, paused and background time are excluded.
            if (actionSlideshow !=null && actionSlideshow.isRunning()) {
                elapsedSeconds += 1;
                updateTimeText();
            }

        }
    };
    @Override
    public void onClick(View v) {
        // pausedByUser is updated before the state change so resumeTimers respects it; the last
        // branch ends the current step immediately through scheduleNextRound(0).
        if (v.getId() == R.id.eh) {
            pausedByUser= true;
            pauseExercise();
        }else if (v.getId() == R.id.ej) {
            pausedByUser= false;
            resumeExercise();
        }else if (v.getId() == R.id.em) {
            showSettingsDialog();
        }else if (v.getId() == R.id.e) {

            scheduleNextRound(0);
        }

    }
    /**
     * Fragment has no back callback of its own, so this runs only when called by its host.
     */
    public void onBackPressed() {
        showBackDialog();
    }

    /**
     * Tells the dismiss listener whether the user chose to leave; only then are the timers left
     * stopped.
     */
    private boolean backLaterChosen = false;
    /**
     * pauseTimers runs before the dialog shows, and dismissing resumes unless the leave button was
     * chosen.
     */
    private void showBackDialog(){
        backLaterChosen=false;
        ChoiceDialog dialog = new ChoiceDialog(getActivity());
        dialog.setOnDismissListener(dialog1 -> {
                if(!backLaterChosen){
                    resumeTimers();
                }
        });
        dialog.setListener(new AlarmDialogListener() {
            @Override
            public void onFirstButtonClick(android.support.v7.app.AlertDialog dialog) {
                AnalyticsManager.getInstance(getContext()).trackEvent("continue_back_action");
                backLaterChosen = false;
                dialog.dismiss();
            }

            @Override
            public void onSecondButtonClick(android.support.v7.app.AlertDialog dialog) {
                AnalyticsManager.getInstance(getContext()).trackEvent("backlater_back_action");
                // Stores the current time under the snooze start key.
                AppUtils.setLongPreference(getActivity(), "sp_notification_snooze_start_time",System.currentTimeMillis());
                backLaterChosen = true;
                if(AdManager.get(getActivity()).isAdLoaded("action_back_interstitial")) {
                    AdManager.get(getActivity()).showInterstitial("action_back_interstitial");
                }

                // The partial session is recorded before the activity finishes.
                saveTrainRecord();
                getActivity().finish();
                dialog.dismiss();
            }
        });
        pauseTimers();
        dialog.show();
    }





    /**
     * The two switches exclude each other: turning one on turns the other off. Listeners are
     * attached before the stored values are applied, so if both are stored on, applying voice
     * turns sound off and saves it as off.
     */
    private void showSettingsDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton("ok", null);
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.bf, null);
        SwitchCompat soundSwitch = view.findViewById(R.id.jz);
        SwitchCompat voiceSwitch = view.findViewById(R.id.k0);
        soundSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppConfig.getInstance(getContext()).setSoundEnabled(isChecked);
            if (isChecked) {
                voiceSwitch.setChecked(false);
            }
        });
        voiceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppConfig.getInstance(getContext()).setVoiceEnabled(isChecked);
            if (isChecked) {
                soundSwitch.setChecked(false);
            }
        });
        soundSwitch.setChecked(AppConfig.getInstance(getContext()).isSoundEnabled());
        voiceSwitch.setChecked(AppConfig.getInstance(getContext()).isVoiceEnabled());
        builder.setView(view);

        AlertDialog alertDialog=   builder.create();
        // Refreshes the sound icon on dismiss to match whatever the switches stored.
        alertDialog.setOnDismissListener(dialog -> {
            if ( AppConfig.getInstance(getActivity()) .isSoundEnabled()) {
                soundImageView.setImageResource(R.mipmap.be);
            } else {
                soundImageView.setImageResource(R.mipmap.bd);
            }
        });
        alertDialog.show();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class inflates the layout; the unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();

    }

}
