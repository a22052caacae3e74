/*
 * Shows a centred 120dp square popup with a number that counts down, driven by a
 * CountDownTaskManager task. show places the popup and starts a task for the given duration. The
 * task's listener writes the start value and each tick into the text, and on finish it writes 0
 * and dismisses the popup. cancelAndDismiss stops the task and drops it, so the next show builds a
 * fresh one.
 */
package cybemex.werewolf.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garteria.view.ScreenUtils;
import com.werewolf.R;

import cybemex.project.common.utils.CountDownTaskManager;

public class CountDownStatePopWindow extends PopupWindow {

    private TextView countText;
    private CountDownTaskManager.CountDownTask countDownTask = null;

    public CountDownStatePopWindow(Context context) {
        super(context);
        // Inflated with a null parent because the popup window owns this content view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_coundown_popwindow, null);
        this.countText = view.findViewById(R.id.pop_countdown);
        this.setContentView(view);
        // The popup neither takes focus nor consumes touches, so input reaches the window beneath
        // it.
        this.setFocusable(false);
        this.setTouchable(false);
        this.setOutsideTouchable(false);
        // With clipping disabled, the popup may extend past the screen edges.
        this.setClippingEnabled(false);
        this.setWidth(ScreenUtils.dp2px(120));
        this.setHeight(ScreenUtils.dp2px(120));
        this.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
    }

    private void createCountDownTask(int duration) {
        // A task is created only when none is held. cancelAndDismiss clears the field; otherwise a
        // held task would be reused and the new duration ignored.
        if (this.countDownTask == null) {
            this.countDownTask = new CountDownTaskManager.CountDownTask(duration, new CountDownTaskManager.CountDownTaskListener() {
                @Override
                public void onTick(int mills) {
                    setCountText(mills);
                }

                @Override
                public void onTick(long mills) {
                }

                @Override
                public void onStart(int duration) {
                    setCountText(duration);
                }

                @Override
                public void onFinish() {
                    setCountText(0);
                    cancelAndDismiss();
                }
            });
        }
    }

    private void setCountText(int c) {
        if (countText != null) {
            // The int is shown as it is, so a tick of 5 displays "5".
            countText.setText("" + c);
        }
    }

    private void runCountDownTask() {
        if (this.countDownTask != null) {
            this.countDownTask.startTask();
        }
    }

    public void cancelAndDismiss() {
        try {
            // Nothing happens when the popup is not showing, and that includes cancelling the
            // task. Exceptions from cancel or dismiss are printed, not thrown.
            if (this.isShowing()) {
                if (this.countDownTask != null) {
                    this.countDownTask.cancelTask();
                    this.countDownTask = null;
                }
                this.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void show(View view, int duration) {
        // A call while the popup is already showing is ignored, so a running countdown is never
        // restarted.
        if (!this.isShowing()) {
            this.showAtLocation(view, Gravity.CENTER, 0, 0);
            if (this.countText != null) {
                createCountDownTask(duration);
                runCountDownTask();
            }
        }
    }
}
