/*
 * Runs one countdown at a time and shows each remaining second in a TextView. startTask replaces
 * any running task with a CountDownTask whose callback posts numbers and text clearing to a
 * main-thread Handler. For the type "SELF_SPEECH" it also resizes the text through ViewUtils and
 * sends speech end and start events through RxToolKit, with isPaused making markStopped and
 * markResumed alternate. startTask does nothing until setTargetView gives it a view, and destroy
 * drops the view, the timer and the handler.
 */
package com.cybemex.lib_common.old.utils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import app.callback2.LifecycleListener;
import app.event.RequestEvents;

import app.toolkit.RxToolKit;

public class CountDownTaskManager2 {
    public static final String EMPTY_TEXT = "";
    public static final String TAG = "CountDownTaskManager";
    public String taskType = EMPTY_TEXT;
    /**
     * True means markStopped may act next and false means markResumed may; startTask resets it to
     * true.
     */
    public boolean isPaused = true;
    public TextView targetView;
    public final int defaultValue = -1;
    /**
     * Set to null by destroy, after which postNumber and clearTextAsync do nothing.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public CountDownTask countDownTask;

    public static class CountDownTask extends CountDownTimer {
        public static final int TICK_INTERVAL_MS = 1000;
        public CountDownCallback callback;
        public boolean inSeconds = false;
        public int duration = 0;
        /**
         * Once true, callback and listener are dropped and any tick or finish the timer still
         * delivers is ignored.
         */
        public boolean released = false;
        public LifecycleListener listener;

        public CountDownTask(long millisInFuture, long countDownInterval, int duration, CountDownCallback callback) {
            super(millisInFuture, countDownInterval);
            this.inSeconds = false;
            this.duration = duration;
            this.callback = callback;
            this.inSeconds = false;
        }

        public CountDownTask(int duration, CountDownCallback callback) {
            // Adds half a tick so the floored seconds land on the whole second: 10 seconds gives
            // 10500 ms, and the first tick divides to 10 rather than risking 9 once a few
            // milliseconds have passed.
            this(duration * 1000 + TICK_INTERVAL_MS / 2, TICK_INTERVAL_MS, duration, callback);
            this.inSeconds = true;
        }

        public void startTimer() {
            this.start();
            if (callback != null) {
                callback.onStart(duration);
            }
            if (listener != null) {
                listener.onStart();
            }
        }


        public void stopTimer() {
            this.cancel();
            this.release();
        }

        public void release() {
            if (this.released) {
                return;
            }
            this.released = true;
            this.callback = null;
            this.listener = null;
        }

        @Override
        public void onFinish() {
            if (released) return;
            if (callback != null) {
                callback.onFinish();
            }
            if (listener != null) {
                listener.onComplete();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (released) return;
            if (inSeconds) {
                int value = (int) (millisUntilFinished / 1000);
                if (callback != null) {
                    callback.onTick(value);
                }
            } else {
                if (callback != null) {
                    callback.onTick((int) millisUntilFinished);
                }
            }
        }

        public void setListener(LifecycleListener listener) {
            this.listener = listener;
        }
    }

    public interface DangerTimeListener {
        void onDangerTime(int seconds);
    }

    public interface CountDownCallback {
        void onStart(int seconds);

        void onTick(int seconds);

        void onFinish();
    }

    public CountDownTaskManager2() {
        super();
    }

    public void startTask(String type, int seconds) {
        startTask(type, seconds, null);
    }

