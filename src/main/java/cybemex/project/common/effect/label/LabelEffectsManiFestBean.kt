/*
 * Describes a label effects manifest and finds a label entry by its type string.
 */
package cybemex.project.common.effect.label

import android.text.TextUtils
import bean.BaseBean2

data class LabelEffectsManiFestBean(val labels: List<LabelEffect>?, val rev: Int) : BaseBean2 {
    /**
     * Returns the first matching label, or null when the list is null or nothing matches.
     */
    fun getItemData(type: String): LabelEffect? {
        return labels?.find { items ->
            TextUtils.equals(type, items.type)
        }
    }
}
