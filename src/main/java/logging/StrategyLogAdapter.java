package logging;

import com.orhanobut.logger.AndroidLogAdapter;

/**
 * Prints to the Android log in the layout of a FormatStrategy.
 */
public class StrategyLogAdapter extends AndroidLogAdapter {

    public StrategyLogAdapter(FormatStrategy strategy) {
        super(strategy);
    }
}
