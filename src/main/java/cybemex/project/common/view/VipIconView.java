/*
 * Shows a VIP badge made of a "V" icon followed by up to two digit icons, each digit drawn from
 * its own image. Every constructor calls initIcons, which creates all three image views once and
 * hides them. After that, setVipLevel only toggles their visibility and swaps their images. A
 * level of 0 or below hides the whole badge. A level of 99 or above is shown as V99. Any other
 * level shows one digit icon per decimal place.
 */
package cybemex.project.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.R;
import com.garteria.view.DensityUtils;

public class VipIconView extends LinearLayout {

    /**
     * Created once in initIcons, in child order V, first digit, second digit. That order fixes how
     * the badge reads left to right.
     */
    private AppCompatImageView mIvV;
    private AppCompatImageView mIvOne;
    private AppCompatImageView mIvTwo;


    public VipIconView(Context context) {
        super(context);
        initIcons();
    }

    public VipIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initIcons();
    }

    private void initIcons() {
        // Every constructor builds the child icons.
        mIvV = new AppCompatImageView(getContext());
        // The V icon is a 12dp square with a 2dp left margin. Each digit icon is 6dp wide and 11dp
        // tall.
        LayoutParams lp_iv_v = new LayoutParams(DensityUtils.dpToPx(12.0F), DensityUtils.dpToPx(12.0F));
        lp_iv_v.leftMargin = DensityUtils.dpToPx(2.0F);
        mIvV.setImageResource(R.mipmap.ic_vip_v);
        addView(mIvV, lp_iv_v);
        // Each icon stays hidden until setVipLevel shows it.
        mIvV.setVisibility(View.GONE);

        mIvOne = new AppCompatImageView(getContext());
        LayoutParams lp_iv_one = new LayoutParams(DensityUtils.dpToPx(6.0F), DensityUtils.dpToPx(11.0F));
        addView(mIvOne, lp_iv_one);
        mIvOne.setVisibility(View.GONE);


        mIvTwo = new AppCompatImageView(getContext());
        LayoutParams lp_iv_two = new LayoutParams(DensityUtils.dpToPx(6.0F), DensityUtils.dpToPx(11.0F));
        addView(mIvTwo, lp_iv_two);
        mIvTwo.setVisibility(View.GONE);
    }

    public VipIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIcons();
    }

    private void hideVipIcon() {
        mIvV.setVisibility(View.GONE);
        mIvOne.setVisibility(View.GONE);
        mIvTwo.setVisibility(View.GONE);
    }

    /**
     * Maps a single digit 0 to 9 to its image. Any other value falls to default and leaves the
     * view's current image as it was.
     */
    private void setVipIcon(AppCompatImageView ivIcon, int vipLv) {
        switch (vipLv) {
            case 0:
                ivIcon.setImageResource(R.mipmap.ic_vip_0);
                break;
            case 1:
                ivIcon.setImageResource(R.mipmap.ic_vip_1);
                break;
            case 2:
                ivIcon.setImageResource(R.mipmap.ic_vip_2);
                break;
            case 3:
                ivIcon.setImageResource(R.mipmap.ic_vip_3);
                break;
            case 4:
                ivIcon.setImageResource(R.mipmap.ic_vip_4);
                break;
            case 5:
                ivIcon.setImageResource(R.mipmap.ic_vip_5);
                break;
            case 6:
                ivIcon.setImageResource(R.mipmap.ic_vip_6);
                break;
            case 7:
                ivIcon.setImageResource(R.mipmap.ic_vip_7);
                break;
            case 8:
                ivIcon.setImageResource(R.mipmap.ic_vip_8);
                break;
            case 9:
                ivIcon.setImageResource(R.mipmap.ic_vip_9);
                break;
            default:
                break;
        }
    }

    /**
     * Reached with any int. Branches run in order: hide, cap, then per-digit display.
     */
    public void setVipLevel(int vipLv) {
        if (vipLv <= 0) {
            hideVipIcon();
            return;
        }
        // Values above 99 are capped to look like 99, so 150 shows V, 9, 9.
        if (vipLv >= 99) {
            mIvV.setVisibility(View.VISIBLE);
            mIvOne.setVisibility(View.VISIBLE);
            mIvTwo.setVisibility(View.VISIBLE);

            mIvV.setImageResource(R.mipmap.ic_vip_v);
            mIvOne.setImageResource(R.mipmap.ic_vip_9);
            mIvTwo.setImageResource(R.mipmap.ic_vip_9);
            return;
        }

        mIvV.setVisibility(View.VISIBLE);
        mIvV.setImageResource(R.mipmap.ic_vip_v);
        mIvOne.setVisibility(View.VISIBLE);
        // The second digit shows only for two-digit levels. For 5 it is gone; for 37 it is
        // visible.
        mIvTwo.setVisibility(vipLv >= 10 ? View.VISIBLE : View.GONE);

        // Here vipLv is between 1 and 98, so the string has one or two characters and no minus
        // sign. For 37 the loop gives '3' to the first icon and '7' to the second.
        char[] lv_s = String.valueOf(vipLv).toCharArray();
        for (int i = 0; i < lv_s.length; i++) {
            // Parsing a one-character digit string yields a value from 0 to 9, which setVipIcon
            // always matches.
            int itemLv = Integer.valueOf("" + lv_s[i]).intValue();
            if (i == 0) {
                setVipIcon(mIvOne, itemLv);
            } else if (i == 1) {
                setVipIcon(mIvTwo, itemLv);
            }
        }
    }

}
