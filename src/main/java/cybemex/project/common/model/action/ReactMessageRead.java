/*
 * List of user strings, initialized empty rather than null.
 */
package cybemex.project.common.model.action;

import java.util.ArrayList;
import java.util.List;

import bean.BaseBean2;

public class ReactMessageRead implements BaseBean2 {

    public List<String> users = new ArrayList<>();

}
