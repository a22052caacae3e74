/*
 * Displays up to eight medal icons for one user and, when enabled, a popup naming a tapped medal.
 * Data arrives either directly through setAchievement or through setUser. setUser starts an
 * asynchronous load, and its result comes back through a handler that is gated by attach and
 * detach. Both paths end in applyAchievement, which copies honors into MedalItem objects and calls
 * refreshMedals, or falls back to showEmptyState. Those two methods switch the visibility of this
 * view, the optional decor arrow and the optional parent container together, and they read these
 * fields when they run. So setDecorArrow, setParentContainer and setNeedEmptyHint must be called
 * before data arrives.
 */
package cybemex.werewolf.achievement.view;

import android.content.Context;
import android.text.TextUtils;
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

import com.garteria.view.ScreenUtils;
import com.mirezo.CollectionUtils;
import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

import medal.MedalItem;
import cybemex.project.common.model.UserInfoResult;
import cybemex.project.common.utils.SafeHandler;
import cybemex.werewolf.AchievementApi;
import cybemex.werewolf.achievement.AchievementListActivity;
import cybemex.werewolf.achievement.MedalViewBinder;
import cybemex.werewolf.model.WereWolfShortAchievement;

public class AchievementMedalView extends FrameLayout {

    private static final String TAG = "AchievementMedalView";

    private View medalRoot;
    private TextView emptyHint;
    /**
     * The icon and container lists are parallel: index i in each belongs to the same medal slot,
     * and initViews fills eight slots.
     */
    private List<ImageView> medalIcons = new ArrayList<>();
    private List<ImageView> medalContainers = new ArrayList<>();
    /**
     * Holds MedalItem copies of the current honors in the order received; only the first
     * medalIcons.size() of them are drawn.
     */
    private List<MedalItem> medalItems = new ArrayList<>();


    /**
     * Tracks attachment through onAttachedToWindow and onDetachedFromWindow; showMedalHint shows
     * the popup only while this is true.
     */
    private boolean attached = false;
    /**
     * Selects the empty-state behaviour: true shows a centred text hint inside this view, while
     * false hides this view, the arrow and the parent container.
     */
    private boolean needEmptyHint = false;

    // Posts load results only while the view is attached
    private SafeHandler handler = new SafeHandler();

    /**
     * Prevents overlapping requests: loadAchievement returns early while this is true, and only
     * onAchievementLoaded clears it.
     */
    private boolean loading = false;
    /**
     * When true, every requestLayout also posts a manual measure and layout pass through
     * relayoutSelf.
     */
    private boolean forRn = false;

    /**
     * The click handlers open the achievement list for this id; when it is empty, clicks do
     * nothing.
     */
    private String userId;

    private WereWolfShortAchievement achievement;


    private View decorArrow;
    private View parentContainer;
    /**
     * Created on the first medal tap and reused for every later tap.
     */
    private AchievementMedalHintPopWindow hintPopWindow;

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


    /**
     * For null or empty honors, medalItems and the medal views are left as they are; the empty
     * hint appears only if needEmptyHint is set. The runnable runs only on the non-empty path,
     * after refreshMedals has updated the views.
     */
    private void applyAchievement(WereWolfShortAchievement achievement, Runnable runnable) {
        if (achievement == null || CollectionUtils.isEmpty(achievement.honors)) {
            if (needEmptyHint) {
                medalRoot.setVisibility(GONE);
                showEmptyState();
            }
        } else {
            // 清空旧的内容
            this.medalItems.clear();
            // 遍历勋章
            for (WereWolfShortAchievement.WereWolfShortAchievementItem item : achievement.honors) {
                // Only type, name and icon are copied here; iconRes is not set, and refreshMedals
                // passes both iconRes and icon to MedalViewBinder.
                MedalItem medalItem = new MedalItem();
                medalItem.type = item.type;
                medalItem.name = item.name;
                medalItem.icon = item.icon;
                medalItems.add(medalItem);
            }

            this.achievement = achievement;

            refreshMedals();

            if (runnable != null) {
                runnable.run();
            }
        }
    }


