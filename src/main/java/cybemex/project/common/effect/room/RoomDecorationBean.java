/*
 * Bean with one boxed is_open flag, which may be null when unset.
 */
package cybemex.project.common.effect.room;

import bean.BaseBean2;

public class RoomDecorationBean implements BaseBean2 {

    public Boolean is_open;
}
