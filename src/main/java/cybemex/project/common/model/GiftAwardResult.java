/*
 * Holds award text and a list of award entries, each with a name, count, day, two type codes and
 * an image.
 */
package cybemex.project.common.model;

import java.util.List;

import bean.BaseBean2;

public class GiftAwardResult implements BaseBean2 {
    public String txt;
    public List<AwardData> data;

    public class AwardData implements BaseBean2 {
        public String name;
        public int count;
        public int day;
        public String m_type;
        public String c_type;
        public String image;
    }

}
