/*
 * Shows a dialog overlay on top of a parent view and reports to the room context when it appears
 * and when it goes away. Subclasses add their own content in onContentAttached and clean up in
 * onContentDetached, which runs before the container is removed. The showing flag turns repeated
 * show or dismiss calls into no-ops.
 */
package app.werewolf.vote;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cybemex.game.R;

import werewolf.WereWolfRoomContext;
import werewolf.model.ClientActionDialogViewBaseDismiss;
import werewolf.model.ClientActionDialogViewBaseShow;

public class BaseDialogView implements TimedDialog {

    public final WereWolfRoomContext roomContext;
    public final ViewGroup parentView;

    public boolean showing = false;

    public BaseDialogView(WereWolfRoomContext roomContext, ViewGroup parentView) {
        this.roomContext = roomContext;
        this.parentView = parentView;
    }

    public FrameLayout contentLayout;

    @Override
    public void showCountdown(int intervalSecs, DismissListener callback) {
        if (showing) {
            return;
        }
        showing = true;
        final int parentWidth = parentView.getWidth();
        // The content box keeps a 210:319 width-to-height ratio based on the parent's current
        // width. For example, a 420 px wide parent gives 420*319/210 = 638 px, with integer
        // division truncating. A parent that has not been laid out yet has width 0, which gives a
        // 0x0 box.
        final int contentHeight = parentWidth * 319 / 210;
        final FrameLayout container = new FrameLayout(parentView.getContext());
        contentLayout = container;
        contentLayout.setBackgroundResource(R.drawable.ico_werewolf_dialog_view_base_bg);

        final FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        frameLayoutParams.gravity = Gravity.CENTER;

        final FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
                parentWidth,
                contentHeight
        );
        contentLayoutParams.gravity = Gravity.CENTER;
        // Subclasses fill the container here, before it joins the parent. The centered,
        // ratio-sized params are passed for them to apply to their own content.
        onContentAttached(container, intervalSecs, callback, contentLayoutParams);

        parentView.addView(container, frameLayoutParams);
        roomContext.handleClientActionDialogViewBaseShow(new ClientActionDialogViewBaseShow(false));
    }

    public WereWolfRoomContext getRoomContext() {
        return roomContext;
    }

    public ViewGroup getParentView(){
        return parentView;
    }

    @Override
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        onContentDetached(contentLayout);
        parentView.removeView(contentLayout);
        roomContext.handleClientActionDialogViewBaseDismiss(new ClientActionDialogViewBaseDismiss(false));
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    public void onContentAttached(ViewGroup parent, int intervalSecs, DismissListener callback, ViewGroup.LayoutParams layoutParams) {

    }

    public void onContentDetached(ViewGroup parent) {

    }
}
