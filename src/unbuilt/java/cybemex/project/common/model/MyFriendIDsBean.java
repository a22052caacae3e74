/*
 * Maps string ids to Boolean flags; the map starts empty and is never null.
 */
package cybemex.project.common.model;

import java.util.HashMap;

import bean.BaseBean2;

public class MyFriendIDsBean implements BaseBean2 {
    public HashMap<String, Boolean> result = new HashMap<>();
}
