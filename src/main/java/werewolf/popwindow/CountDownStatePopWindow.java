/*
 * Shows a small popup centred over a parent view that displays a number counting down.
 * showCountDown displays the window, then initTimer builds a CountDownTaskManager2 task whose
 * callbacks push each count into the text view through refreshCount and setCountText, and
 * startTimer runs it. When the task finishes, or cancelCountDown is called while the window is
 * showing, the task is cancelled, the timer field is cleared and the window is dismissed.
 */
package werewolf.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garteria.view.DensityUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.utils.CountDownTaskManager2;

public class CountDownStatePopWindow extends PopupWindow {

    /**
     * Holds the displayed count; it is set once from the inflated layout, so the null checks below
     * only matter if the layout lacks that id.
     */
    public final TextView countDownText;
    /**
     * Null whenever no task exists; initTimer creates one only while this is null, and
     * cancelCountDown resets it so the next show builds a fresh task.
     */
    public CountDownTaskManager2.CountDownTask timer = null;

    public CountDownStatePopWindow(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_coundown_popwindow, null);
        countDownText = view.findViewById(R.id.pop_countdown);
        setContentView(view);
        // The popup itself takes no focus or touch input while the count runs.
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(false);
        setWidth(DensityUtils.dpToPx(120.0F));
        setHeight(DensityUtils.dpToPx(120.0F));
        setBackgroundDrawable(new BitmapDrawable(context.getResources()));
    }

    public void cancelCountDown() {
        try {
            // Does nothing while hidden, so a timer that exists without the window showing is left
            // in place.
            if (isShowing()) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initTimer(int time) {
        // A second call before cancelCountDown keeps the existing task, so its time argument is
        // ignored.
        if (timer == null) {
            timer = new CountDownTaskManager2.CountDownTask(time, new CountDownTaskManager2.CountDownCallback() {
                @Override
                public void onStart(int refresh) {
                    refreshCount(CountDownStatePopWindow.this, refresh);
                }

                @Override
                public void onTick(int refresh) {
                    refreshCount(CountDownStatePopWindow.this, refresh);
                }

                @Override
                public void onFinish() {
                    // Shows 0 first, then cancels the task and dismisses the window.
                    refreshCount(CountDownStatePopWindow.this, 0);
                    cancelCountDown();
                }
            });
        }
    }

    public final void setCountText(int value) {
        if (countDownText != null) {
            // Concatenation turns the int into its decimal text, e.g. 5 becomes "5".
            countDownText.setText("" + value);
        }
    }

    public void showCountDown(View parent, int time) {
        // Calls made while the window is visible are ignored, so a running count is not restarted.
        if (!isShowing()) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
            // The timer is created and started only when the text view exists.
            if (countDownText != null) {
                initTimer(time);
                startTimer();
            }
        }
    }

    public final void startTimer() {
        if (timer != null) {
            timer.start();
        }
    }

    public static void refreshCount(CountDownStatePopWindow self, int count) {
        self.setCountText(count);
    }
}
