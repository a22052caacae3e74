package com.cybemex.lib_common.old.family.service

import android.content.Context
import app.family4.FamilyActions
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The family module's service as the router hands it out ("/family/service"): opens the family
 * screens, and tells the app about entering or leaving a family.
 */
interface IFamilyService : IProvider {

    override fun init(context: Context) {
    }

    fun openApproveList(context: Context)

    fun openFamilyInfo(context: Context, familyId: String)

    /** Entering a family shows its info page. */
    fun enterFamily(context: Context, familyId: String) {
        openFamilyInfo(context, familyId)
    }

    /** Leaving a family is forwarded to the main context. */
    fun exitFamily(context: Context) {
        FamilyActions.exitFamily()
    }
}
