/*
 * Animation settings for one medal as read by MedalEffectView: frame locations and per-frame time,
 * the shimmer start offset and track width, optional text and border colours, and a switch that
 * turns the shimmer off.
 */
package cybemex.project.common.effect.medal;

import java.util.List;

import bean.BaseBean2;

public class MedalAnimBean implements BaseBean2 {

    public List<MedalFrameBean> repeatFrames;
    /**
     * MedalEffectView passes this to AnimationDrawable.addFrame as each frame's duration in
     * milliseconds.
     */
    public int repeatIFS = 100;
    public int start = 70;
    public int width = 180;
    public int height = 70;
    public int speed = 64;
    /**
     * While these stay empty, MedalEffectView keeps the colours the text view already has.
     */
    public String text_color = "";
    public String border_color = "";
    public boolean noShimmer = false;

    public static class MedalFrameBean implements BaseBean2 {
        public String remote = "";
        public String local = "";
    }
}
