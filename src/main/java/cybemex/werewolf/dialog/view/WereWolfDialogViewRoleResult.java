/*
 * Shows a full-screen dialog that tells the player their role: card image, role name, skill text
 * and win goal. Texts come from the card binder's manifest item when one exists, otherwise from a
 * fixed list of known role names. showDialog starts a countdown that dismisses the dialog when it
 * ends, the confirm button dismisses it early, and dismiss always cancels the countdown.
 */
package cybemex.werewolf.dialog.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.werewolf.R;

import cybemex.project.WindowUtils;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.effect.manifest.WereWolfManifest;
import cybemex.project.common.utils.CountDownView;
import werewolf.WereWolfRoomContext;
import app.werewolf.WereWolfManifestHelper;
import app.werewolf.vote.DismissListener;
import app.werewolf.vote.TimedDialog;
import game.message.WereWolfMessages;

import resource.ResFormatter;

public class WereWolfDialogViewRoleResult extends SafeDialog implements TimedDialog {

    /**
     * String resource ids for the goal text of the two camps, shared by several roles below.
     */
    private static final int good_people_point = R.string.goodman_point;
    private static final int bad_people_point = R.string.badman_point;

    private WereWolfRoomContext mRoomContext;
    private TextView mCountDown;
    private ImageView mImageView;
    private TextView mRole;
    private TextView mSkill;
    private TextView mTarget;
    private Button mConfirm;
    private CountDownView mCountDownView;
    private DismissListener mDismissListener;

    public WereWolfDialogViewRoleResult(WereWolfRoomContext context, String role) {
        super(context.getAndroidContext(), R.style.DarkDialog);
        mRoomContext = context;
        setContentView(R.layout.layout_werewolf_dialog_view_role_result);
        mCountDown = findViewById(R.id.countdown);
        mImageView = findViewById(R.id.role);
        mRole = findViewById(R.id.your_role);
        mSkill = findViewById(R.id.skill);
        mTarget = findViewById(R.id.target);
        mConfirm = findViewById(R.id.confirm);
        // Views are looked up before this call because it writes into them.
        initRoleMessage(role);

        mConfirm.setOnClickListener(v -> {
            WereWolfDialogViewRoleResult.this.dismiss();
        });

        // The window is made full screen and transparent so only the layout's own content is
        // visible.
        WindowUtils.setWindowSize(getWindow(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A failure in these window tweaks is printed and the dialog is still built.
        try {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setWindowAnimations(R.style.ActivityAlphaAnimation);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDisplayRole(String role) {
        WereWolfManifestHelper.INSTANCE.loadIconImage(mImageView, role);
    }

    /**
     * An empty role leaves image, name, skill and target at their layout defaults.
     */
    private void initRoleMessage(String role) {
        if (TextUtils.isEmpty(role)) {
            return;
        }
        TextView skillView = mSkill;
        TextView targetView = mTarget;
        initDisplayRole(role);
        // A manifest item, when found, supplies name, skill and target and bypasses the fixed role
        // list.
        WereWolfManifest.WereWolfManifestItemDisplayItem item = WereWolfManifestHelper.INSTANCE.getDisplayItem(role);
        if (item != null) {
            initRoleName(item.name);
            skillView.setText(item.description);
            targetView.setText(item.target);
        } else {
            // Without a manifest item the name is formatted from the role key; a key not listed
            // below gets the name line only, with skill and target left as in the layout.
            initRoleName(WereWolfMessages.roleNameText(role));
            if (role.equals("seer")) {
                skillView.setText(R.string.skill_seek);
                targetView.setText(good_people_point);
            } else if (role.equals("people")) {
                skillView.setText(R.string.skill_people);
                targetView.setText(good_people_point);
            } else if (role.equals("witch")) {
                skillView.setText(R.string.skill_witch);
                targetView.setText(good_people_point);
            } else if (role.equals("hunter")) {
                skillView.setText(R.string.skill_hunter);
                targetView.setText(good_people_point);
            } else if (role.equals("werewolf")) {
                skillView.setText(R.string.skill_wolf);
                targetView.setText(bad_people_point);
            } else if (role.equals("cupid")) {
                skillView.setText(R.string.skill_cupid);
                targetView.setText(R.string.point_cupid);
            } else if (role.equals("guard")) {
                skillView.setText(ResFormatter.getString(R.string.role_guard_skill));
                targetView.setText(good_people_point);
            } else if (role.equals("werewolf_king")) {
                skillView.setText(ResFormatter.getString(R.string.role_werewolf_king_skill));
                targetView.setText(bad_people_point);
            } else if (role.equals("demon")) {
                skillView.setText(ResFormatter.getString(R.string.werewolf_role_demon_skill));
                targetView.setText(bad_people_point);
            } else if (role.equals("magician")) {
                skillView.setText(ResFormatter.getString(R.string.werewolf_role_magician_skill));
                targetView.setText(good_people_point);
            } else if (role.equals("knight")) {
                skillView.setText(ResFormatter.getString(R.string.werewolf_role_knight_skill));
                targetView.setText(R.string.werewolf_role_knight_point);
            } else if (role.equals("black_werewolf_king")) {
                skillView.setText(ResFormatter.getString(R.string.werewolf_role_dark_wolf_king_skill));
                targetView.setText(R.string.werewolf_role_dark_wolf_king_point);
            }
        }
    }

    private void initRoleName(String role) {
        if (TextUtils.isEmpty(role)) {
            return;
        }
        // Flag 0 is HtmlCompat's legacy mode; the formatted string may carry markup that is
        // rendered here.
        mRole.setText(HtmlCompat.fromHtml(ResFormatter.getString(R.string.werewolf_role_result_your_role, role), 0));
    }

    /**
     * A duration of 0 or less never shows the dialog; otherwise the countdown is started and calls
     * dismiss when it runs out.
     */
    @Override
    public void showCountdown(int duration, DismissListener observer) {
        mDismissListener = observer;
        if (duration > 0) {
            mCountDownView = new CountDownView(mCountDown, duration, this::dismiss);
            mCountDownView.setCountDownRule(R.string.room_timer_second);
            mCountDownView.start();
            show();
        }
    }

    @Deprecated
    @Override
    public void release() {

    }

    @Override
    public void dismiss() {
        // The countdown is cancelled after dismissing, so a later tick cannot act on this dialog;
        // it is null when showDialog never ran.
        super.dismiss();
        if (mCountDownView != null) {
            mCountDownView.cancel();
        }
        if (mDismissListener != null) {
            mDismissListener.onDismiss(this);
        }
    }

}
