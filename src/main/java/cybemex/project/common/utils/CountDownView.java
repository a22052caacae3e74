/*
 * A one-shot CountDownTimer that shows the remaining time in a TextView. It uses a caller-supplied
 * formatter, or MessageUtils.getString with a rule id and the whole seconds, or just the bare
 * seconds number. Tick updates are posted to a main-looper handler. When the timer finishes, the
 * callback is notified, the handler is dropped, and the view is blanked and released, so the
 * instance cannot display again.
 */
package cybemex.project.common.utils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.toolkit.LogUtils;

public class CountDownView extends CountDownTimer {

    private static final String TAG = "CountDownView";
    private final static int SECONDS = 1000;
    private TextView textView;
    private CountDownFinish countDownFinish;
    private TransportTimeFormat transportTimeFormat;
    private Handler uiHandler = null;

    /**
     * -1 means no rule, and any other value is passed to MessageUtils.getString along with the
     * seconds.
     */
    private int mCountDownRule = -1;
    /**
     * The value is multiplied by 1000 and 500 is added, so 10 gives a 10500 ms timer ticking every
     * 1000 ms. The 500 ms margin keeps truncation on whole seconds.
     */
    public CountDownView(TextView textView, int millisecond, CountDownFinish countDownFinish) {
        super(millisecond * SECONDS + 500, 1000);
        this.textView = textView;
        this.countDownFinish = countDownFinish;
        uiHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFinish() {
        LogUtils.info(TAG, "onFinish");
        cancel();
        if (null != countDownFinish) {
            countDownFinish.onFinish();
            // Nulled after one call, so a second onFinish does not notify again.
            countDownFinish = null;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

        // Set directly rather than posted, since the handler has just been dropped.
        if(textView != null){
            textView.setText("");
            textView = null;
        }
    }

    @Override
    public void onTick(long million) {
        if (uiHandler != null) {
            uiHandler.post(() -> {
                if (null != textView) {
                    // The formatter takes priority over the rule. The seconds path truncates, so
                    // 9999 ms shows 9.
                    if (transportTimeFormat != null) {
                        textView.setText(transportTimeFormat.formatTime(million));
                    } else {
                        int second = (int) (million / 1000);
                        if(mCountDownRule != -1){
                            textView.setText(MessageUtils.getString(mCountDownRule,Integer.toString(second)));
                        } else {
                            textView.setText("" + second);
                        }
                    }
                }
            });
        }
    }

    public interface TransportTimeFormat {
        String formatTime(long millionSeconds);
    }

    public interface CountDownFinish {
        void onFinish();
    }

    /**
     * Read on each tick, so setting it mid-countdown changes the text from the next tick on.
     */
    public void setCountDownRule(int countDownRule){
        mCountDownRule = countDownRule;
    }

    public void setTransportTimeFormat(TransportTimeFormat transportTimeFormat) {
        this.transportTimeFormat = transportTimeFormat;
    }
}
