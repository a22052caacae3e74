/*
 * Manifest bean of relationship dress-up effects; find returns the first entry whose res_type
 * matches, and each entry carries a CustomRelationshipSeatAnim plus cn and tw names.
 */
package cybemex.project.common.effect.relationship;

import android.text.TextUtils;

import java.util.List;

import bean.BaseBean2;

public class RelationshipDressUpEffectsManiFestBean implements BaseBean2 {

    public int rev = 0;
    public List<RelationshipDressUpEffects> res;

    /**
     * Reads res once into a local and returns null when it is null or nothing matches; a null type
     * matches a null res_type.
     */
    public RelationshipDressUpEffects find(String type){

        List<RelationshipDressUpEffects> effects = res;
        if(effects != null){
            for (RelationshipDressUpEffects each : effects) {
                if(TextUtils.equals(type, each.res_type)){
                    return each;
                }
            }
        }
        return null;
    }

    /**
     * Inner, non-static class, so an instance needs an enclosing manifest bean; DressUpName is
     * declared the same way.
     */
    public class RelationshipDressUpEffects implements  BaseBean2{
        public int sort;
        public DressUpName name_i18n;
        public String res_type;
        public String from_type;
        public String _id;
        public int status;
        public CustomRelationshipSeatAnim animate;
        public String limit_type;
        public String image;

    }

    public class DressUpName implements BaseBean2{
        public String cn;
        public String tw;
    }
}
