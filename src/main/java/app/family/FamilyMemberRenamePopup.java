/*
 * Shows an arrow-shaped popup with four title buttons for one family member and sends the chosen
 * title to the server. showNear builds the popup, reads its measured height and places it beside
 * the anchor view, lifting it when it would run past the bottom of the screen. Every button click
 * goes through a ClickProtector whose interceptor blocks further taps while the requesting flag is
 * set. onClick sets that flag and calls FamilyGroupApi.changeMemberTitle. Each result is routed
 * through post to a per-title handler that clears the flag, then either toasts the error and keeps
 * the popup open, or dismisses it and publishes a StringPair of family id and title through
 * RxToolKit.
 */
package app.family;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garteria.view.ArrowRectangleViewGroup;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafePopWindow;
import com.cybemex.lib_common.old.utils.ToastRunnables;

import app.callback.FamilyGroupApi;
import app.model3.StringPair;
import app.toolkit.RxToolKit;
import app.util2.ClickProtector;

public class FamilyMemberRenamePopup extends SafePopWindow implements View.OnClickListener {

    /**
     * Family whose member title is changed; it is sent with every request and with every success
     * event.
     */
    public final String familyId;

    public final ArrowRectangleViewGroup popupView;
    public final Button elderButton;
    public final Button deputyButton;
    public final Button eliteButton;
    public final Button memberButton;

    public final ClickProtector clickListener;

    /**
     * True from a button click until that request's result handler runs; the click interceptor
     * reads it, so only one title request is in flight at a time.
     */
    public boolean requesting = false;

    /**
     * Measured once in the constructor from the inflated layout, so showNear can place the popup
     * before it is shown.
     */
    public final int popupHeight;
    public final int popupWidth;

    public Context context;

    /**
     * Places the popup 4dp right of the anchor's right edge and 4dp below its top, or moves it up
     * by exactly the overflow when it would pass the screen bottom. Example: anchor top 1800,
     * popup height 300 and screen height 2000 give an overflow of 100; if dp2px(4) is 8, y becomes
     * 1800 - 100 - 8 = 1692 and the popup ends at 1992.
     */
    public static void showNear(View parent, View anchor, String familyId) {
        int[] ints = new int[2];
        anchor.getLocationOnScreen(ints);
        int locationX = ints[0];
        int locationY = ints[1];
        int screenHeight = DensityUtils.getScreenHeight();
        FamilyMemberRenamePopup popup = new FamilyMemberRenamePopup(parent.getContext(), familyId);
        int h = popup.getPopupHeight();
        // how far the popup would reach below the bottom of the screen
        int measuredHeight = h + locationY - screenHeight;
        DensityUtils.dp2px(95.0F);
        int dp = DensityUtils.dp2px(4.0F);
        int x = (locationX + anchor.getWidth()) + dp;
        // The overflowing case uses arrow direction 4 with the lifted y; otherwise direction 3 is
        // used at the anchor's top plus 4dp.
        if (measuredHeight > 0) {
            popup.setArrowDirection(4);
            popup.showAtLocation(parent, 0, x, locationY - measuredHeight - dp);
        } else {
            popup.setArrowDirection(3);
            int y = locationY + dp;
            popup.showAtLocation(parent, 0, x, y);
        }
    }

