/*
 * Manifest bean listing mic effects, where getItem returns the first entry whose mic_effect_type
 * matches the given type.
 */
package cybemex.project.common.effect.micdecor;

import android.text.TextUtils;

import com.mirezo.CollectionUtils;

import java.util.List;

import bean.BaseBean2;

public class MicDecorManifest implements BaseBean2{
     public int  rev = 0;

     public List<MicDecorManiFestItem> mic_effects;


     public static class  MicDecorManiFestItem  implements  BaseBean2 {

         public int status;
         public String mic_effect_type;
         public String open_status;
         public  String  name;
         public String image;
         public MicDecorAnimData animate;
     }


    /**
     * Returns null when the list is null or empty or nothing matches. TextUtils.equals treats two
     * nulls as equal, so a null type matches an entry with a null mic_effect_type. With duplicate
     * types, the earliest entry wins.
     */
    public MicDecorManiFestItem getItem(String type) {
         if(CollectionUtils.isEmpty(mic_effects)) {
             return null;
         }
         List<MicDecorManiFestItem> items =mic_effects;
         for (MicDecorManiFestItem temp  : items) {
             if(TextUtils.equals(temp.mic_effect_type, type)){
                 return temp;
             }
         }
         return null;
     }

}
