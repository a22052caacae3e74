/*
 * A wrapper that inflates a countdown layout holding a CountColorsProgressBar and a time label. It
 * forwards countdown and refill requests to the bar. When showTime is true, which is the default,
 * startCountdown passes a listener that writes each reported second into the label. Detaching the
 * wrapper resets the bar.
 */
package werewolf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cybemex.game.R;

public class CountColorsProgressBarView extends FrameLayout {
    public CountColorsProgressBar progressBar;
    public TextView timeText;

    public final boolean showTime;
    public CountColorsProgressBar.CountdownListener listener;

    public CountColorsProgressBarView(Context context) {
        this(context, null);
    }

    public CountColorsProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountColorsProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated before the attributes are read, so progressBar and timeText
        // already exist when the constructor finishes.
        initView(context);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountColorsProgressBarView, defStyleAttr, 0);
        showTime = a.getBoolean(R.styleable.CountColorsProgressBarView_showTime, true);
        a.recycle();
    }

    public final void initView(Context context) {
        addView(FrameLayout.inflate(context, R.layout.layout_werewolf_count_progressbar, null));
        progressBar = findViewById(R.id.id_countdown_progress_bar);
        timeText = findViewById(R.id.time);
    }

    public void startCountdown(int totalTime) {
        // When showTime is false, listener stays null and the bar sends no second updates, so the
        // label is never written.
        if (showTime) listener = second -> showSeconds(second);
        progressBar.startCountdown(totalTime, listener);
    }

    public void runCountdown(int totalTime) {
        // totalTime is the amount passed to the bar's refill animation, not a new countdown
        // length. While a refill runs, it is queued.
        progressBar.startAnimation(totalTime);
    }

    private void showSeconds(int second) {
        // For example, onSecond(5) shows "5s".
        timeText.setText(second + "s");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        progressBar.reset();
    }
}