    public FamilyMemberRenamePopup(Context context, String familyId) {
        this.context = context;
        this.familyId = familyId;
        this.popupView = (ArrowRectangleViewGroup) View.inflate(context, R.layout.layout_popwindow_family_member_rename, null);
        this.deputyButton = (Button) popupView.findViewById(R.ViewIds.id_family_members_rename_deputy);
        this.elderButton = (Button) popupView.findViewById(R.ViewIds.id_family_members_rename_elder);
        this.eliteButton = (Button) popupView.findViewById(R.ViewIds.id_family_members_rename_elite);
        this.memberButton = (Button) popupView.findViewById(R.ViewIds.id_family_members_rename_slave);
        // Measuring with zero specs (unspecified) yields the layout's natural height for
        // popupHeight; the width is fixed at 135dp instead of measured.
        this.popupView.measure(0, 0);

        this.popupWidth = DensityUtils.dp2px(135.0F);
        this.popupHeight = this.popupView.getMeasuredHeight();
        setContentView(popupView);
        setWidth(DensityUtils.dp2px(135.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // A transparent ColorDrawable lets the arrow shape of popupView show without a filled box
        // behind it.
        ColorDrawable color = new ColorDrawable(0);
        this.setBackgroundDrawable(color);

        // One listener is shared by all four buttons; it forwards to onClick unless an interceptor
        // blocks the click.
        this.clickListener = new ClickProtector() {
            @Override
            public void onClickWithProtector(View v) {
                FamilyMemberRenamePopup.this.onClick(v);
            }
        };

        // block further clicks while a request is running
        this.clickListener.addIntercept((view) -> {
            return isRequesting(view);
        });
        this.elderButton.setOnClickListener(clickListener);
        this.deputyButton.setOnClickListener(clickListener);
        this.eliteButton.setOnClickListener(clickListener);
        this.memberButton.setOnClickListener(clickListener);
    }

    /**
     * The view is ignored; only the shared flag decides whether a click is blocked.
     */
    private boolean isRequesting(View view) {
        return requesting;
    }

    /**
     * Clears the flag first so another tap works after either outcome. On error the popup stays
     * open and shows a toast; on success it is dismissed and the event is published.
     */
    private void onDeputyRenamed(Exception e) {
        this.requesting = false;
        if (null != e) {
            ToastRunnables.createErrorRunnable(e.getMessage()).run();
        } else {
            String familyId = this.familyId;
            postRenameEvent(familyId, "deputy");
        }
    }

    /**
     * The server code is dropped; only the exception decides success, and the handling runs
     * through post rather than directly inside the network callback.
     */
    private void onDeputyRenameResult(Integer code, Exception e) {
        this.post(() -> {
            onDeputyRenamed(e);
        });
    }

    private void onEliteRenamed(Exception e) {
        this.requesting = false;
        if (null != e) {
            ToastRunnables.createErrorRunnable(e.getMessage()).run();
        } else {
            String familyId = this.familyId;
            postRenameEvent(familyId, "elite");
        }
    }

    private void onEliteRenameResult(Integer code, Exception e) {
        this.post(() -> {
            onEliteRenamed(e);
        });
    }

    private void onElderRenamed(Exception e) {
        this.requesting = false;
        if (null != e) {
            ToastRunnables.createErrorRunnable(e.getMessage()).run();
        } else {
            String familyId = this.familyId;
            postRenameEvent(familyId, "elder");
        }
    }

    private void onElderRenameResult(Integer code, Exception e) {
        this.post(() -> {
            onElderRenamed(e);
        });
    }

    /**
     * Publishes the same title string that onClick sends for the slave button, so listeners must
     * match on that exact value.
     */
    private void onMemberRenamed(Exception e) {
        this.requesting = false;
        if (null != e) {
            ToastRunnables.createErrorRunnable(e.getMessage()).run();
        } else {
            String familyId = this.familyId;
            postRenameEvent(familyId, "memeber");
        }
    }

    private void onMemberRenameResult(Integer code, Exception e) {
        this.post(() -> {
            onMemberRenamed(e);
        });
    }

    public void setArrowDirection(int arrowDirection) {
        this.popupView.setArrowDirection(arrowDirection);
    }

    /**
     * Dismisses before publishing, so subscribers reacting to the StringPair find the popup
     * already closed.
     */
    public final void postRenameEvent(String familyId, String titleType) {
        this.dismiss();
        RxToolKit.register(new StringPair(familyId, titleType));
    }

    /**
     * Drops the Context reference on release; context is read only during construction, so nothing
     * later depends on it.
     */
    @Override
    public void onReleaseResources() {
        this.context = null;
    }

    /**
     * Maps the pressed button id to a title string, sets requesting and sends the change. Any
     * other id does nothing and leaves the flag unchanged.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.ViewIds.id_family_members_rename_deputy) {
            this.requesting = true;
            String familyId = this.familyId;
            String type = "deputy";
            FamilyGroupApi.changeMemberTitle(familyId, type, (Integer code, Exception e) -> {
                onDeputyRenameResult(code, e);
            });
        } else if (id == R.ViewIds.id_family_members_rename_elder) {
            this.requesting = true;
            String familyId = this.familyId;
            String type = "elder";
            FamilyGroupApi.changeMemberTitle(familyId, type, (Integer code, Exception e) -> {
                onElderRenameResult(code, e);
            });
        } else if (id == R.ViewIds.id_family_members_rename_elite) {
            this.requesting = true;
            String familyId = this.familyId;
            String type = "elite";
            FamilyGroupApi.changeMemberTitle(familyId, type, (Integer code, Exception e) -> {
                onEliteRenameResult(code, e);
            });
        } else if (id == R.ViewIds.id_family_members_rename_slave) {
            this.requesting = true;
            String familyId = this.familyId;
            String type = "memeber";
            FamilyGroupApi.changeMemberTitle(familyId, type, (Integer code, Exception e) -> {
                onMemberRenameResult(code, e);
            });
        }
    }

    public int getPopupHeight() {
        return popupHeight;
    }

    public int getPopupWidth() {
        return popupWidth;
    }
}
