/*
 * Holds one right entry: its type, a detail number, a message id, an expiry time and the current
 * time.
 */
package cybemex.project.voice.model;

import android.text.TextUtils;

import bean.BaseBean2;

public class RightDetailNewBean implements BaseBean2 {
    public long expire_time;
    public int detail;
    public String type;
    public String msg_id;
    public long curr_time;

    /**
     * Both checks use TextUtils.equals, which handles null, so a null type makes each of them
     * return false rather than throw.
     */
    public boolean inMic() {
        return TextUtils.equals("insert_speak", type);
    }

    public boolean isPrivate() {
        return TextUtils.equals("inprivate", type);
    }
}
