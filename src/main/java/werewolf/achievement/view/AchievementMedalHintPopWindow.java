/*
 * Small popup holding one text line that shows a medal's description next to the tapped medal. It
 * measures its own content so callers can read its size before it is shown and place it from that
 * size.
 */
package werewolf.achievement.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garteria.view.DensityUtils;
import com.cybemex.game.R;

public class AchievementMedalHintPopWindow extends PopupWindow {

    public final View rootView;
    public final TextView hintText;

    public AchievementMedalHintPopWindow(Context context) {
        super(context);
        rootView = View.inflate(context, R.layout.layout_werewolf_achievement_medal_hint, null);
        setContentView(rootView);
        hintText = (TextView) getContentView().findViewById(R.id.pop_hint);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background; without a background drawable the popup could not be
        // dismissed by touches outside it.
        setBackgroundDrawable(new ColorDrawable(0));
        // Not focusable, so the window underneath keeps input focus while the hint is open.
        setFocusable(false);
        rootView.setMinimumHeight(DensityUtils.dip2px(20f));
        rootView.setMinimumWidth(DensityUtils.dip2px(30f));
        // Both specs are 0 (unspecified), so this records the natural size with the minimums below
        // applied. The getters return only this measurement, and setHintText remeasures.
        rootView.measure(0, 0);
    }

    public int getContentHeight() {
        return rootView.getMeasuredHeight();
    }

    public int getContentWidth() {
        return rootView.getMeasuredWidth();
    }

    /**
     * Measuring again after the text changes keeps getContentWidth and getContentHeight in step
     * with the new text.
     */
    public void setHintText(String text) {
        hintText.setText(text);
        rootView.measure(0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
