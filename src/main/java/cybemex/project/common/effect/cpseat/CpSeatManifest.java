/*
 * Holds a revision and the list of lover seat effects, and finds one by its lover_effect_type.
 */
package cybemex.project.common.effect.cpseat;

import android.text.TextUtils;

import java.util.List;

import bean.BaseBean2;

public class CpSeatManifest implements BaseBean2 {

    public int rev;

    public List<CpSeatManifestItem> lover_effects;


    /**
     * Returns the first item whose lover_effect_type equals type, with null matching null; returns
     * null when the list is null or nothing matches.
     */
    public CpSeatManifestItem find(String type) {
        if (lover_effects != null) {
            for (CpSeatManifestItem item : lover_effects) {
                if (TextUtils.equals(type, item.lover_effect_type)) {
                    return item;
                }
            }
        }
        return null;
    }

}
