/*
 * Bean for one decoration animation: a full frame list, plus pre-repeat and repeat frame lists,
 * each with its own interval, all defaulting to 120.
 */
package cybemex.project.common.effect.wealthdecor;

import java.util.ArrayList;
import java.util.List;

import bean.BaseBean2;

public class WealthDecorAnimData implements BaseBean2 {

    public List<WealthDecorFrame> frames;
    public List<WealthDecorFrame> preRepeatFrames;
    public List<WealthDecorFrame> repeatFrames;

    public long preRepeatIFS = 120L;
    public long repeatIFS = 120L;

    public long frameTime = 120L;

    /**
     * Builds a new list holding the same frame objects, so callers can reorder or trim it without
     * touching the source list; a null argument throws from addAll.
     */
    public List<WealthDecorFrame> createCopy(List<WealthDecorFrame> datas) {
        List<WealthDecorFrame> emoticonFrames = new ArrayList<>();
        emoticonFrames.addAll(datas);
        return emoticonFrames;
    }

    public static class WealthDecorFrame implements BaseBean2 {
        public String local;
        public String remote;
    }

}
