/*
 * Shows one member slot: a circular head image fills the view, inset at start and bottom, and a
 * small position badge sits over its bottom-start corner. setMember stores the member, shows its
 * position and loads its head picture, or shows an empty-slot image for null, and then gives each
 * registered OnMemberChangeListener the old and new member. setHead changes only the picture. The
 * selectable flag and index are plain values kept for callers, and listeners are dropped when the
 * view leaves the window.
 */
package werewolf.dialog.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garteria.view.DensityUtils;
import com.cybemex.game.R;
import com.cybemex.lib_tools.view.LCircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.toolkit.LogUtils;
import app.effects.ApkResourceManager;
import app.imageloader.ImageLoader;

import werewolf.model.WereWolfGameMember;

public class WereWolfDialogViewMember extends FrameLayout {

    public static final String TAG = "DialogViewMember";

    public final TextView positionText;
    public final LCircleImageView headImage;

    public WereWolfDialogViewMember(@NonNull Context context) {
        this(context, null);
    }

    public WereWolfDialogViewMember(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WereWolfDialogViewMember(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        positionText = new TextView(context);
        positionText.setTextColor(Color.WHITE);
        positionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        positionText.setGravity(Gravity.CENTER);
        positionText.setBackgroundResource(R.drawable.drawable_werewolf_member_position_bg);
        // An 18dp square badge pinned to the bottom-start corner.
        FrameLayout.LayoutParams layoutParams = new LayoutParams(DensityUtils.dp2px(18f), DensityUtils.dp2px(18f));
        layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        positionText.setLayoutParams(layoutParams);


        headImage = new LCircleImageView(context);
        headImage.setBorderColor(getResources().getColor(R.color.head_border_color));
        headImage.setBorderOverlay(true);
        headImage.setBorderWidth(DensityUtils.dp2px(2f));
        LayoutParams headParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        headParams.gravity = Gravity.END | Gravity.TOP;
        headParams.setMarginStart(DensityUtils.dp2px(4f));
        headParams.bottomMargin = DensityUtils.dp2px(4f);
        headImage.setLayoutParams(headParams);


        // The badge is added after the head image so it draws on top of it.
        addView(headImage);
        addView(positionText);

        setClipChildren(false);
    }

    /**
     * Set only through setMember; null means an empty slot.
     */
    public WereWolfGameMember member;

    private void setPosition(int position) {
        positionText.setVisibility(VISIBLE);
        positionText.setText(Integer.toString(position));
    }

    public boolean hasMember() {
        return member != null;
    }

    /**
     * Returns false for an empty slot, so callers can test any position without a null check.
     */
    public boolean isPosition(int position) {
        if (!hasMember()) {
            return false;
        }
        return member.memberPosition == position;
    }


    public boolean selectable = false;

    public boolean isSelectable() {
        return selectable;
    }

    /**
     * setMember iterates this list directly, so a listener that adds or removes listeners inside
     * onMemberChanged makes the iteration throw ConcurrentModificationException.
     */
    public final List<OnMemberChangeListener> listeners = new ArrayList<>();

    public void addListener(OnMemberChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnMemberChangeListener listener) {
        listeners.remove(listener);
    }


    /**
     * Acts only when both strings are non-empty. A drawable found in the app under drawableId
     * wins; a result of 0 means none was found, and the url is loaded at 200 by 200 with the
     * default head as placeholder. The badge is hidden and member stays unchanged.
     */
    public void setHead(@Nullable String drawableId, @Nullable String url) {
        if (!TextUtils.isEmpty(drawableId) && !TextUtils.isEmpty(url)) {
            positionText.setVisibility(GONE);
            int drawableID = ApkResourceManager.findDrawableIdInApp(drawableId);
            if (drawableID != 0) {
                headImage.setImageResource(drawableID);
            } else {
                ImageLoader.loadUrlSizedWithPlaceholder(headImage.getContext(), url, headImage, R.drawable.default_head, 200, 200);
            }
        }
    }

    /**
     * Kept apart from the member's position; callers set it with setIndex.
     */
    public int index;

    public int getIndex() {
        return this.index;
    }

    /**
     * Requires a member: on an empty slot member is null and this throws NullPointerException, so
     * check hasMember first.
     */
    public int getMemberPosition() {
        return member.memberPosition;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSelectedAble(boolean selectAble) {
        this.selectable = selectAble;
    }

    /**
     * Hides the badge and shows the empty-slot image; it does not clear member.
     */
    public final void clearHead() {
        positionText.setVisibility(GONE);
        headImage.setImageResource(R.drawable.ico_werewolf_dialog_selected_none);
    }

    /**
     * Listeners are notified on every call, even when the same member is set again; old is the
     * previous member or null.
     */
    public void setMember(@Nullable WereWolfGameMember member) {
        if (member == null) {
            clearHead();
        } else {
            setPosition(member.memberPosition);
            ImageLoader.loadUrlSizedWithPlaceholder(headImage.getContext(), member.memberHead, headImage, R.drawable.default_head, 150, 150);
        }

        final WereWolfGameMember origin = this.member;
        this.member = member;

        for (OnMemberChangeListener listener : listeners) {
            listener.onMemberChanged(this, origin, this.member);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.info(TAG, "onAttachedToWindow: ");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.info(TAG, "onDetachedFromWindow: ");
        // Listeners are dropped on detach, so a view that is attached again needs its listeners
        // registered again.
        listeners.clear();
    }

    public interface OnMemberChangeListener {

        void onMemberChanged(@NonNull WereWolfDialogViewMember memberView, @Nullable WereWolfGameMember old, @Nullable WereWolfGameMember newMember);
    }
}
