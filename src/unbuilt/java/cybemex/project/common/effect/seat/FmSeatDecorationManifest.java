/*
 * Holds three default seat decoration lists, each starting empty rather than null, and fm_dc_v,
 * which stays -1 until a parsed value replaces it.
 */
package cybemex.project.common.effect.seat;

import java.util.ArrayList;
import java.util.List;

import proguard.IProguardKeeper;

public class FmSeatDecorationManifest implements IProguardKeeper {
    //房主默认装扮
    public List<SeatDecorationBean> seat = new ArrayList<>();

    //嘉宾默认装扮
    public List<SeatDecorationBean> guest_d_s = new ArrayList<>();

    //观众默认装扮
    public List<SeatDecorationBean> audience_d_s = new ArrayList<>();

    //语聊版本号
    public int fm_dc_v = -1;
}
