/*
 * Config holder with one string, show_role, that defaults to empty rather than null.
 */
package cybemex.werewolf.model;

import bean.BaseBean2;

public class WereWolfHomeConfig implements BaseBean2 {
    public String show_role = "";
}
