/*
 * Countdown banner. show makes it visible and restarts a CountDownView that writes the remaining
 * seconds into tv_countdown using room_timer_second. When the count reaches zero the banner hides
 * itself and then runs the optional finish callback. hide cancels the count, so that callback does
 * not run.
 */
package cybemex.werewolf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.werewolf.R;

import bean.BaseBean2;

import cybemex.project.common.utils.CountDownView;

public class WerewolfStartTipsView extends FrameLayout implements BaseBean2 {

    private TextView tvCountDown;

    /**
     * Optional; runs after the banner is hidden when the count ends, and never on hide.
     */
    private Runnable countDownFinish;


    /**
     * The running countdown, or null when none is active; at most one exists at a time.
     */
    private CountDownView mCountDownView;

    public WerewolfStartTipsView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public WerewolfStartTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WerewolfStartTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Clearing the field after cancel makes repeated calls harmless.
     */
    private void cancelCountDown() {
        if (mCountDownView != null) {
            mCountDownView.cancel();
            mCountDownView = null;
        }
    }


    private void init(Context context) {
        // Inflated with attachToRoot true, so the returned view is this one and the lookup
        // searches the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_werewolf_start_tips, this, true);
        tvCountDown = (TextView) view.findViewById(R.id.tv_countdown);
    }

    private void startCountDown(int time) {
        // Hides before running the callback, so the callback sees the banner already gone.
        mCountDownView = new CountDownView(tvCountDown, time, () -> {
            setVisibility(GONE);
            if (countDownFinish != null) {
                countDownFinish.run();
            }
        });
        mCountDownView.setCountDownRule(R.string.room_timer_second);
        mCountDownView.start();
    }

    public void setCountDownFinish(Runnable runnable) {
        this.countDownFinish = runnable;
    }

    /**
     * Cancels before starting, so calling show twice restarts the count from the new time instead
     * of running two timers on the same text.
     */
    public void show(int time) {
        setVisibility(VISIBLE);
        cancelCountDown();
        startCountDown(time);
    }

    public void hide() {
        // Cancels first so that the finish callback cannot fire after an explicit hide.
        cancelCountDown();
        setVisibility(GONE);
    }
}
