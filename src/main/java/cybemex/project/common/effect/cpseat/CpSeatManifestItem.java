/*
 * One lover seat effect entry with a type, two name variants, an image, its animation and a local
 * image path.
 */
package cybemex.project.common.effect.cpseat;

import com.mirezo.CollectionUtils;

import bean.BaseBean2;

public class CpSeatManifestItem implements BaseBean2 {
    public String lover_effect_type;
    public String name;
    public String name_tw;
    public String image;
    public CustomCpSeatAnim animate;
    public String localImage;


    /**
     * Returns name when isSimplifiedChinese is true and name_tw otherwise; either one may be null.
     */
    public String getName() {

        if (CollectionUtils.isSimplifiedChinese()) {
            return name;
        } else {
            return name_tw;
        }
    }
}
