/*
 * Counts a number of seconds down on a TextView and tells listeners about each tick and about the
 * end. The constructor adds 500 ms to the span. Each onTick posts updateText to a main-looper
 * Handler. updateText fills the text from the formatter, then the format resource, then plain
 * seconds, in that order of preference, and afterwards calls the tick listener. onFinish cancels
 * the timer, empties the Handler queue, clears the text and fires the finish listener once. It
 * then nulls these references, so later ticks change nothing.
 */
package com.cybemex.lib_common.old.view;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.toolkit.LogUtils;

import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

public class CountDownView2 extends CountDownTimer {

    public CountDownView2(TextView textView, int seconds,FinishListener listener) {
        // The extra 500 ms keeps the first displayed value at the full count. For 10 seconds the
        // span is 10500 ms, so the first tick's millis/1000 is 10 rather than 9.
        super((seconds * 1000 + 500), DEFAULT_INTERVAL_MS);
        this.textView = textView;
        this.finishListener = listener;
        handler = new Handler(Looper.getMainLooper());
    }

    public static final String TAG = "CountDownView";
    public static final int DEFAULT_INTERVAL_MS = 1000;

    public interface TimeFormatter {
        String formatTime(long millis);
    }

    public interface FinishListener{
        void onFinish();
    }

    public interface TickListener{
        void onTick2(int millis);
    }

    public Handler handler = null;

    public TextView textView;
    public TimeFormatter timeFormatter;
    public FinishListener finishListener;

    /**
     * -1 means no format resource, which leaves the plain-number text.
     */
    public int formatResId = -1;

    public TickListener tickListener;

    private void updateText(long millis) {
        if (textView != null) {
            if (timeFormatter != null) {
                textView.setText(timeFormatter.formatTime(millis));
            } else {
                // Integer division truncates, so 9999 ms shows as 9.
                int seconds = (int) (millis / 1000);
                if (formatResId != -1) {
                    textView.setText(OnlineStatusFormatter.getFormattedString(formatResId, Integer.toString(seconds)));
                } else {
                    textView.setText(seconds + "");
                }
            }
        }

        if (tickListener != null) {
            tickListener.onTick2((int) millis);
        }
    }

    public void setFormatResId(int resId) {
        this.formatResId = resId;
    }

    public void setTickListener(TickListener tickListener) {
        this.tickListener = tickListener;
    }


    public void setTimeFormatter(TimeFormatter f) {
        this.timeFormatter = f;
    }

    @Override
    public void onFinish() {
        LogUtils.info(TAG, "onFinish");
        this.cancel();
        if (handler != null) {
            // Drops updateText posts still queued, so none can write over the cleared text after
            // the finish.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (textView != null) {
            textView.setText("");
            textView = null;
        }
        if (finishListener != null) {
            finishListener.onFinish();
            finishListener = null;
        }
    }

    @Override
    public void onTick(long millis) {
        if (handler != null) {
            // Updating through the Handler runs updateText on the main thread, which views
            // require.
            handler.post(() -> updateText(millis));
        }
    }
}
