/*
 * A single head slot in the dialog: a HeadDecorView filling the frame, with a bold seat-number
 * label drawn over it. The slot shows a game member's avatar, decoration and seat, or an icon, or
 * an empty placeholder, and tells its listeners about every member change with the old and new
 * value. The owning middle view sets its index and selectable flag and reads hasMember and
 * isMemberAtPosition to decide where picked players go.
 */
package cybemex.werewolf.dialog.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garteria.ImageLoader;
import com.garteria.Logger;
import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.effect.ResourceIdUtils;
import cybemex.project.common.view.HeadDecorView;
import cybemex.werewolf.model.WereWolfGameMember;

public class WereWolfDialogViewMember extends FrameLayout {


    private static final String TAG = "DialogViewMember";

    /**
     * Either member argument may be null: the old one when the slot was empty, the new one when it
     * is cleared.
     */
    public interface MemberChangeListener {

        public void onMemberChanged(WereWolfDialogViewMember dialogMember, WereWolfGameMember o, WereWolfGameMember n);
    }

    private HeadDecorView headDecor;
    private TextView positionText;
    private WereWolfGameMember member;
    private int index;
    /**
     * False until set; only selectable slots receive picked players in the middle view.
     */
    private boolean selectable = false;

    private List<MemberChangeListener> listeners = new ArrayList<>();

    public boolean hasMember() {
        return member != null;
    }

    /**
     * Returns false for an empty slot instead of reading a null member.
     */
    public boolean isMemberAtPosition(int position) {
        if (!hasMember()) return false;
        return member.memberPosition == position;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void addListener(MemberChangeListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(MemberChangeListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Empty-slot look: hides the seat number, drops any decoration and shows the placeholder
     * image.
     */
    private void resetView() {
        positionText.setVisibility(GONE);
        headDecor.clearHeadDecorate();
        headDecor.setImageResource(R.drawable.ico_werewolf_dialog_selected_none);
    }

    public WereWolfDialogViewMember(Context context) {
        this(context, null);
    }

    public WereWolfDialogViewMember(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The head view fills the frame (-1 is MATCH_PARENT) and the label wraps its text (-2 is
     * WRAP_CONTENT); it is added second so it draws on top, and clipping is off so children may
     * draw past the frame.
     */
    public WereWolfDialogViewMember(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        positionText = new TextView(context);
        positionText.setTextColor(positionText.getContext().getResources().getColor(R.color.color_FFDE56));
        positionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        positionText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        positionText.setShadowLayer(2, 2, 2, Color.BLACK);
        headDecor = new HeadDecorView(context);
        addView(headDecor, new ViewGroup.LayoutParams(-1, -1));
        addView(positionText, new ViewGroup.LayoutParams(-2, -2));
        setClipChildren(false);
    }


    private void setPosition(int position) {
        positionText.setVisibility(VISIBLE);
        positionText.setText(String.valueOf(position));
    }

    /**
     * Does nothing unless both names are non-empty; the local resource wins, and 0 from the lookup
     * falls back to loading the remote image at 200 by 200. The stored member is left unchanged.
     */
    public void showIconOrImage(String local, String remote) {
        if (TextUtils.isEmpty(local) || TextUtils.isEmpty(remote)) return;
        positionText.setVisibility(GONE);
        headDecor.clearHeadDecorate();
        int res = ResourceIdUtils.getResourceId(local);
        if (res != 0) {
            headDecor.setImageResource(res);
        } else {
            ImageLoader.loadImageInto(getContext(), remote, headDecor.getRealHeadImage(), 200, 200);
        }
    }

    public int getIndex() {
        return index;
    }

    /**
     * Requires hasMember(); an empty slot has no member to read.
     */
    public int getMemberPosition() {
        return member.memberPosition;
    }

    /**
     * The view is updated first, then the field, then listeners get old and new values; they fire
     * on every call, even when the same member is set again.
     */
    public void setMember(WereWolfGameMember member) {
        if (member == null) {
            resetView();
        } else {
            setPosition(member.memberPosition);
            headDecor.clearHeadDecorate();
            headDecor.setHeadDecorate(member.avatar_box);
            headDecor.setUserHeadImageUrl(member.memberHead);
        }
        WereWolfGameMember o = this.member;
        WereWolfGameMember n = member;
        this.member = member;
        for (MemberChangeListener listener : listeners) {
            listener.onMemberChanged(this, o, n);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.log(TAG, "onAttachedToWindow: ");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.log(TAG, "onDetachedFromWindow: ");
        // Listeners are dropped on detach, so a view attached again must have its listeners added
        // again.
        this.listeners.clear();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSelectedAble(boolean condition) {
        selectable = condition;
    }
}
