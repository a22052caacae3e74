/*
 * Describes one seat decoration: a name, a file path, two description strings, an enabled flag, a
 * type, a default-selection flag and a room level.
 */
package cybemex.project.common.effect.seat;

import proguard.IProguardKeeper;

public class SeatDecorationBean implements IProguardKeeper {
    public String name;
    public String path;

    public String describe;
    public String describe_tw;

    public boolean isEnable;

    public String type;
    public boolean selected; //默认装扮
    public int room_level; // 房间等级
}
