/*
 * Animation description for one room entry effect: repeating frames and their interval, avatar and
 * name offsets, colors, optional prefix, main and suffix text blocks (text pair, size, offset,
 * color, shadow), and an anim entry holding a time and a remote string.
 */
package cybemex.project.common.effect.entereffect;

import java.util.List;

import bean.BaseBean2;

public class EnterEffectAnimBean implements BaseBean2 {

    public List<EnterEffectFrameBean> repeatFrames;
    public Anim anim;
    public int repeatIFS = 200; //帧动画播放间隔
    public int start = 7;       //头像默认变更位置
    public int nameOffset;       //name动画偏移
    public String name_color = ""; //昵称字体颜色
    public String enter_color = ""; //“进入”字体颜色
    public String shadow_color = ""; //字体阴影色
    public ContentText content_text; //文本，进入房间
    public ContentText preText; //文本，进入房间, 最前面的文字
    public ContentText suffixText; //进入房间 末尾

    /**
     * ContentText, Shadow, Offset and Anim are inner, non-static classes, so creating one requires
     * an enclosing EnterEffectAnimBean instance.
     */
    public class ContentText implements BaseBean2 {
        public String text;
        public String text_tw;
        public float fontSize;
        public int offset;
        public String color;
        public Shadow shadow;
    }

    public class Shadow implements BaseBean2 {
        public Offset offset;
        public String color;
    }

    public class Offset implements BaseBean2 {
        public float width;
        public float height;
    }

    public class Anim implements BaseBean2 {
        public String time;
        public String remote;
    }

    /**
     * Static frame source pair; both strings default to "" rather than null.
     */
    public static class EnterEffectFrameBean implements BaseBean2 {
        public String remote = "";
        public String local = "";

    }

}
