/*
 * Static constants for animations. The string keys name animation kinds, easing curves, gift start
 * and end positions and scale types. Numeric defaults cover scale, duration, mode and pixel sizes.
 * When keys are compared, only the string literals count, so a field can be renamed freely but
 * changing a literal changes which values match.
 */
package app.anim2;

import com.garteria.view.DensityUtils;

public class AnimConstants {

    public static final String SCREEN_MID = "screenMid";
    public static final String LINEAR = "linear";

    public static final String ACCELERATE = "accelerate";
    public static final String DECELERATE = "decelerate";
    public static final String DECLERATE_ACCELERATE = "declerateAccelerate";
    public static final String ACCELERATE_DECLERATE = "accelerateDeclerate";


    public static final String THREE_POINT_ANIM = "ThreePointAnim";

    public static final String TWO_POINT_ANIM = "TwoPointAnim";

    public static final String ONE_POINT_ANIM = "OnePointAnim";
    public static final String TWO_POINT_LINE_ROTATE_ANIM = "TwoPointLineRotateAnim";

    public static final String FROM_TYPE_KEY = "GIFT_FROM_TYPE";
    public static final String FROM_TYPE_GAME = "GIFT_FROM_TYPE_GAME";
    public static final String FROM_TYPE_VOICE = "GIFT_FROM_TYPE_VOICE";

    /**
     * A scale factor of 1.5, so a 100 px side becomes 150 px when it is applied as a scale.
     */
    public static final float DEFAULT_SCALE = 1.5f;

    /**
     * 1200 milliseconds, that is 1.2 seconds.
     */
    public static final long DURATION_MS = 1200;

    public static final String SCALE_TYPE_FIT_CENTER = "FIT_CENTER";
    public static final String SCALE_TYPE_CENTER_CROP = "CENTER_CROP";


    /**
     * Plain int mode flags, 0 for single and 1 for multi.
     */
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    /**
     * dpToPx runs once, when the class is initialised, because these are static final fields. The
     * pixel values are then fixed for the process and do not follow later density changes.
     */
    public static final int MARGIN_LARGE = DensityUtils.dpToPx(16f);
    public static final int MARGIN_SMALL = DensityUtils.dpToPx(2f);


    /**
     * Like the margins above, these sizes are converted from dp once, at class initialisation.
     */
    public static final int SIZE_MEDIUM = DensityUtils.dpToPx(65f);
    public static final int SIZE_LARGE = DensityUtils.dpToPx(75f);


    //礼物来源
    public static final String FROM_ABOVE = "fromAbove";
    public static final String FROM_FRONT = "fromFront";

    //礼物去向
    public static final String TO_ABOVE = "toAbove";
    public static final String TO_FRONT = "toFront";


    /**
     * Edge positions; each literal is its field name in camel case. The corner keys further down
     * are separate values, so "screenLeftTop" and "screenLeftTopCorner" never match each other.
     */
    public static final String SCREEN_TOP_LEFT = "screenTopLeft";
    public static final String SCREEN_TOP_RIGHT = "screenTopRight";
    public static final String SCREEN_TOP_MID = "screenTopMid";

    public static final String SCREEN_LEFT_TOP = "screenLeftTop";
    public static final String SCREEN_LEFT_MID = "screenLeftMid";
    public static final String SCREEN_LEFT_BOTTOM = "screenLeftBottom";

    public static final String SCREEN_RIGHT_TOP = "screenRightTop";
    public static final String SCREEN_RIGHT_MID = "screenRightMid";
    public static final String SCREEN_RIGHT_BOTTOM = "screenRightBottom";

    public static final String SCREEN_BOTTOM_LEFT = "screenBottomLeft";
    public static final String SCREEN_BOTTOM_MID = "screenBottomMid";
    public static final String SCREEN_BOTTOM_RIGHT = "screenBottomRight";

    //四个角
    public static final String SCREEN_LEFT_TOP_CORNER = "screenLeftTopCorner";
    public static final String SCREEN_LEFT_BOTTOM_CORNER = "screenLeftBottomCorner";
    public static final String SCREEN_RIGHT_TOP_CORNER = "screenRightTopCorner";
    public static final String SCREEN_RIGHT_BOTTOM_CORNER = "screenRightBottomCorner";
}
