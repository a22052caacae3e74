/*
 * Describes a welcome animation: frame images shown repeatIFS milliseconds apart (200 unless set),
 * an anim entry whose time string RoomWelcomeView parses as milliseconds, and a text color string.
 */
package cybemex.project.common.effect.roomwelcome;

import java.util.List;

import proguard.IProguardKeeper;

public class RoomWelcomeEffectAnimBean implements IProguardKeeper {

    public int repeatIFS = 200;

    public List<RoomWelcomeEffectFrameBean> repeatFrames;

    public Anim anim;
    public String color = "";

    public static class Anim implements IProguardKeeper {
        public String time;
        public String remote;
    }

    public static class RoomWelcomeEffectFrameBean implements IProguardKeeper {
        public String remote = "";
        public String local = "";
    }
}
