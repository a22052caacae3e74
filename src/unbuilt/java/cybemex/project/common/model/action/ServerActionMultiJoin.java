/*
 * Groups several enter results into one users list tagged by TYPE; display starts false and users
 * starts null.
 */
package cybemex.project.common.model.action;

import java.util.List;

import bean.BaseBean2;

import cybemex.project.common.model.ServerMessageEnterResult;

public class ServerActionMultiJoin implements BaseBean2 {

    public final static String TYPE = "multi_join";
    public boolean display = false;
    public List<ServerMessageEnterResult> users;
}
