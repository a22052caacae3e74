package cybemex.project.common.effect.medal;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.view.FlowLayout;
import com.cybemex.lib_datasource.UserVipInfo;

import java.util.List;

/**
 * Shows a user's titles (the role's custom tags) and VIP mark on a user card.
 */
public final class MedalUtils {

    private MedalUtils() {
    }

    /**
     * The role's custom tags go into the flow layout in the given colour and text size (the layout
     * is hidden without any); the VIP view shows "VIP" and the level while the VIP is active.
     */
    public static void showMedalsAndVip(UserInfoResult.UserRoleInfo role, UserVipInfo vipInfo, FlowLayout roles,
                                        View vipView, String color, int textSize, boolean removeAllViews) {
        List<String> tags = role == null ? null : role.customs;
        if (tags == null || tags.isEmpty()) {
            roles.setVisibility(View.GONE);
        } else {
            roles.setVisibility(View.VISIBLE);
            roles.fillFixedHeightTags(tags, Color.parseColor(color), textSize, removeAllViews);
        }
        if (vipView == null) {
            return;
        }
        if (vipInfo != null && vipInfo.active) {
            vipView.setVisibility(View.VISIBLE);
            if (vipView instanceof TextView) {
                ((TextView) vipView).setText("VIP" + vipInfo.lvl);
            }
        } else {
            vipView.setVisibility(View.GONE);
        }
    }
}