    /**
     * Inflates the medal layout without attaching it, then adds it to fill this FrameLayout. The
     * view starts GONE and becomes visible only through refreshMedals.
     */
    private void initViews() {
        medalRoot = LayoutInflater.from(getContext()).inflate(R.layout.layout_werewolf_achievement_medal, this, false);
        medalRoot.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(medalRoot);
        medalIcons.add((ImageView) medalRoot.findViewById(R.ViewIds.medal1_icon));
        medalIcons.add((ImageView) medalRoot.findViewById(R.ViewIds.medal2_icon));
        medalIcons.add((ImageView) medalRoot.findViewById(R.ViewIds.medal3_icon));
        medalIcons.add((ImageView) medalRoot.findViewById(R.ViewIds.medal4_icon));
        medalIcons.add((ImageView) medalRoot.findViewById(R.ViewIds.medal5_icon));
        medalIcons.add((ImageView) medalRoot.findViewById(R.ViewIds.medal6_icon));
        medalIcons.add((ImageView) medalRoot.findViewById(R.ViewIds.medal7_icon));
        medalIcons.add((ImageView) medalRoot.findViewById(R.ViewIds.medal8_icon));
        medalContainers.add((ImageView) medalRoot.findViewById(R.ViewIds.medal1_container));
        medalContainers.add((ImageView) medalRoot.findViewById(R.ViewIds.medal2_container));
        medalContainers.add((ImageView) medalRoot.findViewById(R.ViewIds.medal3_container));
        medalContainers.add((ImageView) medalRoot.findViewById(R.ViewIds.medal4_container));
        medalContainers.add((ImageView) medalRoot.findViewById(R.ViewIds.medal5_container));
        medalContainers.add((ImageView) medalRoot.findViewById(R.ViewIds.medal6_container));
        medalContainers.add((ImageView) medalRoot.findViewById(R.ViewIds.medal7_container));
        medalContainers.add((ImageView) medalRoot.findViewById(R.ViewIds.medal8_container));

        setVisibility(GONE);
    }

    /**
     * setContainerResource applies this to every slot, so after that call all eight containers
     * carry the image but are hidden until something shows them again.
     */
    private static void setMedalResource(int resId, ImageView imageView) {
        imageView.setImageResource(resId);
        imageView.setVisibility(GONE);
    }


    /**
     * Direct path with no network request: it records user_id for the click handlers and applies
     * the data at once. A null argument is ignored, keeping the previous userId and medals.
     */
    public void setAchievement(WereWolfShortAchievement achievement) {
        if (achievement != null) {
            this.userId = achievement.user_id;
            applyAchievement(achievement, null);
        }
    }


    /**
     * Network path: the runnable is passed along and runs only after a successful, non-empty load.
     * A null user is ignored.
     */
    public void setUser(UserInfoResult user, Runnable runnable) {
        if (user != null) {
            this.userId = user.id;
            loadAchievement(userId, runnable);
        }
    }

    /**
     * Returns without loading for an empty id or while a request is in flight, so a second setUser
     * during a load is dropped along with its runnable. If no medals are held yet, the empty state
     * is shown while the request is pending.
     */
    private void loadAchievement(String userId, Runnable runnable) {
        if (TextUtils.isEmpty(userId)) {
            return;
        } else if (loading) {
            return;
        }

        if (CollectionUtils.isEmpty(medalItems)) {
            showEmptyState();
        }

        loading = true;
        // The callback does no view work itself; postLoadResult hands the result to the handler so
        // that applying it happens in the posted task.
        AchievementApi.loadShortAchievement(userId, (achievement, exp) -> {
            postLoadResult(runnable, achievement, exp);
        });

    }

    private void postLoadResult(Runnable runnable, WereWolfShortAchievement achievement, Exception exp) {
        // loading is cleared only inside this posted task, so until it runs, further
        // loadAchievement calls return early.
        handler.postSafely(() -> {
            onAchievementLoaded(exp, achievement, runnable);
        });
    }

    private void onAchievementLoaded(Exception exp, WereWolfShortAchievement achievement, Runnable runnable) {
        loading = false;
        if (exp == null) {
            applyAchievement(achievement, runnable);
        } else {
            showEmptyState();
        }
    }

