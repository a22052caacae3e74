/*
 * Maps price keys to lists of items, each with a count, type and title.
 */
package cybemex.project.common.model;

import java.util.HashMap;
import java.util.List;

import bean.BaseBean2;

public class CardPriceResult implements BaseBean2 {

    public HashMap<String, List<CardPriceResultItem>> prices;

    public static class CardPriceResultItem implements BaseBean2 {
        public int count;
        public String type;
        public String title;
    }


}
