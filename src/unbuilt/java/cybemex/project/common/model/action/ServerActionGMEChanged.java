/*
 * Describes a GME settings change for a room: a server type plus integer quality, mix count, free
 * type and sound type, with quality defaulting to 3. toString prints all six fields.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionGMEChanged implements BaseBean2 {
    public String room_id;
    public String server_type;

    /**
     * 是否美声模式
     */
    public int quality = 3;

    /**
     * 是否多人模式
     */
    public int mix_count;

    /**
     * 是否开启了独立声道
     */
    public int free_type;


    /**
     * 是否混音模式
     */
    public int sound_type;

    @Override
    public String toString() {
        return "ServerActionGMEChanged{" +
                "room_id='" + room_id + '\'' +
                ", server_type='" + server_type + '\'' +
                ", quality=" + quality +
                ", mix_count=" + mix_count +
                ", free_type=" + free_type +
                ", sound_type=" + sound_type +
                '}';
    }
}