    public void startTask(String type, int seconds, LifecycleListener listener) {
        Log.i(TAG, "coming a Task type[" + type + "],dur[" + seconds + "]");
        if (targetView == null) {
            Log.i(TAG, "targetTextView is null,so can't startTask ");
            return;
        }
        // Zero seconds or an empty type falls through to clearing the text and ending the current
        // task.
        if (seconds != 0 && !TextUtils.isEmpty(type)) {
            // The old task must end before taskType is overwritten, since destroyCurrentTask reads
            // taskType to decide whether to send the speech end event.
            destroyCurrentTask();
            taskType = type;
            isPaused = true;
            // tick at which a SELF_SPEECH countdown switches its text style
            warnTime = seconds - 35 + 5;
            countDownTask = new CountDownTask(seconds, new CountDownCallback() {
                @Override
                public void onFinish() {
                    Log.i(TAG, "CountTask[" + taskType + "] is finish now");
                    clearTextAsync();
                }

                @Override
                public void onStart(int value) {
                    Log.i(TAG, "CountTask[" + taskType + "] is start now");
                    markStopped();
                    postNumber(value);
                }

                @Override
                public void onTick(int value) {
                    // For a 60-second SELF_SPEECH task warnTime is 30. onStart has already called
                    // markStopped, which sent SpeechEnd and set isPaused false, so this check at
                    // tick 30 does nothing. At tick 5, markResumed sends SpeechStart and sets
                    // isPaused true.
                    if (TextUtils.equals(type, "SELF_SPEECH") && value == warnTime) {
                        markStopped();
                    }
                    postNumber(value);
                    if (TextUtils.equals(type, "SELF_SPEECH") && value == 5) {
                        markResumed();
                    }
                }
            });
            countDownTask.setListener(listener);
            countDownTask.startTimer();
            return;
        }
        Log.i(TAG, "start Seconds is 0 or taskType is empty,so I clear the targetView");
        clearTextAsync();
        destroyCurrentTask();
    }

    public void setTargetView(TextView tv) {
        this.targetView = tv;
    }

    public void cancelTask() {
        if (countDownTask != null) {
            // stopTimer already releases, so the following release returns at once; unlike
            // destroyCurrentTask, this leaves taskType set and sends no speech end event.
            countDownTask.stopTimer();
            countDownTask.release();
            countDownTask = null;
        }
    }

    public final void destroyCurrentTask() {
        if (countDownTask != null) {
            Log.i(TAG, "curCountDownTask is not finish, so destroy it by force");
            // Releasing first means any tick already on its way is ignored before the timer is
            // cancelled. The field keeps the released task until startTask assigns a new one.
            countDownTask.release();
            Log.i(TAG, "destroyTask[" + taskType + "]: by force");
            countDownTask.stopTimer();
        }
        if (!TextUtils.isEmpty(taskType)) {
            Log.i(TAG, "curCountDownTaskType is not finish,so empty it");
            if (TextUtils.equals(taskType, "SELF_SPEECH")) {
                // sendEndEvent reads taskType, so it must run before the type is cleared.
                sendEndEvent();
            }
            taskType = EMPTY_TEXT;
        }
    }

    public void destroy() {
        if (targetView != null) {
            targetView = null;
        }
        cancelTask();

        if (mainHandler != null) {
            // Removes pending number and clear posts so none touch the view after destroy. The
            // timer runs on its own handler and is stopped by cancelTask above.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    private void clearText() {
        if (targetView != null) {
            targetView.setText(EMPTY_TEXT);
        }
    }

    private void showNumber(int value) {
        if (targetView != null) {
            targetView.setText(Integer.toString(value));
        }
    }

    public final void postNumber(int value) {
        if (mainHandler != null) {
            // Posting keeps setText on the main thread whichever thread the timer callback ran on.
            mainHandler.post(() -> {
                showNumber(value);
            });
        }
    }

    public int warnTime = 0;


    /**
     * Passed to ViewUtils.setTextSizePx by both markStopped and markResumed, so both states get
     * the same value.
     */
    public int styleRes = 16;

    public void setStyleRes(int res) {
        styleRes = res;
    }

    public final void markStopped() {
        if (targetView != null && isPaused) {
            ViewUtils.setTextSizePx(targetView, styleRes);
            sendEndEvent();
            isPaused = false;
        }
    }

    public final void markResumed() {
        if (targetView != null && !isPaused) {
            ViewUtils.setTextSizePx(targetView, styleRes);
            sendStartEvent();
            isPaused = true;
        }
    }

    public final void sendEndEvent() {
        if (TextUtils.equals(taskType, "SELF_SPEECH")) {
            RxToolKit.register(new RequestEvents.SpeechEndEvent());
        }
    }

    public final void sendStartEvent() {
        if (TextUtils.equals(taskType, "SELF_SPEECH")) {
            RxToolKit.register(new RequestEvents.SpeechStartEvent());
        }
    }

    public final void clearTextAsync() {
        if (mainHandler != null) {
            mainHandler.post(() -> {
                clearText();
            });
        }
    }

}
