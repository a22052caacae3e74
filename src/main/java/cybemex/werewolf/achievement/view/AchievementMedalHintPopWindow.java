/*
 * Shows a small, non-focusable popup holding one line of hint text over a transparent background,
 * sized to its content. The content view is measured on construction and again after each text
 * change, so getContentWidth and getContentHeight return the size a caller needs to place the
 * popup before showing it.
 */
package cybemex.werewolf.achievement.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garteria.view.ScreenUtils;
import com.werewolf.R;

public class AchievementMedalHintPopWindow extends PopupWindow {

    private View popupView;

    private TextView hintText;

    public AchievementMedalHintPopWindow(Context context) {
        super(context);
        popupView = View.inflate(context, R.layout.layout_werewolf_achievement_medal_hint, null);
        setContentView(popupView);
        hintText = (TextView) getContentView().findViewById(R.ViewIds.pop_hint);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        popupView.setMinimumHeight(ScreenUtils.dpToPx(20));
        popupView.setMinimumWidth(ScreenUtils.dpToPx(30));
        // measure(0, 0) passes UNSPECIFIED specs, so the layout reports its natural size, which is
        // never less than the minimums set just above.
        popupView.measure(0, 0);
    }

    public int getContentHeight() {
        return popupView.getMeasuredHeight();
    }

    public int getContentWidth() {
        return popupView.getMeasuredWidth();
    }


    /**
     * Re-measuring here keeps the content size current for the new text before the caller reads it
     * to position the popup.
     */
    public void setHintText(String hint) {
        hintText.setText(hint);
        popupView.measure(0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
