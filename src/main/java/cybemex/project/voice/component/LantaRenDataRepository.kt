package cybemex.project.voice.component

import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager

/**
 * Reads seat state from the shared LantaRenDataSourceManager singleton. Holds no state of its
 * own.
 */
class LantaRenDataRepository {
    fun getSelfPosition(): Int {
        return LantaRenDataSourceManager.getInstance().selfPosition
    }

    fun selfIsUpSeat(): Boolean {
        return LantaRenDataSourceManager.getInstance().selfIsUpSeat()
    }
}
