/*
 * Data bean for a mic decoration animation: a first frame, a list of repeat frames and repeatIFS,
 * each frame carrying remote and local strings.
 */
package cybemex.project.common.effect.micdecor;

import java.util.ArrayList;
import java.util.List;

import bean.BaseBean2;

public class MicDecorAnimData implements BaseBean2 {
    public long repeatIFS = 200;
    public MicDecorFrame firstFrame;
    public List<MicDecorFrame> repeatFrames;

    /**
     * Returns a shallow new list, so reordering it leaves origin untouched; a null origin throws
     * NullPointerException.
     */
    public List<MicDecorFrame> createCopy(List<MicDecorFrame> origin) {
        return new ArrayList<>(origin);
    }

    public static class MicDecorFrame implements BaseBean2 {
        public String remote;
        public String local;
    }
}
