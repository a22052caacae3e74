/*
 * Carries one string-to-string map in its list field.
 */
package cybemex.project.common.model.action;

import java.util.Map;

import bean.BaseBean2;

public class ReactFriendRemarkNameAction implements BaseBean2 {
    public Map<String, String> list;
}
