/*
 * Asks the music subject service for the official topic list and returns its data only when the
 * response code is 1000. Any other code shows the server's message as a toast and returns null. A
 * null response or any thrown exception also returns null.
 */
package cybemex.project.music.musiccompany.api

import com.garteria.ToastUtils
import com.cybemex.lib_common.old.model.music.model.MusicTopicBean
import app.network.ServiceFactory

class MusicSubjectApiManager {

    companion object {
        const val TAG = "MusicSubjectApiManager"
    }

    /**
     * Suspends while the service call runs; callers get either the topic list or null, with no
     * separate error signal.
     */
    suspend fun getOfficialTopic(): List<MusicTopicBean.MusicTopic>? {
        try {
            val result = ServiceFactory.createService(MusicSubjectApi::class.java).getOfficialTopic()
            try {
                if (result != null) {
                    // Only code 1000 counts as success; result.data may itself be null.
                    if (result.code == 1000) {
                        return result.data
                    }
                    val errorMessage = result.message
                    ToastUtils.showToast(errorMessage)
                }
                return null
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
