/*
 * Lists badge records with a type, name, image and sort value; badges starts as an immutable empty
 * list rather than null.
 */
package cybemex.project.common.model;

import java.util.Collections;
import java.util.List;

import bean.BaseBean2;

public class GiftRecordMedalResult implements BaseBean2 {
    public List<MedalItem> badges = Collections.emptyList();
    public static class MedalItem implements BaseBean2{
        public String type;
        public String name;
        public String img;
        public int sort;
    }
}
