/*
 * Shows the local player's role card, with an icon, a skill description and a win-condition text,
 * inside the shared werewolf base dialog. A single button dismisses it. setRole first asks
 * WereWolfManifestHelper for a display item for the role key and fills the views from it. When
 * there is no display item, a fixed table of role keys picks bundled string resources, and
 * WereWolfMessages supplies the card drawable.
 */
package werewolf.dialog;

import game.message.WereWolfMessages;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.effect.manifest.WereWolfManifest;

import app.werewolf.WereWolfManifestHelper;

public class RoleIdentityDialog extends WereWolfBaseDialog {

    /**
     * Win-condition strings for the two camps: good-side roles share GOOD_POINT and wolf-side
     * roles share BAD_POINT, while cupid, knight and black_werewolf_king use their own target
     * strings.
     */
    public final static int GOOD_POINT = R.string.goodman_point;
    public final static int BAD_POINT = R.string.badman_point;

    public final ImageView roleImage;
    public final TextView skillText;
    public final TextView targetText;

    /**
     * The view fields are assigned before setRole runs because setRole writes into them; once
     * setButtonStyle(0) is applied, getOneButton is the button wired to dismiss.
     */
    public RoleIdentityDialog(@NonNull Context context, String role) {
        super(context);
        setTitleText(WereWolfMessages.checkMyselfRoleText());
        View contentView = View.inflate(context, R.layout.layout_werewolf_dialog_role_identity, null);
        roleImage = (ImageView) contentView.findViewById(R.id.id_werewolf_role_imageview);
        skillText = (TextView) contentView.findViewById(R.id.id_werewolf_role_skill);
        targetText = (TextView) contentView.findViewById(R.id.id_werewolf_role_target);
        addContent(contentView);
        setRole(role);
        setButtonStyle(0);
        getOneButton().setOnClickListener(this::onContentClick);
    }

    private void onContentClick(View view) {
        dismiss();
    }


    /**
     * Manifest data takes priority over the built-in table. For example, "witch" with no manifest
     * item gets the card from roleCardResource when that id is positive, plus skill_witch and
     * GOOD_POINT. Views are not reset between calls, so a key found in neither source keeps the
     * previous role's texts. An empty or null role returns before any lookup.
     */
    public final void setRole(String role) {
        if (TextUtils.isEmpty(role)) {
            return;
        }

        WereWolfManifest.WereWolfManifestItemDisplayItem item = WereWolfManifestHelper.INSTANCE.getDisplayItem(role);

        if (item != null) {
            WereWolfManifestHelper.INSTANCE.loadIconImage(roleImage, role);
            skillText.setText(item.description);
            targetText.setText(item.target);
        } else {
            // A non-positive resource id means no bundled card, and the image background is then
            // left unchanged.
            if (WereWolfMessages.roleCardResource(role) > 0) {
                roleImage.setBackgroundResource(WereWolfMessages.roleCardResource(role));
            }
            // These are independent checks on exact, case-sensitive keys, so at most one branch
            // fills the texts for a given role.
            if (role.equals("seer")) {
                skillText.setText(R.string.skill_seek);
                targetText.setText(GOOD_POINT);
            }
            if (role.equals("people")) {
                skillText.setText(R.string.skill_people);
                targetText.setText(GOOD_POINT);
            }
            if (role.equals("witch")) {
                skillText.setText(R.string.skill_witch);
                targetText.setText(GOOD_POINT);
            }
            if (role.equals("hunter")) {
                skillText.setText(R.string.skill_hunter);
                targetText.setText(GOOD_POINT);
            }
            if (role.equals("werewolf")) {
                skillText.setText(R.string.skill_wolf);
                targetText.setText(BAD_POINT);
            }
            if (role.equals("cupid")) {
                skillText.setText(R.string.skill_cupid);
                targetText.setText(R.string.point_cupid);
            }
            if (role.equals("guard")) {
                // The newer roles pass their skill text through WereWolfMessages.getString2
                // instead of handing the resource id straight to setText.
                skillText.setText(WereWolfMessages.getString2(R.string.role_guard_skill));
                targetText.setText(GOOD_POINT);
            }
            if (role.equals("werewolf_king")) {
                skillText.setText(WereWolfMessages.getString2(R.string.role_werewolf_king_skill));
                targetText.setText(BAD_POINT);
            }
            if (role.equals("demon")) {
                skillText.setText(WereWolfMessages.getString2(R.string.werewolf_role_demon_skill));
                targetText.setText(BAD_POINT);
            }
            if (role.equals("magician")) {
                skillText.setText(WereWolfMessages.getString2(R.string.werewolf_role_magician_skill));
                targetText.setText(GOOD_POINT);
            }
            if (role.equals("knight")) {
                skillText.setText(WereWolfMessages.getString2(R.string.werewolf_role_knight_skill));
                targetText.setText(R.string.werewolf_role_knight_point);
            }
            if (role.equals("black_werewolf_king")) {
                skillText.setText(WereWolfMessages.getString2(R.string.werewolf_role_dark_wolf_king_skill));
                targetText.setText(R.string.werewolf_role_dark_wolf_king_point);
            }
        }
    }
}
