/*
 * Title configuration: each FamilyTitle gives a title type with its display name, a starting badge
 * name and image, and the title names used for owner, elder, deputy, elite and memeber.
 */
package cybemex.project.common.family.model;

import java.io.Serializable;
import java.util.List;

import bean.BaseBean2;

public class FamilyTitles implements BaseBean2 , Serializable {

    public List<FamilyTitle> cfg;

    public static class FamilyTitle implements BaseBean2 , Serializable {
        public FamilyTitleName title_names;
        public String start_badge_name;
        public String title_type;
        public String start_badge_img;
        public String title_type_name;
    }

    public static class FamilyTitleName implements BaseBean2 , Serializable{
        public String owner;
        public String elder;
        public String deputy;
        public String elite;
        public String memeber;
    }
}
