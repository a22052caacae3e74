package cybemex.project.common.model;

import bean.BaseBean2;

/**
 * Wraps a server reply. code starts at 1000, message starts empty and data holds the ServerGet
 * entry.
 */
public class ServerQuickEntry implements BaseBean2 {
    public int code = 1000;
    public String message = "";
    public ServerGet data;
}
