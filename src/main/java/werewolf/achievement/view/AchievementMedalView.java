/*
 * Shows up to eight achievement medals in a fixed grid and, on demand, an empty-state message over
 * it. updateMedals pairs each medal with the icon at the same index and stores it as that icon's
 * tag; tapping an icon reads the tag back and shows its value in a hint popup above the icon. One
 * popup instance is reused, and it is only shown while the view is attached to a window.
 */
package werewolf.achievement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.model.UserInfoResult;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.util2.CommonUtils;

import net.evvelor.FilterOption;

public class AchievementMedalView extends FrameLayout {

    public static final String TAG = "AchievementMedalView";
    public final List<ImageView> medalIcons = new ArrayList<>();
    public final List<ImageView> medalContainers = new ArrayList<>();
    public View medalView;
    /**
     * Filled in the same order as medalIcons; index i here is drawn by icon i.
     */
    public final List<FilterOption> medals = new ArrayList<>();
    public AchievementMedalHintPopWindow hintPopWindow;
    public boolean attachedToWindow = false;
    public boolean needEmptyHint = false;
    public TextView emptyHintView;

    public AchievementMedalView(@NonNull Context context) {
        this(context, null);
    }

    public AchievementMedalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AchievementMedalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public static void setMedalImage(int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }

    /**
     * Empty handler; registering it makes the root clickable, so a tap on the background is taken
     * here and does nothing.
     */
    public static void onRootClick(View v) {

    }

    /**
     * Places the popup's right edge at the medal's horizontal centre and its bottom half a medal
     * height above the medal's top. Example: a 40x40 medal at screen (100, 500) with an 80x30
     * popup gives x = 100 + 20 - 80 = 40 and y = 500 - 20 - 30 = 450.
     */
    private void showMedalHint(View view) {
        FilterOption sm = (FilterOption) view.getTag();
        if (sm == null) {
            return;
        }
        int[] r = new int[2];
        view.getLocationOnScreen(r);
        // An open popup is closed before its text changes, so the new text is measured and shown
        // at the new spot.
        if (hintPopWindow != null) {
            if (hintPopWindow.isShowing()) {
                hintPopWindow.dismiss();
            }
            hintPopWindow.setHintText(sm.value);
        } else {
            hintPopWindow = new AchievementMedalHintPopWindow(view.getContext());
            hintPopWindow.setHintText(sm.value);
        }
        if (attachedToWindow) {
            hintPopWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                    r[0] + view.getWidth() / 2 - hintPopWindow.getContentWidth(),
                    r[1] - view.getHeight() / 2 - hintPopWindow.getContentHeight());
        }
    }

    private void bindMedalClick(ImageView imageView) {
        imageView.setOnClickListener(this::showMedalHint);
    }

    /**
     * Null info leaves the current medals and views untouched. When the medal list is empty and an
     * empty hint is wanted, the grid is hidden and the hint shown in its place.
     */
    public void updateMedals(UserInfoResult info) {
        if (null != info) {
            medals.clear();
            if (CommonUtils.isCollectionEmpty(medals) && needEmptyHint) {
                medalView.setVisibility(View.GONE);
                showEmptyHint();
            }
            // Bounded by both lists, so no more than eight medals are drawn and extra icons keep
            // their old image and tag.
            for (int i = 0; i < medals.size() && i < medalIcons.size(); i++) {
                FilterOption m = medals.get(i);
                ImageView imageView = medalIcons.get(i);
                imageView.setTag(m);
                ImageLoader.load(imageView, m.type, m.description);
            }
        }
    }

    /**
     * Sets the same image on all eight container views.
     */
    public void setAllMedalImages(int resId) {
        CommonUtils.forEach(medalContainers, (imageView) -> {
            setMedalImage(resId, imageView);
        });
    }

    /**
     * Icons and containers are added in medal order 1 to 8, and updateMedals depends on that
     * order.
     */
    public final void initViews() {
        medalView = LayoutInflater.from(getContext()).inflate(R.layout.layout_werewolf_achievement_medal, this, false);
        medalView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(medalView);
        medalIcons.add((ImageView) medalView.findViewById(R.id.medal1_icon));
        medalIcons.add((ImageView) medalView.findViewById(R.id.medal2_icon));
        medalIcons.add((ImageView) medalView.findViewById(R.id.medal3_icon));
        medalIcons.add((ImageView) medalView.findViewById(R.id.medal4_icon));
        medalIcons.add((ImageView) medalView.findViewById(R.id.medal5_icon));
        medalIcons.add((ImageView) medalView.findViewById(R.id.medal6_icon));
        medalIcons.add((ImageView) medalView.findViewById(R.id.medal7_icon));
        medalIcons.add((ImageView) medalView.findViewById(R.id.medal8_icon));
        medalContainers.add((ImageView) medalView.findViewById(R.id.medal1_container));
        medalContainers.add((ImageView) medalView.findViewById(R.id.medal2_container));
        medalContainers.add((ImageView) medalView.findViewById(R.id.medal3_container));
        medalContainers.add((ImageView) medalView.findViewById(R.id.medal4_container));
        medalContainers.add((ImageView) medalView.findViewById(R.id.medal5_container));
        medalContainers.add((ImageView) medalView.findViewById(R.id.medal6_container));
        medalContainers.add((ImageView) medalView.findViewById(R.id.medal7_container));
        medalContainers.add((ImageView) medalView.findViewById(R.id.medal8_container));
        setOnClickListener(AchievementMedalView::onRootClick);
    }

    public final void showEmptyHint() {
        if (emptyHintView == null) {
            this.emptyHintView = new TextView(getContext());
            // Added after the medal grid, so it draws on top of it and covers the whole view.
            addView(emptyHintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            emptyHintView.setGravity(Gravity.CENTER);
            emptyHintView.setBackgroundResource(R.drawable.ico_achievement_medal_empty_bg);
            emptyHintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            emptyHintView.setText(R.string.werewolf_achievement_medal_empty);
        } else {
            emptyHintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing false does not remove click handlers that are already bound.
     */
    public void enableMedalClicks(boolean enable) {
        if (enable) {
            CommonUtils.forEach(medalIcons, this::bindMedalClick);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // showMedalHint checks this flag, because a popup cannot be shown from a view that is not
        // in a window.
        attachedToWindow = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
    }

    public void setNeedEmptyHint(boolean need) {
        needEmptyHint = need;
    }
}
