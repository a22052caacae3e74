package userview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import app.effects.ApkResourceManager;
import com.cybemex.lib_common.old.model.UserInfoResult;

/**
 * Shows a user's activity rank (new user, active, VIP ...): its title in a text view and the app's
 * image named by its type in an image view; either view hides when there is nothing to show.
 */
public class UserViewBinder {

    public static void bindActiveText(UserInfoResult.UserActiveInfo info, TextView tv) {
        if (info == null || info.title == null || info.title.isEmpty()) {
            tv.setVisibility(View.GONE);
            return;
        }
        tv.setVisibility(View.VISIBLE);
        tv.setText(info.title);
    }

    public static void bindActiveIcon(UserInfoResult.UserActiveInfo info, ImageView iv) {
        int imageId = info == null || info.type == null ? 0 : ApkResourceManager.findAnyImageId(info.type.toLowerCase(Locale.ROOT));
        if (imageId == 0) {
            iv.setVisibility(View.GONE);
            return;
        }
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(imageId);
    }
}
