/*
 * Groups two empty marker types, one for when the apply countdown ends and one for refreshing it,
 * whose only content is their class.
 */
package cybemex.project.voice.pk.roompk.event;

import bean.BaseBean2;

public class PKRoomEvent implements BaseBean2 {
    public static class PKRoomApplyCountDownEndEvent implements BaseBean2 {

    }

    public static class PKRoomApplyCountDownEndRefreshEvent implements BaseBean2 {

    }
}
