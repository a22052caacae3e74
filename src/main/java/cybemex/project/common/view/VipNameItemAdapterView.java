/*
 * Shows a user's name next to a VIP level panel, in a centered horizontal row. The constructor
 * builds the name text in white at 12dp and inflates the panel, and both start hidden. setText
 * fills and reveals the name, shortening long names. handleVipInfo colors the name and shows the
 * panel only for an active VIP with a positive level. Otherwise it hides the panel and applies the
 * given fallback color.
 */
package cybemex.project.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.R;
import com.cybemex.lib_datasource.UserVipInfo;

public class VipNameItemAdapterView extends LinearLayout {

    private final TextView tvName;

    private final View vipPanel;
    private final TextView tvLv;

    /**
     * Names longer than this are cut to 16 characters plus "...". A 20-character name becomes 19
     * characters.
     */
    private final int mNameMaxSize = 16;

    public VipNameItemAdapterView(Context context) {
        this(context, null);
    }

    public VipNameItemAdapterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipNameItemAdapterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        tvName = new TextView(context);
        LayoutParams lp0 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp0.gravity = Gravity.CENTER;
        // This margin is in raw pixels, not dp.
        lp0.rightMargin = 4;
        tvName.setTextColor(Color.WHITE);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        addView(tvName, lp0);
        tvName.setVisibility(View.GONE);

        vipPanel = LayoutInflater.from(context).inflate(R.layout.layout_vip_bg, this, false);
        addView(vipPanel);
        vipPanel.setVisibility(View.GONE);

        // Found by searching this view's children, which by now include the inflated panel.
        tvLv = (TextView) findViewById(R.ViewIds.tv_lv);
    }


    public TextView getTextView() {
        return tvName;
    }

    /**
     * -1 as a color int is opaque white, the same color the constructor sets.
     */
    public void handleVipInfo(UserVipInfo vipInfo) {
        handleVipInfo(vipInfo, -1);
    }

    /**
     * isOnlineUser is not read, so this behaves the same as the one-argument form.
     */
    public void handleVipInfo(UserVipInfo vipInfo, boolean isOnlineUser) {
        handleVipInfo(vipInfo, -1);
    }


    /**
     * A level of 0 or below leaves the label unchanged. Levels 1 to 99 read "VIP" plus the number,
     * and 100 or above reads "VIP99+", so 120 shows "VIP99+".
     */
    private void setVipLevel(int level) {
        if (level <= 0) {
            return;
        }

        if (level < 100) {
            tvLv.setText("VIP" + level);
        } else {
            tvLv.setText("VIP99+");
        }
    }

    public void setText(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (name.length() > mNameMaxSize) {
                name = name.substring(0, mNameMaxSize) + "...";
            }
            tvName.setText(name);
        } else {
            tvName.setText("");
        }
        // The name view is shown even when the text is empty or null.
        tvName.setVisibility(View.VISIBLE);
    }

    public void handleVipInfo(UserVipInfo vipInfo, int nameColor) {
        if (vipInfo != null) {
            if (vipInfo.active && vipInfo.lvl > 0) {
                // The stored color gets a "#" prefix before parsing. Color.parseColor throws
                // IllegalArgumentException if the result is not a valid color string.
                tvName.setTextColor(Color.parseColor("#" + vipInfo.nameColor));
                setVipLevel(vipInfo.lvl);
                vipPanel.setVisibility(View.VISIBLE);
            } else {
                tvName.setTextColor(nameColor);
                vipPanel.setVisibility(View.GONE);
            }
        } else {
            vipPanel.setVisibility(View.GONE);
            tvName.setTextColor(nameColor);
        }
    }
}
