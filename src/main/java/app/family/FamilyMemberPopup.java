/*
 * Shows a small action menu beside a family member's view, with buttons for opening the profile,
 * removing the member, transferring ownership and renaming. Which buttons show depends on the
 * member's role, the current user's ownership and whether the member is the current user. show
 * builds the MemberInfo, creates the popup and places it beside the target, either aligned with
 * the target's top or shifted up when it would pass the screen bottom. onClick handles each
 * button. Removal and transfer call FamilyGroupApi and handle the result through post; transfer
 * first waits for a ConfirmDialog, whose listener calls startTransfer.
 */
package app.family;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garteria.view.ArrowRectangleViewGroup;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.dialog.ConfirmDialog;
import com.cybemex.lib_common.old.common.dialog.SafePopWindow;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.utils.NotificationUtils;
import com.cybemex.lib_common.old.utils.ResourceUtils;
import com.cybemex.lib_common.old.utils.ToastRunnables;
import com.cybemex.lib_datasource.GlobalUserState;

import app.callback.FamilyGroupApi;
import app.model3.LabelHolders;
import app.toolkit.RxToolKit;
import profile.ProfileNavigator;

public class FamilyMemberPopup extends SafePopWindow implements View.OnClickListener {
    private final Button checkButton;
    private final Button kickoutButton;
    private final Button transferButton;
    private final Button renameButton;
    private final MemberInfo info;
    private final ArrowRectangleViewGroup arrowView;
    private final int popupWidth;
    private final int popupHeight;
    /**
     * anchor and target are kept so the rename action can open its popup at the same place.
     * onReleaseResources clears them together with context.
     */
    private View anchor;
    private View target;
    private Context context;

