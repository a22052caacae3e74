/*
 * Lists card records, each with a type, name, icon and count; list starts as an immutable empty
 * list, so adding to it throws.
 */
package cybemex.project.common.model;

import java.util.Collections;
import java.util.List;

import bean.BaseBean2;

public class GiftRecordCardResult implements BaseBean2 {
    public List<CardItem> list = Collections.emptyList();

    public class CardItem implements BaseBean2{
        public String type;
        public String name;
        public String icon;
        public int count;
    }
}
