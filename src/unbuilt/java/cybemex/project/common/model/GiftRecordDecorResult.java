/*
 * Lists decoration records with a type, name, image and count; decors starts as an immutable empty
 * list rather than null.
 */
package cybemex.project.common.model;

import java.util.Collections;
import java.util.List;

import bean.BaseBean2;

public class GiftRecordDecorResult implements BaseBean2 {
    public List<DecorItem> decors = Collections.emptyList();
    public static class DecorItem implements BaseBean2{
        public String type;
        public String name;
        public String image;
        public int count;
    }
}