    public FamilyMemberPopup(Context context, MemberInfo info) {
        super(context);
        this.info = info;
        this.context = context;
        View contentView = View.inflate(context, R.layout.layout_popwindow_family_member_action, null);
        arrowView = (ArrowRectangleViewGroup) contentView;
        checkButton = contentView.findViewById(R.id.id_family_members_action_check);
        kickoutButton = contentView.findViewById(R.id.id_family_members_action_kickout);
        transferButton = contentView.findViewById(R.id.id_family_members_action_transfer);
        renameButton = contentView.findViewById(R.id.id_family_members_action_rename);
        bindActions(info);
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the content's natural
        // height. It runs after bindActions so buttons set to GONE add nothing to the height.
        contentView.measure(0, 0);
        // popupWidth is the fixed 135dp the window is given below, not a measured value.
        popupWidth = DensityUtils.dpToPx(135);
        popupHeight = contentView.getMeasuredHeight();
        setContentView(contentView);
        setWidth(DensityUtils.dpToPx(135));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A fully transparent background drawable, so only the content layout's own drawing shows.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Positions are screen pixels from getLocationOnScreen. The popup's left edge is margin (4dp)
     * right of the target's right edge. dy is how far the popup's bottom would pass the screen
     * bottom if its top matched the target's top. Example: target top 1800, popup height 300 and
     * screen height 2000 give dy = 100, so the popup is drawn at 1700 - margin and ends margin
     * above the screen bottom. Otherwise its top sits margin below the target's top. Direction 4
     * goes with the shifted placement and 3 with the plain one.
     */
    public static void show(View anchor, View target, String userId, int role, String familyId) {
        int[] pt = new int[2];
        target.getLocationOnScreen(pt);
        int x = pt[0];
        int y = pt[1];
        int h = DensityUtils.getScreenHeight();
        MemberInfo info = new MemberInfo.MemberInfoBuilder().setUserId(userId).setFamilyId(familyId).setRole(role).build();
        FamilyMemberPopup popup = new FamilyMemberPopup(anchor.getContext(), info);
        popup.setAnchor(anchor);
        popup.setTarget(target);
        int dy = (y + popup.getPopupHeight());
        dy -= h;
        int offsetH = DensityUtils.dpToPx(55);
        int padding = DensityUtils.dpToPx(4);
        int margin = padding;
        int tx = x + target.getWidth() + margin;
        // would run past the bottom of the screen: shift it up
        if (dy > 0) {
            popup.setArrowDirection(4);
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, tx, y - dy - margin);
        } else {
            popup.setArrowDirection(3);
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, tx, y + margin);
        }
    }

    /**
     * After this runs, the check action does nothing, because that action requires context.
     */
    @Override
    public void onReleaseResources() {
        this.context = null;
        this.anchor = null;
        this.target = null;
    }

    public int getPopupHeight() {
        return popupHeight;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When context has been released, the profile is not opened and the popup stays open.
        if (id == R.id.id_family_members_action_check) {
            if (context != null) {
                ProfileNavigator.openProfile(info.userId);
                dismiss();
            }
        } else if (id == R.id.id_family_members_action_kickout) {
            // The button is disabled while the removal request is pending, so repeated taps send
            // no second request. onKickOutResult re-enables it only on failure, because success
            // dismisses the popup.
            kickoutButton.setEnabled(false);
            FamilyGroupApi.removeMember(info.userId, this::onKickOutResult);
        } else if (id == R.id.id_family_members_action_transfer) {
            // The popup is dismissed right after the dialog shows. The TransferConfirmListener
            // keeps this popup and calls startTransfer on confirm, which needs only info, not the
            // views.
            ConfirmDialog dialog = new ConfirmDialog(context, ResourceUtils.getString(R.string.str_family_owner_trans_confirm));
            dialog.setSureText(ResourceUtils.getString(R.string.str_confirm)).setListener(new TransferConfirmListener(this));
            dialog.show();
            dismiss();
        } else if (id == R.id.id_family_members_action_rename) {
            // The rename popup opens at the same anchor and target before this popup is dismissed,
            // so both references must still be set here.
            FamilyMemberRenamePopup.showNear(this.anchor, this.target, info.userId);
            dismiss();
        }

    }

    public int getPopupWidth() {
        return popupWidth;
    }

    /**
     * The three checks run in order, and later ones override earlier ones. A member of the current
     * user's family shows check, plus remove and rename when the current user is owner. A member
     * of another family shows only check. An owner shows only transfer. The current user always
     * ends with only check. Example: the current user listed as owner first gets transfer, then
     * the last check hides it and shows check. A role other than 0 or 1 keeps the layout's own
     * visibility unless the user is the current one.
     */
    private void bindActions(MemberInfo info) {
        if (info.role == MemberInfo.ROLE_MEMBER) {
            checkButton.setVisibility(View.VISIBLE);
            if (FamilyMemo.IsMyFamily(info.familyId)) {
                if (FamilyMemo.iMemo.isOwner()) {
                    kickoutButton.setVisibility(View.VISIBLE);
                    renameButton.setVisibility(View.VISIBLE);
                } else {
                    kickoutButton.setVisibility(View.GONE);
                    renameButton.setVisibility(View.GONE);
                }
                transferButton.setVisibility(View.GONE);
            } else {
                transferButton.setVisibility(View.GONE);
                kickoutButton.setVisibility(View.GONE);
                renameButton.setVisibility(View.GONE);
            }
        }
        if (info.role == MemberInfo.ROLE_OWNER) {
            checkButton.setVisibility(View.GONE);
            kickoutButton.setVisibility(View.GONE);
            renameButton.setVisibility(View.GONE);
            transferButton.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals(info.userId, GlobalUserState.getGlobalState().getUserId())) {
            checkButton.setVisibility(View.VISIBLE);
            renameButton.setVisibility(View.GONE);
            kickoutButton.setVisibility(View.GONE);
            transferButton.setVisibility(View.GONE);
        }
        checkButton.setOnClickListener(this);
        kickoutButton.setOnClickListener(this);
        transferButton.setOnClickListener(this);
        renameButton.setOnClickListener(this);
    }

    public void setArrowDirection(int direction) {
        this.arrowView.setArrowDirection(direction);
    }

    public void setTarget(View target) {
        this.target = target;
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    /**
     * Result callback of removeMember; a null exception means success. Both branches hand their
     * work to post instead of touching the button or showing text directly.
     */
    private void onKickOutResult(String id, Exception e) {
        if (e == null) {
            post(this::onKickOutSuccess);
        } else {
            post(() -> kickoutButton.setEnabled(true));
            post(ToastRunnables.createErrorRunnable(e.getMessage()));
        }
    }

    /**
     * Runs through post from onKickOutResult. It clears notifications for the removed user, closes
     * the popup and shows the success text at once. Then it registers a Caption carrying the user
     * id and an EmptyFive with RxToolKit.
     */
    private void onKickOutSuccess() {
        NotificationUtils.INSTANCE.clearNotification(context, info.userId);
        dismiss();
        ToastRunnables.createErrorRunnable(ResourceUtils.getString(R.string.string_kick_out_family_member_success)).run();
        RxToolKit.register(new LabelHolders.Caption(info.userId));
        RxToolKit.register(new LabelHolders.EmptyFive());
    }

    /**
     * On failure only the error message is shown. No button state needs restoring, because the
     * popup was dismissed when the dialog opened.
     */
    private void onTransferResult(String id, Exception e) {
        if (e == null) {
            post(this::onTransferSuccess);
        } else {
            post(ToastRunnables.createErrorRunnable(e.getMessage()));
        }
    }

    /**
     * Registers a Title carrying the member's id, calls FamilyMemo.iMemo.updateOwner(false), then
     * shows the success text.
     */
    private void onTransferSuccess() {
        RxToolKit.register(new LabelHolders.Title(info.userId));
        FamilyMemo.iMemo.updateOwner(false);
        ToastRunnables.createErrorRunnable(ResourceUtils.getString(R.string.string_transfer_family_success)).run();
    }

    /**
     * Package-private so TransferConfirmListener can start the change once the user confirms. It
     * requests changeOwner for this popup's member.
     */
    void startTransfer() {
        FamilyGroupApi.changeOwner(this.info.userId, this::onTransferResult);
    }

    public static class MemberInfo {
        /**
         * These role codes are compared in bindActions. A builder without setRole leaves role 0,
         * which is ROLE_MEMBER.
         */
        public static final int ROLE_OWNER = 1;
        public static final int ROLE_MEMBER = 0;
        public int role;
        public String familyId;
        public String userId;

        MemberInfo(MemberInfoBuilder builder) {
            this.role = builder.role;
            this.userId = builder.userId;
            this.familyId = builder.familyId;
        }

        /**
         * Each setter returns the builder; ids that are never set stay null.
         */
        public static final class MemberInfoBuilder {
            private int role;
            private String familyId;
            private String userId;

            public MemberInfoBuilder() {
            }

            public MemberInfoBuilder setFamilyId(String familyId) {
                this.familyId = familyId;
                return this;
            }

            public MemberInfoBuilder setUserId(String userId) {
                this.userId = userId;
                return this;
            }

            public MemberInfoBuilder setRole(int role) {
                this.role = role;
                return this;
            }

            public MemberInfo build() {
                return new MemberInfo(this);
            }
        }
    }
}
