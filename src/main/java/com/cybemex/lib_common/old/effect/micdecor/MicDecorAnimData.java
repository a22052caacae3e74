/*
 * Holds a mic decoration animation: a separate first frame, then repeat frames shown at an
 * interval that starts at 200.
 */
package com.cybemex.lib_common.old.effect.micdecor;

import java.util.ArrayList;
import java.util.List;

import app.callback2.ActionModel;

public class MicDecorAnimData implements ActionModel {
    public MicDecorFrame firstFrame;
    public long repeatIFS = 200;
    public List<MicDecorFrame> repeatFrames;

    public static class MicDecorFrame implements ActionModel {
        public String local;
        public String remote;
    }

    /**
     * Returns a new list that shares its frame objects with the input; a null argument throws
     * NullPointerException in the loop.
     */
    public List<MicDecorFrame> createCopy(List<MicDecorFrame> frames) {
        List<MicDecorFrame> copy = new ArrayList<>();
        for (MicDecorFrame frame : frames) {
            copy.add(frame);
        }
        return copy;
    }
}
