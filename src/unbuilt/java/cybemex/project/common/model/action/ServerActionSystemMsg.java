/*
 * Adds content and a type to the inherited duration fields; DIALOG, TOAST and TEXT are the type
 * values this class names.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionSystemMsg extends ServerActionContainsDuration implements BaseBean2 {

    public final static String DIALOG = "dialog";
    public final static String TOAST = "toast";
    public final static String TEXT = "text";
    public String content;
    public String type;
}
