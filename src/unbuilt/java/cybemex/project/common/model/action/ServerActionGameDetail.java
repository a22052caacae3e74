/*
 * game_detail payload that carries one url.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionGameDetail implements  BaseBean2 {

    public static final String TYPE = "game_detail";

    public String url;
}
