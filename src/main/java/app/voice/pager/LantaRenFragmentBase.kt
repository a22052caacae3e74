/*
 * Lazy-loading base fragment that keeps a nullable room view context, set through an overridable
 * hook. mPager is lateinit, so it must be assigned before any read.
 */
package app.voice.pager

import cybemex.project.common.activity.LazyFragment
import cybemex.project.voice.component.LantaRenViewContext

open class LantaRenFragmentBase : LazyFragment() {

    protected var mRoomViewContext: LantaRenViewContext? = null

    lateinit var mPager: LantaRenViewContext.Pager

    open fun onRoomViewContextSet(lantaRenViewContext: LantaRenViewContext?) {
        this.mRoomViewContext = lantaRenViewContext
    }

    fun getRoomViewContext(): LantaRenViewContext? = mRoomViewContext
}
