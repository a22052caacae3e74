package cybemex.project.common.tool;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same layout manager as com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager, under the name
 * this tree's callers use.
 */
public class WrapContentGridLayoutManager extends com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public WrapContentGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public WrapContentGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
