/*
 * Animation settings for one enter effect: the frames EnterEffectView loops at repeatIFS
 * milliseconds, plus the dp offsets and colour strings it applies to the head image and texts.
 */
package com.cybemex.lib_common.old.effect.entereffect;

import java.util.List;

import app.callback2.ActionModel;

public class EnterEffectAnimBean implements ActionModel {


    public static class EnterEffectFrameBean implements ActionModel{
        public String remote = "";
        public String local = "";
    }


    public int repeatIFS = 200; // 帧间隔，单位毫秒
    public List<EnterEffectFrameBean> repeatFrames;
    /**
     * Start margin of the head image in dp; EnterEffectView applies it only when it is zero or
     * more.
     */
    public int start = 7;
    public String name_color = "";
    public String enter_color = "";
    public String shadow_color = "";
    public int nameOffset;
}
