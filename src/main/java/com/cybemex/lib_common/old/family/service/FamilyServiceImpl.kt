/*
 * Routed service, registered under the "/family/service" path, that implements IFamilyService by
 * logging at init and opening either the family approval list or one family's info screen through
 * each activity's Launch helper.
 */
package com.cybemex.lib_common.old.family.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.cybemex.lib_common.old.family.FamilyApproveListActivity
import com.cybemex.lib_common.old.family.FamilyInfoActivity
import app.toolkit.LogUtils

@Route(path = "/family/service")
class FamilyServiceImpl : IFamilyService {

    companion object {
        const val TAG = "FamilyServiceImpl"
    }

    override fun init(context: Context) {
        // Runs the interface's default init before logging.
        super.init(context)
        LogUtils.info(TAG, "init: ")
    }

    override fun openApproveList(context: Context) {
        FamilyApproveListActivity.Launch(context)
    }

    override fun openFamilyInfo(context: Context, familyId: String) {
        FamilyInfoActivity.Launch(context, familyId)
    }

}
