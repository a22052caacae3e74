package werewolf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The seat's speaking-time progress (max and progress in milliseconds), drawn by the layout's
 * progress drawable.
 */
public class RoundProgressBar extends ProgressBar {

    public RoundProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
