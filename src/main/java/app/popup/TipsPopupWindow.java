/*
 * Shows a fixed-width, non-focusable tip bubble above an anchor view, using the start text when
 * isStart is true and the layout's own text otherwise. The content is measured once in the
 * constructor so that showAbove can place the bubble before it is ever shown.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garteria.view.DensityUtils;
import com.cybemex.game.R;
import com.cybemex.lib_tools.view.LTextView;

public class TipsPopupWindow extends PopupWindow {
    public final int tipsWidth;
    public final int tipsHeight;

    public TipsPopupWindow(Context context, boolean isStart) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.layout_pop_wiondow_prepare_tips, null);
        setContentView(root);
        LTextView tvTip = root.findViewById(R.id.tv_tips);
        if (isStart) {
            tvTip.setText(R.string.str_tips_start);
        }
        setWidth(DensityUtils.dpToPx(260.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        // Both specs are 0, which means UNSPECIFIED, so this gives the layout's natural size
        // rather than the 260 dp window width.
        root.measure(0, 0);
        tipsWidth = root.getMeasuredWidth();
        tipsHeight = root.getMeasuredHeight();
        setFocusable(false);
        setOutsideTouchable(false);
    }

    public void showAbove(View view) {
        if (isShowing()) return;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0] - (view.getWidth() >>> 1);
        // Moves the bubble up by its height less 16 px; with a height of 80, its top sits 64 px
        // above the anchor and its bottom overlaps the anchor by 16.
        int arrowInterval = -(tipsHeight - 16);
        showAtLocation(view, Gravity.NO_GRAVITY, x, location[1] + arrowInterval);
    }

}
