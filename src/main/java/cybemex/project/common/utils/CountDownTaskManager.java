/*
 * Runs one seconds countdown at a time and writes the remaining seconds into a bound TextView on
 * the main thread, blanking it at the end. bindTarget must be called before addCountDownTask, and
 * each new task force-stops the previous one, whose callbacks are then ignored. For the
 * SELF_SPEECH type, RequestEvents also go to RxToolKit.register. A RetryEvent goes when a task
 * starts while hasDanger is true, or when the running SELF_SPEECH task is stopped by a later
 * addCountDownTask. A CancelEvent goes when five seconds remain. hasDanger records which state
 * came last and carries over from one task to the next.
 */
package cybemex.project.common.utils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import app.event.RequestEvents;

import app.callback2.LifecycleListener;

import app.toolkit.RxToolKit;

public class CountDownTaskManager {
    private static final String TAG = "CountDownTaskManager";

    /**
     * Set to startSeconds minus 30 for each task. When a SELF_SPEECH tick reaches it, nodanger
     * runs, which does nothing unless hasDanger is still true.
     */
    private int dangerTime = 0;
    private static final String EMPTY_TASK_TYPE = "";
    //是否已经变成高危状态了
    private boolean hasDanger = true;
    //文字大小
    private int mTextDefaultSize = 16;

    /**
     * Every TextView update is posted through this handler. Once destroy clears it, nothing is
     * written to the view again.
     */
    private Handler mUIHandler;

    private final int mCountDownTextRule = -1;

    //当前的定时任务
    private CountDownTask curCountDownTask;
    //目标视图
    private TextView targetTextView;
    //当前执行计时的任务类型
    private String curCountDownTaskType = EMPTY_TASK_TYPE;

    //创建manager
    public CountDownTaskManager() {
        mUIHandler = new Handler(Looper.getMainLooper());
    }

    public void addCountDownTask(String taskType, int stdDur) {
        addCountDownTask(taskType, stdDur, null);
    }

