/*
 * Maps card keys to a count and a list of expiry values.
 */
package cybemex.project.common.model;

import java.util.ArrayList;
import java.util.HashMap;

import bean.BaseBean2;

public class CardListResult implements BaseBean2 {

    /**
     * A key absent from the map has no entry, so lookups return null rather than a zero count.
     */
    public HashMap<String, CardListResultItem> cards;

    public static class CardListResultItem implements BaseBean2 {
        public int count;
        public ArrayList<Long> expires;
    }

}
