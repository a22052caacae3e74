/*
 * Frame data for a card decoration: top and bottom frame lists with their repeat intervals (150 by
 * default), plus single frames for the dialog and title backgrounds, each frame being a
 * remote/local string pair.
 */
package cybemex.project.common.effect.carddecor;

import java.util.ArrayList;
import java.util.List;

import bean.BaseBean2;

public class CardDecorAnimData implements BaseBean2 {

    public List<CardDecorFrame> bottomFrames;
    public List<CardDecorFrame> topFrames;
    public CardDecorFrame dialogBgFrame;
    public CardDecorFrame titleBgFrame;

    public long topRepeatIFS = 150;
    public long bottomRepeatIFS = 150;

    /**
     * Returns a new ArrayList holding the same frame objects, so adding or removing on the copy
     * leaves the source list unchanged; a null list throws.
     */
    public List<CardDecorFrame> createCopy(List<CardDecorFrame> list) {
        return new ArrayList<>(list);
    }

    public static class CardDecorFrame implements BaseBean2 {
        public String remote;
        public String local;
    }
}
