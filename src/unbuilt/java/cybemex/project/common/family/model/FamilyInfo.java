/*
 * A serializable snapshot of one family: its names and ids, whether the user is owner, its title,
 * level and member count, activity points, an image, and decor and tag data reused from
 * FamilyInfoApiResult's nested types.
 */
package cybemex.project.common.family.model;

import java.io.Serializable;
import java.util.List;

import bean.BaseBean2;

public class FamilyInfo implements BaseBean2, Serializable {
    public String name;
    public String gid;
    public String group_id;
    public String short_name;
    //是否是团长
    public boolean is_owner;
    public String title;
    public String title_name;
    public String level;
    public int level_val;
    public int member_count;
    public long active_point;
    public String lc_id;
    public String level_image;
    public FamilyInfoApiResult.FamilyDecor group_decor;
    public List<FamilyInfoApiResult.FamilyTag> group_tag;
    public String pf_dis;
    public String image;
}
