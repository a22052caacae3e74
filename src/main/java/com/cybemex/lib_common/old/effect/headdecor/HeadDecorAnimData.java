/*
 * Holds head decoration animation settings: a list of pre-repeat frames and a list of repeat
 * frames, each with its own interval starting at 300, and x and y scales starting at 1.
 */
package com.cybemex.lib_common.old.effect.headdecor;

import java.util.ArrayList;
import java.util.List;

import app.callback2.ActionModel;

public class HeadDecorAnimData implements ActionModel {

    public boolean isOwner;
    public long repeatIFS = 300;
    public long preRepeatIFS = 300;
    public List<HeadDecorFrame> repeatFrames;
    public List<HeadDecorFrame> preRepeatFrames;
    public float scaleX = 1f, scaleY = 1f;

    public static class HeadDecorFrame implements ActionModel {
        public String local;
        public String remote;
    }

    /**
     * Copies only the list, so the new list points to the same frame objects and a change to a
     * frame shows through both lists; a null argument throws NullPointerException in the loop.
     */
    public List<HeadDecorFrame> createCopy(List<HeadDecorFrame> frames) {
        List<HeadDecorFrame> copy = new ArrayList<>();
        for (HeadDecorFrame frame : frames) {
            copy.add(frame);
        }
        return copy;
    }
}
