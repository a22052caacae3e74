/*
 * Holds a single list of user id strings and nothing else.
 */
package cybemex.relationship.bean;

import java.util.ArrayList;

import bean.BaseBean2;

public class GuardGiftNexusBean implements BaseBean2 {
    public ArrayList<String> user_ids;
}
