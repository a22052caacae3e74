/*
 * Shows a closable card describing a role: its name as the title, a card image, a skill icon and
 * two text lines. Images prefer local resource ids and fall back to WereWolfManifestHelper. The
 * texts prefer the manifest display item and fall back to RoleViewHelper. The single button, back,
 * or a touch outside closes it.
 */
package game.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.game.R;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.effect.manifest.WereWolfManifest;

import app.werewolf.WereWolfManifestHelper;

import game.message.WereWolfMessages;

import werewolf.ui.RoleViewHelper;
import werewolf.dialog.WereWolfBaseDialog;

public class WereWolfRoleDetailDialog extends WereWolfBaseDialog {
    public WereWolfRoleDetailDialog(@NonNull Context context, String role) {
        super(context);
        View contentView = View.inflate(context, R.layout.layout_werewolf_dialog_role_detail, null);
        addContent(contentView);
        setButtonStyle(0);
        getOneButton().setOnClickListener((v -> onCloseClick(v)));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        String roleName = WereWolfMessages.roleNameText(role);
        if (!TextUtils.isEmpty(roleName)) {
            setTitleText(roleName);
        } else {
            setTitleText(WereWolfMessages.roleNameText(role));
        }
        int roleCard = WereWolfMessages.roleCardResource(role);
        ImageView roleCardIcon = contentView.findViewById(R.id.iv_role_card);
        // A resource id of 0 means there is no local card image for the role, so the icon is
        // loaded by role key through WereWolfManifestHelper instead.
        if (roleCard != 0) {
            roleCardIcon.setImageResource(roleCard);
        } else {
            WereWolfManifestHelper.INSTANCE.loadIconImage(roleCardIcon, role);
        }
        int skillIcon = RoleViewHelper.getRoleSkillIcon(role);
        ImageView iv_skill = contentView.findViewById(R.id.iv_skill);
        // With no skill icon, meaning 0, the image view keeps whatever the layout set.
        if (skillIcon != 0) iv_skill.setImageResource(skillIcon);
        TextView skill = contentView.findViewById(R.id.tv_skill);
        TextView anim = contentView.findViewById(R.id.tv_anim);
        WereWolfManifest.WereWolfManifestItemDisplayItem display = WereWolfManifestHelper.INSTANCE.getDisplayItem(role);
        // The manifest's description fills the skill line and its target fills the second line.
        // Without a manifest entry, RoleViewHelper binds both lines from the role key.
        if (display != null) {
            skill.setText(display.description);
            anim.setText(display.target);
        } else {
            RoleViewHelper.bindRoleText(role, skill, anim);
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }
}
