package gift;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cybemex.lib_common.R;
import com.garteria.view.DensityUtils;

/**
 * The gift panel's help bubble. Its text depends on where the panel was opened: a couple page
 * explains couple value, a game or voice room explains the popularity that gifts give, and
 * anywhere else gets the general note.
 */
public class GiftPopWindow extends PopupWindow {

    public GiftPopWindow(Context context, String roomType) {
        super(context);
        TextView content = new TextView(context);
        int padding = DensityUtils.dp2px(10f);
        content.setPadding(padding, padding, padding, padding);
        content.setTextColor(Color.WHITE);
        content.setMaxWidth(DensityUtils.dp2px(240f));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC333333"));
        background.setCornerRadius(DensityUtils.dp2px(8f));
        content.setBackground(background);
        content.setText(helpTextFor(roomType));

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
        setFocusable(false);
    }

    private static int helpTextFor(String roomType) {
        if (TextUtils.equals(roomType, "couple")) {
            return R.string.string_gift_help_couple;
        }
        if (TextUtils.isEmpty(roomType) || TextUtils.equals(roomType, "other")) {
            return R.string.string_gift_help_other;
        }
        return R.string.string_gift_help_room;
    }
}
