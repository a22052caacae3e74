/*
 * Implements RoomRestriction checks: each one shows a toast and returns true when the action must
 * be refused, and returns false otherwise. The silence checks apply only while
 * LantaRenConfig.Silence is on. checkSilenced reads the shared LantaRenDataSourceManager, while
 * checkSilencedForFm reads the controller it is given. checkFeatureDisabled refuses in wedding,
 * KTV or spy rooms whatever the silence flag is.
 */
package lantaren.guard

import app.room2.LantaRenController2
import app.toolkit.ToastUtils
import com.R
import com.cybemex.lib_common.old.voice.config.LantaRenConfig
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager

class RoomRestrictionChecker : RoomRestriction {

    //==============================================================================================
    // FUNCTION
    //==============================================================================================

    override fun checkSilenced(): Boolean {
        if (LantaRenConfig.Silence) {
            if (LantaRenDataSourceManager.getInstance().isSilence()) {
                ToastUtils.enqueueResId(R.string.str_silence_press_speak)
                return true
            }
        }
        return false
    }

    override fun checkFeatureDisabled(): Boolean {
        if (LantaRenConfig.isWeddingRoom() || LantaRenConfig.isIsKTV() || LantaRenConfig.isSpyRoom()) {
            ToastUtils.enqueueResId(R.string.function_disable)
            return true
        }
        return false
    }

    /**
     * Uses the same rule and toast as checkSilenced, but takes the silence state from fmContext
     * instead of the global data source.
     */
    override fun checkSilencedForFm(fmContext: LantaRenController2): Boolean {
        if (LantaRenConfig.Silence) {
            if (fmContext.isSilence()) {
                ToastUtils.enqueueResId(R.string.str_silence_press_speak)
                return true
            }
        }
        return false
    }

}
