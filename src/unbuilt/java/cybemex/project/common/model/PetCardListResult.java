/*
 * Lists pet cards with an id, count, icon, name and type, each defaulting to empty or zero; cards
 * starts as an immutable empty list.
 */
package cybemex.project.common.model;

import java.util.Collections;
import java.util.List;

import bean.BaseBean2;

public class PetCardListResult implements BaseBean2 {
    public List<PetCardListResultItem> cards = Collections.emptyList();

    public static class PetCardListResultItem implements BaseBean2{
        public String _id = "";
        public int count = 0;
        public String icon = "";
        public String name = "";
        public String type = "";
    }
}
