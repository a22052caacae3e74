/*
 * Manifest bean for pendant effects whose animations reuse HeadDecorAnimData; getItem returns the
 * first entry whose pendant_effect_type matches the given type.
 */
package cybemex.project.common.effect.namedecor;

import android.text.TextUtils;

import com.mirezo.CollectionUtils;

import java.util.List;

import bean.BaseBean2;

import com.cybemex.lib_common.old.effect.headdecor.HeadDecorAnimData;

public class NameDecorManiFest implements BaseBean2{
     public int  rev = 0;

     public List<NameDecorManiFestItem> pendant_effects;


     public static class  NameDecorManiFestItem  implements  BaseBean2 {

         public int status;
         public String pendant_effect_type;
         public String open_status;
         public  String  name;
         public String image;
         public HeadDecorAnimData animate;
     }


    /**
     * A null or empty list and no match both give null. A null type matches an entry whose
     * pendant_effect_type is null, and the first of duplicate types wins.
     */
    public NameDecorManiFestItem getItem(String type) {
         if(CollectionUtils.isEmpty(pendant_effects)) {
             return null;
         }
         List<NameDecorManiFestItem> items = pendant_effects;
         for (NameDecorManiFestItem temp  : items) {
             if(TextUtils.equals(temp.pendant_effect_type, type)){
                 return temp;
             }
         }
         return null;
     }

}
