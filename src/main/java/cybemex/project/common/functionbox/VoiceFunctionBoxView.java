package cybemex.project.common.functionbox;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.R;
import com.cybemex.lib_common.view.RoundNavigationView;

/**
 * The voice room's function box in its speak bar: a tap opens the box, a sheet of the entries
 * FunctionBoxManager holds for the room (bindVoiceVpUI: eight a page, the page dots under them);
 * an entry's tap is the entry's own (FunctionBoxManager's adapter).
 */
public class VoiceFunctionBoxView extends FrameLayout {

    private Dialog boxDialog;

    public VoiceFunctionBoxView(Context context) {
        super(context);
        init();
    }

    public VoiceFunctionBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(v -> showBox());
    }

    /** Opens the box with the room's entries as FunctionBoxManager holds them now. */
    public void showBox() {
        if (boxDialog == null) {
            boxDialog = new Dialog(getContext(), R.style.ActionSheetDialogStyle);
            boxDialog.setContentView(R.layout.layout_voice_function_box);
            boxDialog.setCanceledOnTouchOutside(true);
            Window window = boxDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        ViewPager2 pager = boxDialog.findViewById(R.id.vp_function_box);
        RoundNavigationView dots = boxDialog.findViewById(R.id.rnv_function_box);
        FunctionBoxManager.INSTANCE.bindVoiceVpUI(pager, dots);
        boxDialog.show();
    }
}
