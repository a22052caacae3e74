package cybemex.project.common.tool;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same layout manager as com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager, under the name
 * this tree's callers use.
 */
public class WrapContentLinearLayoutManager extends com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
