/*
 * Carries an apply reply: accepted flag, duration and room id.
 */
package cybemex.project.voice.pk.roompk.bean;

import bean.BaseBean2;

public class PKRoomApplyResult implements BaseBean2 {
    public boolean accept;
    public long duration;
    public String room_id;
}
