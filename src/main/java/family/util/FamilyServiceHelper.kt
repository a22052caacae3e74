/*
 * Forwards requests to open a family's details, enter a family or exit a family to an
 * IFamilyService that ARouter resolves from the "/family/service" path. Each public call does a
 * new lookup, logs how many milliseconds it took, and then delegates, so no service instance is
 * kept between calls.
 */
package family.util

import android.content.Context
import android.util.Log
import com.cybemex.lib_common.old.family.service.IFamilyService
import com.alibaba.android.arouter.launcher.ARouter

class FamilyServiceHelper {
    companion object {
        const val TAG = "FamilyServiceHelper"
        private fun getFamilyService(): IFamilyService {
            val startTime = System.currentTimeMillis()
            // If navigation yields null or an object of another type, this cast throws instead of
            // returning.
            val familyService = ARouter.getInstance().build("/family/service").navigation() as IFamilyService
            val useTime = System.currentTimeMillis() - startTime
            Log.i(TAG, "getFamilyService :cost " + useTime)
            return familyService
        }

        fun openFamilyDetail(context: Context, familyId: String) {
            getFamilyService().openFamilyInfo(context, familyId)
        }

        fun exitFamily(context: Context) {
            getFamilyService().exitFamily(context)
        }

        fun enterFamily(context: Context, familyId: String) {
            getFamilyService().enterFamily(context, familyId)
        }
    }
}
