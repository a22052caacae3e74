/*
 * Plain bean carrying two token strings, token and chorus_token.
 */
package cybemex.project.common.engine.event;

import bean.BaseBean2;

public class AgorgToken implements BaseBean2 {

    public String chorus_token;
    public String token;
}
