/*
 * Static helpers that turn a role string into images and text for member views. setRoleTagImage
 * asks getRoleTagIcon for a bundled left or right tag icon and falls back to
 * WereWolfManifestHelper.loadSideFlag when the answer is 0. bindRoleText fills a skill text view
 * and a point text view for known roles. getRoleSkillIcon returns a skill icon, with 0 for roles
 * that have none. The remaining methods set the master tag image or reset an image view.
 */
package werewolf.ui;

import game.message.WereWolfMessages;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybemex.game.R;

import app.werewolf.WereWolfManifestHelper;

public class RoleViewHelper {

    public static void setRoleTagImage(ImageView imageView, boolean isLeft, String role) {
        // A null or empty role returns early and leaves the image unchanged.
        if (TextUtils.isEmpty(role)) {
            return;
        }

        int tagRes = getRoleTagIcon(isLeft, role);
        // 0 means no bundled icon, so the image is loaded by role name and side instead.
        if (tagRes == 0) {
            WereWolfManifestHelper.INSTANCE.loadSideFlag(imageView, role, isLeft);
        } else {
            imageView.setImageResource(tagRes);
        }
    }

    /**
     * A null role makes the first equals call throw a NullPointerException, which the catch below
     * turns into a return of 0.
     */
    public static int getRoleTagIcon(boolean isLeft, String role) {
        try {
            if (role.equals("seer")) {
                return isLeft ? R.mipmap.ico_werewolf_member_left_tag_seer : R.mipmap.ico_werewolf_member_right_tag_seer;
            } else if (role.equals("werewolf")) {
                return isLeft ? R.mipmap.ico_werewolf_member_left_tag_werewolf : R.mipmap.ico_werewolf_member_right_tag_werewolf;
            } else if (role.equals("hunter")) {
                return isLeft ? R.mipmap.ico_werewolf_member_left_tag_hunter : R.mipmap.ico_werewolf_member_right_tag_hunter;
            } else if (role.equals("witch")) {
                return isLeft ? R.mipmap.ico_werewolf_member_left_tag_witch : R.mipmap.ico_werewolf_member_right_tag_witch;
            } else if (role.equals("people")) {
                return isLeft ? R.mipmap.ico_werewolf_member_left_tag_people : R.mipmap.ico_werewolf_member_right_tag_people;
            } else if (role.equals("cupid")) {
                return isLeft ? R.mipmap.ico_werewolf_member_left_tag_cupid : R.mipmap.ico_werewolf_member_right_tag_cupid;
            } else if (role.equals("guard")) {
                return isLeft ? R.mipmap.ico_werewolf_member_left_tag_guard : R.mipmap.ico_werewolf_member_right_tag_guard;
            } else if (role.equals("werewolf_king")) {
                return isLeft ? R.mipmap.ico_werewolf_member_left_tag_wolfking : R.mipmap.ico_werewolf_member_right_tag_wolfking;
            } else if (role.equals("demon")) {
                return isLeft ? R.mipmap.ico_werewolf_member_left_tag_demon : R.mipmap.ico_werewolf_member_right_tag_demon;
            } else if (role.equals("magician")) {
                return isLeft ? R.mipmap.ico_werewolf_member_left_tag_magic : R.mipmap.ico_werewolf_member_right_tag_magic;
            } else if (role.equals("black_werewolf_king")) {
                return isLeft ? R.mipmap.ico_werewolf_member_left_tag_blackwolf : R.mipmap.ico_werewolf_member_right_tag_blackwolf;
            } else if (role.equals("knight")) {
                return isLeft ? R.mipmap.ico_werewolf_member_left_tag_knight : R.mipmap.ico_werewolf_member_right_tag_knight;
            } else if (role.equals("moon_wolf")) {
                return isLeft ? R.mipmap.ico_werewolf_member_left_tag_moon : R.mipmap.ico_werewolf_member_right_tag_moon;
            } else if (role.equals("devil_hunter")) {
                return isLeft ? R.mipmap.ico_werewolf_member_left_tag_devil_hunter : R.mipmap.ico_werewolf_member_right_tag_devil_hunter;
            } else if (role.equals("idiot")) {
                return isLeft ? R.mipmap.ico_werewolf_member_left_tag_idiot : R.mipmap.ico_werewolf_member_right_tag_idiot;
            } else if (role.equals("unknown")) {
                return isLeft ? R.mipmap.ico_werewolf_member_left_tag_unknown : R.mipmap.ico_werewolf_member_right_tag_unknown;
            } else if (role.equals("snow_wolf")) {
                // These two roles return the same resource for both sides and ignore isLeft.
                return R.mipmap.ico_werewolf_member_right_tag_wolfsnow;
            } else if(role.equals("werewolf_beauty")){
                return R.drawable.ico_mark_werewolf_beauty;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Unlisted roles end up here; for example, "foo" returns 0 and setRoleTagImage falls back
        // to loadSideFlag.
        return 0;
    }


    public static boolean bindRoleText(String role, TextView value, TextView point) {
        // A null or empty role returns true without touching either view, the same result as a
        // matched role.
        if (TextUtils.isEmpty(role)) {
            return true;
        }
        if (role.equals("seer")) {
            value.setText(R.string.skill_seek);
            point.setText(R.string.goodman_point);
            return true;
        } else if (role.equals("people")) {
            value.setText(R.string.skill_people);
            point.setText(R.string.goodman_point);
            return true;
        } else if (role.equals("witch")) {
            value.setText(R.string.skill_witch);
            point.setText(R.string.goodman_point);
            return true;
        } else if (role.equals("hunter")) {
            value.setText(R.string.skill_hunter);
            point.setText(R.string.goodman_point);
            return true;
        } else if (role.equals("werewolf")) {
            value.setText(R.string.skill_wolf);
            point.setText(R.string.badman_point);
            return true;
        } else if (role.equals("cupid")) {
            value.setText(R.string.skill_cupid);
            point.setText(R.string.point_cupid);
            return true;
        } else if (role.equals("guard")) {
            // From "guard" onward, the skill text is resolved through WereWolfMessages.getString
            // before being set, while the point view still takes a resource id.
            value.setText(WereWolfMessages.getString(R.string.role_guard_skill));
            point.setText(R.string.goodman_point);
            return true;
        } else if (role.equals("werewolf_king")) {
            value.setText(WereWolfMessages.getString(R.string.role_werewolf_king_skill));
            point.setText(R.string.badman_point);
            return true;
        } else if (role.equals("demon")) {
            value.setText(WereWolfMessages.getString(R.string.werewolf_role_demon_skill));
            point.setText(R.string.badman_point);
            return true;
        } else if (role.equals("magician")) {
            value.setText(WereWolfMessages.getString(R.string.werewolf_role_magician_skill));
            point.setText(R.string.goodman_point);
            return true;
        } else if (role.equals("knight")) {
            value.setText(WereWolfMessages.getString(R.string.werewolf_role_knight_skill));
            point.setText(R.string.werewolf_role_knight_point);
            return true;
        } else if (role.equals("black_werewolf_king")) {
            value.setText(WereWolfMessages.getString(R.string.werewolf_role_dark_wolf_king_skill));
            point.setText(R.string.werewolf_role_dark_wolf_king_point);
            return true;
        } else if (role.equals("devil_hunter")) {
            value.setText(WereWolfMessages.getString(R.string.werewolf_role_skill_devil_hunter));
            point.setText(R.string.werewolf_role_skill_devil_hunter);
            return true;
        } else if (role.equals("moon_wolf")) {
            value.setText(WereWolfMessages.getString(R.string.werewolf_role_skill_moon_wolf));
            point.setText(R.string.werewolf_role_skill_moon_wolf);
            return true;
        } else if (role.equals("idiot")) {
            value.setText(WereWolfMessages.getString(R.string.werewolf_role_skill_idiot));
            point.setText(R.string.werewolf_role_skill_idiot);
            return true;
        }
        // Any other role, including "unknown" and "snow_wolf", returns false and leaves both views
        // untouched.
        return false;
    }

    public static int getRoleSkillIcon(String role) {
        try {
            if (role.equals("seer")) {
                return R.mipmap.ic_skill_seer;
            } else if (role.equals("werewolf")) {
                // Roles without a skill icon return 0 explicitly, the same as unlisted roles or a
                // null role caught below.
                return 0;
            } else if (role.equals("hunter")) {
                return R.mipmap.ic_skill_hunter;
            } else if (role.equals("witch")) {
                return R.mipmap.ic_skill_witch;
            } else if (role.equals("people")) {
                return 0;
            } else if (role.equals("cupid")) {
                return R.mipmap.ic_skill_cupid;
            } else if (role.equals("guard")) {
                return R.mipmap.ic_skill_guard;
            } else if (role.equals("werewolf_king")) {
                return R.mipmap.ic_skill_wolf_king;
            } else if (role.equals("demon")) {
                return R.mipmap.ic_skill_demon;
            } else if (role.equals("magician")) {
                return R.mipmap.ic_skill_magic;
            } else if (role.equals("black_werewolf_king")) {
                // This role shares the wolf king skill icon.
                return R.mipmap.ic_skill_wolf_king;
            } else if (role.equals("knight")) {
                return R.mipmap.ic_skill_knight;
            } else if (role.equals("devil_hunter")) {
                return R.mipmap.ic_skill_devil_hunter;
            } else if (role.equals("moon_wolf")) {
                return 0;
            } else if (role.equals("idiot")) {
                return 0;
            } else if (role.equals("unknown")) {
                return 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }


    public static void setTagImage(ImageView tag, boolean left, boolean showMaster) {
        // Delegates with textHide set to false.
        applyTagStyle(tag, left, showMaster, false);
    }

    public static void setMasterTagImage(ImageView masterTag, boolean left) {
        // The side flag picks the left or right master tag icon.
        if (left)
            masterTag.setImageResource(R.mipmap.ico_werewolf_member_left_tag_master);
        else
            masterTag.setImageResource(R.mipmap.ico_werewolf_member_right_tag_master);

    }

    public static void applyTagStyle(ImageView imageView, boolean left, boolean show, boolean textHide) {
    }

    public static void resetImageView(ImageView imageView) {
        imageView.setImageBitmap(null);
        // Installs a no-op listener that replaces any earlier click handler, so clicks on the view
        // are taken but do nothing.
        imageView.setOnClickListener(v -> ignoreClick(v));
    }

    public static void ignoreClick(View v) {
        //ignore
    }


}
