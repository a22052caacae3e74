package cybemex.project.common.functionbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The voice room's function box in its speak bar: where the box's entries open.
 */
public class VoiceFunctionBoxView extends FrameLayout {

    public VoiceFunctionBoxView(Context context) {
        super(context);
    }

    public VoiceFunctionBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
