/*
 * Maps a position onto one of three fixed drawables, cycling every three positions, with separate
 * palettes for shape and user-detail backgrounds plus one fixed VIP drawable.
 */
package game.message;

import com.cybemex.game.R;

public class DrawableRes2 {

    public static int pickShapeDrawable(int pos, int delta) {
        // Java's % keeps the sign of pos, so pos 4 gives 1 and the b6e4fe shape, while a negative
        // pos gives -1 or -2, matches no case and takes the fallback below.
        int idx = pos % 3;
        switch (idx) {
            case 0:
                return R.drawable.drawable_shape_ff9ec8_tv;
            case 1:
                return R.drawable.drawable_shape_b6e4fe_tv;
            case 2:
                return R.drawable.drawable_shape_ffed00_tv;
        }
        return R.drawable.drawable_shape_ff9ec8_tv;

    }

    public static int pickUserDetailDrawable(int pos, int delta) {
        int idx = pos % 3;
        switch (idx) {
            case 0:
                return R.drawable.drawable_common_shape_user_detail_46eaff;
            case 1:
                return R.drawable.drawable_common_shape_user_detail_fdff03;
            case 2:
                return R.drawable.drawable_common_shape_user_detail_ff6dff;
        }
        return R.drawable.drawable_common_shape_user_detail_46eaff;
    }

        public static int getVipDrawable() {
            return R.drawable.drawable_shape_vip_tv;
        }
}
