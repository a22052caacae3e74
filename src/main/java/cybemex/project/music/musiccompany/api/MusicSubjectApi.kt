package cybemex.project.music.musiccompany.api

import com.cybemex.lib_common.old.model.music.model.MusicTopicBean
import cybemex.project.network.ApiResponse
import retrofit2.http.GET

/** The server's official song topics (MusicSubjectApiManager's call). */
interface MusicSubjectApi {

    @GET("/music/topic/official")
    suspend fun getOfficialTopic(): ApiResponse<List<MusicTopicBean.MusicTopic>>?
}