    /**
     * With needEmptyHint, the hint TextView is created once and added over the hidden medalRoot;
     * later calls only make it visible again, and every call shows this view and hides the arrow.
     * Without needEmptyHint, this view,
     * the arrow and the parent container are all hidden.
     */
    private void showEmptyState() {
        if (needEmptyHint) {
            medalRoot.setVisibility(GONE);
            setVisibility(VISIBLE);
            if (emptyHint == null) {
                this.emptyHint = new TextView(getContext());
                addView(emptyHint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                emptyHint.setGravity(Gravity.CENTER);
                emptyHint.setBackgroundResource(R.drawable.ico_achievement_medal_empty_bg);
                emptyHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                emptyHint.setText(R.string.werewolf_achievement_medal_empty);
            } else {
                emptyHint.setVisibility(VISIBLE);
            }
            if (decorArrow != null) {
                decorArrow.setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
            if (decorArrow != null) {
                decorArrow.setVisibility(GONE);
            }
            if (parentContainer != null) {
                parentContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * Reverses showEmptyState: it shows the parent container, this view and medalRoot, and hides
     * the hint if one exists.
     */
    private void refreshMedals() {
        if (parentContainer != null) {
            parentContainer.setVisibility(VISIBLE);
        }
        setVisibility(VISIBLE);
        medalRoot.setVisibility(VISIBLE);
        if (emptyHint != null) {
            emptyHint.setVisibility(GONE);
        }

        // The loop is bounded by both lists. With 10 honors only slots 0 to 7 are bound; with 3
        // honors, slots 3 to 7 are cleared and hidden by the loop after it.
        for (int index = 0; index < medalItems.size() && index < medalIcons.size(); index++) {
            MedalItem item = medalItems.get(index);
            ImageView medalIcon = medalIcons.get(index);
            // The tag carries the MedalItem to showMedalHint, which reads the name from it; an
            // icon without a tag ignores taps.
            medalIcon.setTag(item);
            MedalViewBinder.bindMedal(medalIcon, medalContainers.get(index), item.iconRes, item.icon);
        }
        for (int index = medalItems.size(); index < medalIcons.size(); index++) {
            medalIcons.get(index).setTag(null);
            medalIcons.get(index).setImageDrawable(null);
            medalContainers.get(index).setVisibility(GONE);
        }

        // Click handlers are installed only when an arrow was supplied; both the arrow and this
        // view open the achievement list for userId.
        if (decorArrow != null) {
            decorArrow.setVisibility(VISIBLE);
            decorArrow.setOnClickListener(this::openAchievementList);
            setOnClickListener(this::openAchievementListFromSelf);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // Together with the attached flag, resume here and release on detach limit posted load
        // results to the period while the view is attached.
        handler.resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        handler.release();
        if (hintPopWindow != null && hintPopWindow.isShowing()) {
            hintPopWindow.dismiss();
        }
    }

    public void setDecorArrow(View decorArrow) {
        this.decorArrow = decorArrow;
    }

    private void openAchievementList(View v) {
        if (!TextUtils.isEmpty(userId)) {
            AchievementListActivity.Launch(getContext(), userId);
        }
    }

    private void openAchievementListFromSelf(View v) {
        if (!TextUtils.isEmpty(userId)) {
            AchievementListActivity.Launch(getContext(), userId);
        }
    }


    public void setForRn(boolean forRn) {
        this.forRn = forRn;
    }

    /**
     * When forRn is set, each layout request also posts relayoutSelf, which measures and lays out
     * this view at its current bounds instead of waiting for the parent's pass.
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        if (forRn) {
            post(this::relayoutSelf);
        }
    }

    /**
     * Measures with EXACTLY specs built from the current size, so a 300x80 view is measured at
     * exactly 300x80, then lays out at the same position; a view of size zero stays at zero.
     */
    private void relayoutSelf() {
        int width = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
        measure(width, height);
        layout(getLeft(), getTop(), getRight(), getBottom());
    }


    public void setNeedEmptyHint(boolean needEmptyHint) {
        this.needEmptyHint = needEmptyHint;
    }

    public void setParentContainer(View parentContainer) {
        this.parentContainer = parentContainer;
    }

    public void setContainerResource(int resId) {
        CollectionUtils.forEach(medalContainers, medalView -> setMedalResource(resId, medalView));
    }


    /**
     * Passing false leaves any listeners already bound in place; only true changes anything.
     */
    public void enableMedalClick(boolean enableClick) {
        if (enableClick) {
            CollectionUtils.forEach(medalIcons, this::bindHintClick);
        }
    }

    private void bindHintClick(ImageView medalIcon) {
        medalIcon.setOnClickListener((v) -> {
            showMedalHint(medalIcon, v);
        });
    }

    /**
     * Works from the MedalItem tag on the tapped view. It reuses or creates the popup and sets its
     * text, which also re-measures the popup, before computing the position.
     */
    private void showMedalHint(ImageView medalIcon, View v) {
        MedalItem medalItem = (MedalItem) v.getTag();
        if (medalItem == null) {
            return;
        }


        int[] location = new int[2];
        medalIcon.getLocationOnScreen(location);
        location[1] = location[1] + ScreenUtils.getStatusBarHeight(getContext());

        if (hintPopWindow != null) {
            // An open popup is dismissed first so it can be shown again at the newly tapped icon.
            if (hintPopWindow.isShowing()) {
                hintPopWindow.dismiss();
            }
            hintPopWindow.setHintText(medalItem.name);
        } else {
            hintPopWindow = new AchievementMedalHintPopWindow(v.getContext());
            hintPopWindow.setHintText(medalItem.name);
        }
        // Places the popup's right edge at the icon's horizontal centre and its bottom half an
        // icon above the adjusted top. Example: an icon at screen (100, 400) that is 40x40, with a
        // 24px status bar and a 60x30 popup, gives x = 100 + 20 - 60 = 60 and y = 424 - 20 - 30 =
        // 374. When detached, the popup is still prepared but not shown.
        if (attached) {
            hintPopWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                    location[0] + v.getWidth() / 2 - hintPopWindow.getContentWidth(),
                    location[1] - v.getHeight() / 2 - hintPopWindow.getContentHeight());
        }


    }


}