    /**
     * Returns without touching the running task if no view is bound. Zero seconds or an empty type
     * stops the running task and blanks the view instead. Otherwise the old task is stopped before
     * the type field is overwritten, because the stop path reads the old type to decide on a
     * RetryEvent.
     */
    public void addCountDownTask(final String taskType, final int startSeconds, LifecycleListener lifecycleListener) {
        Log.i(TAG, "coming a Task type[" + taskType + "],dur[" + startSeconds + "]");
        if (targetTextView == null) {
            Log.i(TAG, "targetTextView is null,so can't startTask ");
            return;
        }
        if (startSeconds == 0 || TextUtils.isEmpty(taskType)) {
            Log.i(TAG, "start Seconds is 0 or taskType is empty,so I clear the targetView");
            clearTargetShow();
            clearCurTaskByForce();
            return;
        }
        clearCurTaskByForce();

        this.curCountDownTaskType = taskType;

        // For example, 60 seconds gives 60 − 35 + 5 = 30.
        dangerTime = startSeconds - 35 + 5;

        // The callbacks compare against the captured taskType parameter, but the log lines and the
        // danger helpers read the curCountDownTaskType field.
        curCountDownTask = new CountDownTask(startSeconds, new CountDownTaskListener() {
            @Override
            public void onStart(int startSeconds) {
                Log.i(TAG, "CountTask[" + curCountDownTaskType + "] is start now");
                nodanger();
                execShow(startSeconds);
            }

            @Override
            public void onTick(int currentSeconds) {

                // This is exact equality on whole seconds, so it fires only if a tick lands on
                // that second. Because onStart already cleared hasDanger, nodanger usually does
                // nothing here.
                if (TextUtils.equals(taskType, "SELF_SPEECH") && currentSeconds == dangerTime) {
                    nodanger();
                }

                execShow(currentSeconds);

                // At five seconds left, danger sets hasDanger and hands off a CancelEvent, and it
                // acts at most once per task.
                if (TextUtils.equals(taskType, "SELF_SPEECH") && currentSeconds == 5) {
                    danger();
                }
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "CountTask[" + curCountDownTaskType + "] is finish now");
                // Only blanks the view. The task reference and type field keep their values until
                // the next add, clear or destroy.
                clearTargetShow();
            }
        });
        curCountDownTask.setActionListener(lifecycleListener);
        // CountDownTimer.start only queues the first tick on the looper, so the onStart callbacks
        // run before any onTick.
        curCountDownTask.startTask();
    }

    public void bindTarget(TextView targetView) {
        this.targetTextView = targetView;
    }

    /**
     * destroyTask silences the old listeners first, then cancelTask stops the timer, and the
     * second destroy inside it does nothing. The task reference is kept rather than nulled. The
     * SELF_SPEECH check comes before the type is emptied because endDangerTime reads that field.
     */
    private void clearCurTaskByForce() {
        if (curCountDownTask != null) {
            Log.i(TAG, "curCountDownTask is not finish, so destroy it by force");
            curCountDownTask.destroyTask();
            Log.i(TAG, "destroyTask[" + curCountDownTaskType + "]: by force");
            curCountDownTask.cancelTask();
        }
        if (!TextUtils.isEmpty(curCountDownTaskType)) {
            Log.i(TAG, "curCountDownTaskType is not finish,so empty it");
            if (TextUtils.equals(curCountDownTaskType, "SELF_SPEECH")) {
                endDangerTime();
            }
            curCountDownTaskType = EMPTY_TASK_TYPE;
        }
    }

    private void clearTargetShow() {
        if (mUIHandler != null) {
            // Posting keeps the change on the main thread. A view that is unbound before the post
            // runs is skipped.
            mUIHandler.post(() -> {
                if (targetTextView != null) {
                    targetTextView.setText("");
                }
            });
        }
    }


    /**
     * Resets the text size and hands off a RetryEvent only when hasDanger goes from true to false,
     * so repeated calls do nothing.
     */
    private void nodanger() {

        if (targetTextView == null)
            return;

        if (!hasDanger)
            return;

        ViewTools.setTextViewSizeDip(targetTextView, mTextDefaultSize);
        endDangerTime();
        hasDanger = false;
    }

    /**
     * Mirrors nodanger for the change from false to true and hands off a CancelEvent instead. It
     * applies the same default text size.
     */
    private void danger() {
        if (targetTextView == null) {
            return;
        }
        if (hasDanger) {
            return;
        }
        ViewTools.setTextViewSizeDip(targetTextView, mTextDefaultSize);
        startDangerTime();
        hasDanger = true;
    }

    private void startDangerTime() {
        if (TextUtils.equals(curCountDownTaskType, "SELF_SPEECH")) {
            RxToolKit.register(new RequestEvents.CancelEvent());
        }
    }

    private void endDangerTime() {
        if (TextUtils.equals(curCountDownTaskType, "SELF_SPEECH")) {
            RxToolKit.register(new RequestEvents.RetryEvent());
        }
    }


    private void execShow(final int nowSeconds) {
        if (mUIHandler != null) {
            mUIHandler.post(() -> {
                if (targetTextView != null) {
                    targetTextView.setText(Integer.toString(nowSeconds));
                }
            });
        }
    }

    /**
     * Afterwards addCountDownTask returns early, and even after a new bindTarget nothing is shown,
     * because the handler is gone. removeCallbacksAndMessages(null) drops text updates that were
     * already posted.
     */
    public void destroy() {
        if (targetTextView != null) {
            targetTextView = null;
        }
        clear();
        if (mUIHandler != null) {
            mUIHandler.removeCallbacksAndMessages(null);
            mUIHandler = null;
        }

    }

    /**
     * Stops and drops the task without blanking the view or emptying the type, so no RetryEvent is
     * handed off here.
     */
    public void clear() {
        if (this.curCountDownTask != null) {
            this.curCountDownTask.cancelTask();
            this.curCountDownTask.destroyTask();
            this.curCountDownTask = null;
        }
    }


    public void setTextDefaultSize(int dip) {
        this.mTextDefaultSize = dip;
    }

    /**
     * A destroyed task ignores its remaining ticks and its finish. It cannot be reused, because
     * its listeners have been released.
     */
    public static class CountDownTask extends CountDownTimer {
        private static final int SECONDS = 1000;
        private LifecycleListener mActionListener;
        private boolean needSeconds;
        private int startSeconds = 0;
        private boolean isDestroy = false;
        private CountDownTaskListener listener;

        public CountDownTask(int startSeconds, CountDownTaskListener listener) {
            // The extra 500 ms stops truncating division from landing a second short when ticks
            // arrive late: 60 seconds starts at 60500 ms, which gives 60. needSeconds is set here
            // because the delegated constructor sets it to false.
            this(startSeconds * SECONDS + 500, SECONDS, startSeconds, listener);
            needSeconds = true;
        }

        /**
         * When this constructor is used directly, needSeconds stays false and ticks report raw
         * milliseconds cast to int instead of seconds.
         */
        public CountDownTask(long millisInFuture, long countDownInterval, int startSeconds, CountDownTaskListener listener) {
            super(millisInFuture, countDownInterval);
            needSeconds = false;
            this.startSeconds = startSeconds;
            this.listener = listener;
            this.needSeconds = false;
        }


        public void setActionListener(LifecycleListener listener) {
            this.mActionListener = listener;
        }

        public void startTask() {
            Log.e("TASK", "startTask: " + this);
            start();
            if (listener != null) {
                listener.onStart(startSeconds);
            }
            if (mActionListener != null) {
                mActionListener.onStart();
            }
        }

        /**
         * cancel means onFinish never runs, so LifecycleListener.onComplete is not called for a
         * cancelled task.
         */
        public void cancelTask() {
            this.cancel();
            this.destroyTask();
        }

        public void destroyTask() {
            if (isDestroy) {
                return;
            }
            isDestroy = true;
            listener = null;
            mActionListener = null;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (isDestroy) {
                return;
            }

            if (needSeconds) {
                // Truncates, so 59498 ms becomes 59.
                int nowSecond = (int) (millisUntilFinished / 1000);
                if (listener != null) {
                    listener.onTick(nowSecond);
                }
            } else {
                if (listener != null) {
                    listener.onTick(((int) millisUntilFinished));
                }
            }
        }

        @Override
        public void onFinish() {
            if (isDestroy) {
                return;
            }
            if (listener != null) {
                listener.onFinish();
            }
            if(mActionListener != null){
                mActionListener.onComplete();
            }
        }
    }

    public interface CountDownTaskListener {

        void onStart(int startSeconds);


        void onTick(int currentSeconds);

        void onFinish();
    }

    public interface CountDownWhenDangerTime {
        void onDangerTime(int currentSeconds);
    }
}
