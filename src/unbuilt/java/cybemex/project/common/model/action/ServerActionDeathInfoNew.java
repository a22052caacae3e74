/*
 * Inherits every field from DeathInfo and only adds the death_info_new type tag.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

import cybemex.project.common.model.DeathInfo;

public class ServerActionDeathInfoNew extends DeathInfo implements BaseBean2 {

    public static final String TYPE = "death_info_new";

}
