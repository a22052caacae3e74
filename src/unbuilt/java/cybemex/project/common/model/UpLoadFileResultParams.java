/*
 * Holds an upload reply: a status code, a message and the list of finished items.
 */
package cybemex.project.common.model;

import java.util.ArrayList;

import bean.BaseBean2;

public class UpLoadFileResultParams implements BaseBean2 {
    public int code;
    public String message;
    public ArrayList<UpLoadFinishItem> data;
}
