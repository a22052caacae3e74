/*
 * Holds a list of integer ids under alives.
 */
package cybemex.project.common.model;

import java.util.ArrayList;

import bean.BaseBean2;

public class DataWithAlives implements BaseBean2 {
    public ArrayList<Integer> alives;
}
