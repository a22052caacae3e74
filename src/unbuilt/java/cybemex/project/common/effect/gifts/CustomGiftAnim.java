/*
 * Plain data holders that describe one gift animation. The top-level record names its types and
 * lists the moving paths and fixed points it uses, plus an optional VAP source, an SVGA frame and
 * a default Android frame. Each path and point carries a CustomAnim, which can hold image frames,
 * VAP settings with a tag map, or an SVGA frame. So a reader walks from the record down to a
 * CustomAnimFrame, CustomVAPAnim or CustomSVGAAnimFrame, each holding a local and a remote
 * location. The types carry no behaviour beyond one small factory.
 */
package cybemex.project.common.effect.gifts;

import com.garteria.view.ScreenUtils;

import java.util.HashMap;
import java.util.List;

import bean.BaseBean2;

public class CustomGiftAnim implements BaseBean2 {

    /**
     * These sizes are converted from dp once, when the class is first loaded, so they use the
     * screen density in effect at that moment.
     */
    public static final int DEFAULT_WIDTH = ScreenUtils.dpToPx(75f);
    public static final int DEFAULT_HEIGHT = ScreenUtils.dpToPx(75f);
    public static final int DEFAULT_PRIASE_WIDTH = ScreenUtils.dpToPx(36f);
    public static final int DEFAULT_PRIASE_HEIGHT = ScreenUtils.dpToPx(36f);

    //下面是支持Vap 动画加的tag
    public static final String VAP_TAG_FROM_IMAGE = "fromImage";
    /**
     * Possible keys for the vapTags map in CustomAnim.
     */
    public static final String VAP_TAG_FROM_TEXT = "fromText";
    public static final String VAP_TAG_TO_IMAGE = "toImage";
    public static final String VAP_TAG_TO_TEXT = "toText";

    public String type;
    public String giftType;
    public List<CustomGiftAnimPath> path;
    public List<CustomGiftAnimPoint> point;
    public String vap;
    public int svgaCount;
    public CustomSVGAAnimFrame svgaFrame;
    public CustomAnimFrame defaultAndroidFrame;

    //path
    public static class CustomGiftAnimPath implements BaseBean2 {
        public String from;
        public String to;
        public String interpolator;
        public long duration;
        public CustomAnim anim;
        /**
         * On a new instance the scale factors start at 1 and speed at 0, so a path that never sets
         * them keeps its size.
         */
        public float fromScale = 1f;
        public float toScale = 1f;
        public boolean supportRotate = false;
        public float speed = 0;
    }

    //point
    public static class CustomGiftAnimPoint implements BaseBean2 {

        public String location;
        public float scale = 1f;
        public CustomAnim anim;
        public CustomRemainAnim remainAnim = null;
        //添加偏移
        public int startOffSetX = 0;
        public int startOffSetY = 0;

        public int endOffSetX = 0;
        public int endOffSetY = 0;

        public String scaleType;
    }

    //anim
    public static class CustomAnim implements BaseBean2 {
        public List<CustomAnimFrame> imageAndroid;
        public long duration = 0L;
        public int frameTime = 60;
        public boolean needRepeat = false;
        public boolean useVAP = false;
        public CustomVAPAnim vapAnim;
        public HashMap<String, String> vapTags;
        public CustomSVGAAnimFrame svgaFrame;
    }

    /**
     * Inherits every CustomAnim field and adds only its own scale, which defaults to 1.
     */
    public static class CustomRemainAnim extends CustomAnim implements BaseBean2 {
        public float scale = 1f;
    }

    //anim frame
    public static class CustomAnimFrame implements BaseBean2 {
        public String local;
        public String remote;

        /**
         * Factory that fills both locations in one call; it does no checks, so either argument may
         * be null.
         */
        public static CustomAnimFrame create(String local, String remote) {
            CustomAnimFrame frame = new CustomAnimFrame();
            frame.local = local;
            frame.remote = remote;
            return frame;
        }
    }

    public static class CustomVAPAnim implements BaseBean2 {
        public String local;
        public String remote;
    }

    public static class CustomSVGAAnimFrame implements BaseBean2 {
        public String local;
        public String remote;
        public boolean loop;
        public int staticFrame;
    }
}
