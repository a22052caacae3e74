/*
 * Plain bean of public fields describing a socket engine configuration; et defaults to empty.
 */
package cybemex.project.common.engine;

import bean.BaseBean2;

public class SocketEngineConfig implements BaseBean2 {

    public String server;

    public String type;

    public String level;

    public String et = "";

    public String extraData;

    public boolean retry;
}
