/*
 * Holds default seat decorations, empty rather than null by default, and au_dc_v, which stays -1
 * until a parsed value replaces it.
 */
package cybemex.project.common.effect.seat;

import java.util.ArrayList;
import java.util.List;

import proguard.IProguardKeeper;

public class VoiceSeatDecorationManifest implements IProguardKeeper {
    //默认装扮
    public List<SeatDecorationBean> seat_d_s = new ArrayList<>();
    //语音版本号
    public int au_dc_v = -1;
}
