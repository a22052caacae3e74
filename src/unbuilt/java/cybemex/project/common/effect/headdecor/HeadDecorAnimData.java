/*
 * Data holder for a head decoration animation: frame lists with local and remote locations, two
 * interval values defaulting to 300, a per-axis scale defaulting to 1, and an ownership flag.
 */
package cybemex.project.common.effect.headdecor;

import java.util.ArrayList;
import java.util.List;

import bean.BaseBean2;

public class HeadDecorAnimData implements BaseBean2 {

    public static class HeadDecorFrame implements BaseBean2 {
        public String remote;
        public String local;
    }

    public List<HeadDecorFrame> repeatFrames;
    public List<HeadDecorFrame> repeatFramesHigh;
    public List<HeadDecorFrame> preRepeatFrames;
    public long repeatIFS = 300;
    public long preRepeatIFS = 300;
    public float scaleX = 1;
    public float scaleY = 1;
    /**
     * 头饰特效：
     * 是否自己拥有
     * */
    public boolean isOwner;

    /**
     * Returns a new list holding the same frame objects, so reordering the copy leaves the source
     * list intact while frame edits are shared; a null argument makes the ArrayList constructor
     * throw NullPointerException.
     */
    public List<HeadDecorFrame> createCopy(List<HeadDecorFrame> frames) {
        return new ArrayList<>(frames);
    }
}
