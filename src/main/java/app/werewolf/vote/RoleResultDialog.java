/*
 * Full-screen dialog that introduces a role through its icon, a "your role" line, the role's skill
 * text and its win target. The constructor fills these views from the role key and wires the
 * confirm button to dismiss. showCountdown stores the listener and starts an on-screen countdown
 * that also ends in dismiss. Each dismiss stops that countdown and notifies the stored listener.
 */
package app.werewolf.vote;

import game.message.WereWolfMessages;

import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.effect.manifest.WereWolfManifest;
import com.cybemex.lib_common.old.view.CountDownView2;

import app.config2.WindowUtils;
import app.werewolf.WereWolfManifestHelper;

import werewolf.WereWolfRoomContext;

public class RoleResultDialog extends SafeDialog implements TimedDialog {

    /**
     * Shared win-target texts used by the fallback role table in showRole.
     */
    public static final int goodPointRes = R.string.goodman_point;
    public static final int badPointRes = R.string.badman_point;

    public final WereWolfRoomContext context;
    public final TextView countdownText;
    public final ImageView roleImage;
    public final TextView yourRoleText;
    public final TextView skillText;
    public final TextView targetText;
    public final Button confirmButton;

    public CountDownView2 countdownTimer;
    public DismissListener dismissListener;

    public RoleResultDialog(WereWolfRoomContext context, String role){
        super(context.getAndroidContext(), R.style.DarkDialog);
        this.context = context;
        this.setContentView(R.layout.layout_werewolf_dialog_view_role_result);

        this.countdownText = findViewById(R.id.countdown);
        this.roleImage = findViewById(R.id.role);
        this.yourRoleText = findViewById(R.id.your_role);
        this.skillText = findViewById(R.id.skill);
        this.targetText = findViewById(R.id.target);
        this.confirmButton = findViewById(R.id.confirm);

        showRole(role);
        confirmButton.setOnClickListener(this::onConfirm);

        WindowUtils.setWindowSize(this.getWindow(), -1, -1);
        // Window styling is wrapped so a failure here is only logged and the dialog still opens;
        // the transparent status bar is applied only on API 21 and later, where setStatusBarColor
        // exists.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            getWindow().setWindowAnimations(R.style.ActivityAlphaAnimation);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirming closes the dialog the same way a finished countdown does.
     */
    private void onConfirm(View view){
        this.dismiss();
    }

    @Override
    public void showCountdown(int duration, DismissListener listener) {
        this.dismissListener = listener;
        // A duration of zero or less stores the listener but neither starts a timer nor shows the
        // dialog; a duration such as 10 is handed to CountDownView2 with dismiss as its end action
        // and room_timer_second as its text format.
        if (duration > 0) {
            this.countdownTimer = new CountDownView2(this.countdownText, duration, this::dismiss);
            this.countdownTimer.setFormatResId(R.string.room_timer_second);
            this.countdownTimer.start();
            show();
        }
    }

    public final void loadRoleImage(String role) {
        WereWolfManifestHelper.INSTANCE.loadIconImage(this.roleImage, role);
    }

    public final void showRole(String role) {
        // An empty or null role leaves every view as laid out.
        if (!TextUtils.isEmpty(role)) {

            final TextView skill = this.skillText;
            final TextView target = this.targetText;
            loadRoleImage(role);
            WereWolfManifest.WereWolfManifestItemDisplayItem item = WereWolfManifestHelper.INSTANCE.getDisplayItem(role);
            // Manifest display data takes priority when present; the switch below is the fallback
            // for roles the manifest does not describe.
            if (item != null) {
                setYourRole(item.name);
                skill.setText(item.description);
                target.setText(item.target);
            } else {
                setYourRole(WereWolfMessages.roleNameText(role));
                // Role keys not listed here get only the name line; skill and target keep whatever
                // the layout holds.
                switch (role) {
                    case "seer":
                        skill.setText(R.string.skill_seek);
                        target.setText(goodPointRes);
                        break;
                    case "people":
                        skill.setText(R.string.skill_people);
                        target.setText(goodPointRes);
                        break;
                    case "witch":
                        skill.setText(R.string.skill_witch);
                        target.setText(goodPointRes);
                        break;
                    case "hunter":
                        skill.setText(R.string.skill_hunter);
                        target.setText(goodPointRes);
                        break;
                    case "werewolf":
                        skill.setText(R.string.skill_wolf);
                        target.setText(badPointRes);
                        break;
                    case "cupid":
                        skill.setText(R.string.skill_cupid);
                        target.setText(R.string.point_cupid);
                        break;
                    case "guard":
                        skill.setText(WereWolfMessages.getString2(R.string.role_guard_skill));
                        target.setText(goodPointRes);
                        break;
                    case "werewolf_king":
                        skill.setText(WereWolfMessages.getString2(R.string.role_werewolf_king_skill));
                        target.setText(badPointRes);
                        break;
                    case "demon":
                        skill.setText(WereWolfMessages.getString2(R.string.werewolf_role_demon_skill));
                        target.setText(badPointRes);
                        break;
                    case "magician":
                        skill.setText(WereWolfMessages.getString2(R.string.werewolf_role_magician_skill));
                        target.setText(goodPointRes);
                        break;
                    case "knight":
                        skill.setText(WereWolfMessages.getString2(R.string.werewolf_role_knight_skill));
                        target.setText(R.string.werewolf_role_knight_point);
                        break;
                    case "black_werewolf_king":
                        skill.setText(WereWolfMessages.getString2(R.string.werewolf_role_dark_wolf_king_skill));
                        target.setText(R.string.werewolf_role_dark_wolf_king_point);
                        break;
                }
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling covers the confirm-button path, where the timer would otherwise keep running
        // and call dismiss again when it ends.
        CountDownTimer timer = this.countdownTimer;
        if (timer != null) {
            timer.cancel();
        }
        // Each call reaches the listener, whether it came from the button, the countdown or
        // outside code.
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(this);
        }
    }

    public final void setYourRole(String roleName) {
        // Empty names keep the previous text; otherwise the name is inserted into an HTML resource
        // string and parsed in legacy mode, so markup in the resource shows as styled text.
        if (!TextUtils.isEmpty(roleName)) {
            String roleHtml = WereWolfMessages.getFormattedString(R.string.werewolf_role_result_your_role, roleName);
            yourRoleText.setText(HtmlCompat.fromHtml(roleHtml, HtmlCompat.FROM_HTML_MODE_LEGACY));
        }
    }

    @Deprecated
    @Override
    public void release() {

    }
}
