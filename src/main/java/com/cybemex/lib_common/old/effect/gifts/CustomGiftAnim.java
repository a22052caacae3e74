/*
 * Describes a gift animation as plain public fields: a list of points, where an animation plays at
 * a location with a scale, and a list of paths, where one moves from one place to another with a
 * start and end scale, a duration and a speed. Points and paths hold their visuals as CustomAnim
 * objects, and each of those can carry a frame list, a VAP file and an SVGA file, with useVAP as
 * one of its flags. The only behavior is the frame factory and the constants, which are computed
 * when the class loads.
 */
package com.cybemex.lib_common.old.effect.gifts;

import com.garteria.view.DensityUtils;

import java.util.HashMap;
import java.util.List;

import app.callback2.ActionModel;

public class CustomGiftAnim implements ActionModel{

    public static class CustomAnimFrame implements ActionModel {
        public String remote;
        public String local;

        /**
         * Takes local before remote, the reverse of the field order, so callers must pass the
         * local path as the first argument.
         */
        public static CustomAnimFrame create(String local,String remote) {
            CustomAnimFrame frame = new CustomAnimFrame();
            frame.local = local;
            frame.remote = remote;
            return frame;
        }
    }

    public static class CustomVAPAnim implements ActionModel {
        public String local;
        public String remote;
    }

    public static class CustomSVGAAnimFrame implements ActionModel {
        public String remote;
        public String local;
        public boolean loop;
        public int staticFrame;
    }

    public static class CustomAnim implements ActionModel {
        public List<CustomAnimFrame> imageAndroid;
        public CustomVAPAnim vapAnim;
        public CustomSVGAAnimFrame svgaFrame;
        public HashMap<String, String> vapTags;
        public long duration;
        /**
         * Starts at 60 unless whatever fills the object sets it, unlike the other numeric fields,
         * which start at zero.
         */
        public int frameTime = 60;
        public boolean needRepeat;
        public boolean useVAP;
    }

    /**
     * Keeps every CustomAnim field and adds its own scale, which starts at 1.0 rather than the
     * float default of 0.
     */
    public static class CustomRemainAnim extends CustomAnim implements ActionModel {
        public float scale = 1.0F;
    }

    public static class CustomGiftAnimPoint implements ActionModel {
        public String location;
        public String scaleType;
        /**
         * Starts at 1.0, as fromScale and toScale do on paths, so an object that never sets it
         * does not hold a zero scale.
         */
        public float scale = 1.0F;
        public CustomRemainAnim remainAnim;
        public CustomAnim anim;
        public int startOffSetX;
        public int startOffSetY;
        public int endOffSetX;
        public int endOffSetY;
    }

    public static class CustomGiftAnimPath implements ActionModel {
        public String from;
        public String to;
        public long duration;
        public float fromScale = 1.0F;
        public float toScale = 1.0F;
        public CustomAnim anim;
        public float speed;
        public boolean supportRotate;
        public String interpolator;
    }

    public String type;
    public String giftType;
    public List<CustomGiftAnimPoint> point;
    public List<CustomGiftAnimPath> path;
    public int svgaCount;
    public CustomAnimFrame defaultAndroidFrame;
    public CustomSVGAAnimFrame svgaFrame;

    /**
     * Each size is converted from dp to pixels once, during class initialization, so it uses the
     * density known when the class first loads.
     */
    public static final int DEFAULT_WIDTH = DensityUtils.dp2px(75.0F);
    public static final int DEFAULT_HEIGHT = DensityUtils.dp2px(75.0F);
    public static final int DEFAULT_PRIASE_WIDTH = DensityUtils.dp2px(36.0F);
    public static final int DEFAULT_PRIASE_HEIGHT = DensityUtils.dp2px(36.0F);
    /**
     * Four string constants share the VAP_TAG prefix, and vapTags is the only map field here.
     */
    public static final String VAP_TAG_FROM_TEXT = "fromText";
    public static final String VAP_TAG_FROM_IMAGE = "fromImage";
    public static final String VAP_TAG_TO_TEXT = "toText";
    public static final String VAP_TAG_TO_IMAGE = "toImage";
}
