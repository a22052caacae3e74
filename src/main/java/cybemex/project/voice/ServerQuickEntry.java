/*
 * Response bean holding a result code (default 1000), a message and a ServerGet payload.
 */
package cybemex.project.voice;

import bean.BaseBean2;

import com.cybemex.lib_common.old.model.ServerGet;

public class ServerQuickEntry implements BaseBean2 {
    public int code = 1000;
    public String message = "";

    public ServerGet data;
}
