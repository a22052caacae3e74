/*
 * Describes a media server switch: the server type, server address, room, GME id and secret,
 * message id and quality.
 */
package cybemex.project.common.model;

import android.text.TextUtils;

import java.io.Serializable;

import bean.BaseBean2;

public class OliveChangeBean implements BaseBean2 ,Serializable{
    public String server_type = "";
    public String media_server = "";
    public String room_id = "";
    public String gme_id = "";
    public String gme_secret = "";
    public long msg_id;

    public int quality = 3;

    /**
     * Both checks use the null-safe TextUtils.equals on server_type. With the default "", neither
     * "orbit" nor "gme" matches, so both checks return false.
     */
    public boolean isOlive() {
        return TextUtils.equals("orbit", this.server_type);
    }

    public boolean isGme() {
        return TextUtils.equals("gme", this.server_type);
    }

    @Override
    public String toString() {
        return "OliveChangeBean{" +
                "server_type='" + server_type + '\'' +
                ", media_server='" + media_server + '\'' +
                ", room_id='" + room_id + '\'' +
                ", gme_id='" + gme_id + '\'' +
                ", gme_secret='" + gme_secret + '\'' +
                ", msg_id=" + msg_id +
                ", quality=" + quality +
                '}';
    }
}
