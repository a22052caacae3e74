/*
 * Maps a position to a drawable resource id from a small fixed cycle, so consecutive items get
 * different drawables in a repeating order. One method returns a single fixed drawable.
 */
package cybemex.project.common.tool;

import com.R;

public class DrawableResolver {

    /**
     * Cycles through four drawables. For example, index 6 gives remainder 2 and so the third
     * drawable. A negative index gives a negative remainder that matches no case, so the preset
     * first drawable is returned.
     */
    public static int getTagShapeByIndex(int index, int total) {
        int remainder = index % 4;
        int shape = R.drawable.drawable_shape_f5a623_tv;
        switch (remainder) {
            case 0:
                shape = R.drawable.drawable_shape_f5a623_tv;
                break;
            case 1:
                shape = R.drawable.drawable_shape_878fff_tv;
                break;
            case 2:
                shape = R.drawable.drawable_shape_f8c31c_tv;
                break;
            case 3:
                shape = R.drawable.drawable_shape_9013fe_tv;
                break;
        }
        return shape;
    }

    /**
     * Uses the same four drawables in the same order as getTagShapeByIndex, so both return the
     * same id for any index, negatives included.
     */
    public static int getTagShapeByIndexAlt(int index, int total) {
        int remainder = index % 4;
        int shape = R.drawable.drawable_shape_f5a623_tv;
        switch (remainder) {
            case 0:
                shape = R.drawable.drawable_shape_f5a623_tv;
                break;
            case 1:
                shape = R.drawable.drawable_shape_878fff_tv;
                break;
            case 2:
                shape = R.drawable.drawable_shape_f8c31c_tv;
                break;
            case 3:
                shape = R.drawable.drawable_shape_9013fe_tv;
                break;
        }
        return shape;
    }

    /**
     * Cycles through three drawables. For example, index 4 gives remainder 1 and so the second
     * drawable. A negative index matches no case and falls back to the first drawable.
     */
    public static int getUserDetailShapeByIndex(int index, int total) {
        int remainder = index % 3;
        int shape = R.drawable.drawable_common_shape_user_detail_46eaff;
        switch (remainder) {
            case 0:
                shape = R.drawable.drawable_common_shape_user_detail_46eaff;
                break;
            case 1:
                shape = R.drawable.drawable_common_shape_user_detail_fdff03;
                break;
            case 2:
                shape = R.drawable.drawable_common_shape_user_detail_ff6dff;
                break;
        }
        return shape;
    }

    /**
     * Returns one fixed drawable, whatever the position.
     */
    public static int getVipShape() {
        return R.drawable.drawable_shape_vip_tv;
    }
}
