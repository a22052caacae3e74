/*
 * Wraps a CountColorsProgressBar and a seconds label inflated from one layout, and passes
 * countdowns and added time straight to the bar. When the showTime attribute is set (it defaults
 * to true), each startCountDown() gives the bar a listener that writes the reported second into
 * the label. Otherwise the listener stays null and the label is never updated.
 */
package cybemex.werewolf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.werewolf.R;

public class CountColorsProgressBarView extends FrameLayout {

    private CountColorsProgressBar progressBar;
    private TextView timeText;

    private boolean showTime;

    private CountColorsProgressBar.TickListener tickListener;

    public CountColorsProgressBarView(Context context) {
        this(context, null);
    }

    private void initViews(Context context) {
        View v = View.inflate(context, R.layout.layout_werewolf_count_progressbar, null);
        addView(v);
        progressBar = findViewById(R.id.id_countdown_progress_bar);
        timeText = findViewById(R.id.time);
    }

    /**
     * Shows whole seconds with an s suffix; a report of 5 displays "5s".
     */
    private void showSeconds(int second) {
        timeText.setText(second + "s");
    }

    public void addTime(int more) {
        progressBar.addTime(more);
    }

    public void startCountDown(int totalTime) {
        if (showTime) {
            tickListener = second -> {
                showSeconds(second);
            };
        }
        progressBar.startCountDown(totalTime, tickListener);
    }

    /**
     * Resets the bar, which stops its countdown and clears its listener before the label goes away
     * with this view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        progressBar.reset();
    }

    public CountColorsProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The views are inflated before the attributes are read; showTime is only consulted later, in
     * startCountDown().
     */
    public CountColorsProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountColorsProgressBarView, defStyleAttr, 0);

        showTime = typedArray.getBoolean(R.styleable.CountColorsProgressBarView_showTime, true);

        typedArray.recycle();
    }
}
