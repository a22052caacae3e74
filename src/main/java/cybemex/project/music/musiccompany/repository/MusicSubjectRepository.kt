/*
 * Wraps the official topic request in a cold Flow that runs on the IO dispatcher and emits the
 * fetched list once. If the call throws, the error is printed and rethrown, so the collector sees
 * the flow fail with that error.
 */
package cybemex.project.music.musiccompany.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import cybemex.project.music.musiccompany.api.MusicSubjectApiManager
import com.cybemex.lib_common.old.model.music.model.MusicTopicBean

class MusicSubjectRepository {
    /**
     * 获取api
     * */
    var apiManager: MusicSubjectApiManager = MusicSubjectApiManager()

    /**
     * 获取数据
     * */
    suspend fun getOfficialTopic(): Flow<List<MusicTopicBean.MusicTopic>?> {
        // Nothing is fetched until the flow is collected, and each collection calls the API again.
        return flow {
            try {
                val listData = apiManager.getOfficialTopic()
                emit(listData)
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }.flowOn(Dispatchers.IO)
    }
}
