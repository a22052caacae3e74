/*
 * Holds the deed entry's icon, link and show flag. getDeedSumUrl returns url unchanged.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

/**
 * 功德控制
 */
public class RoomDeedControl implements BaseBean2 {

    public String icon;
    public String url;
    public boolean show;

    public String getDeedSumUrl(){
        return url;
    }
}
