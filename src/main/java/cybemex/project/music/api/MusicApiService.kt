package cybemex.project.music.api

import cybemex.project.music.MusicListParseBean
import cybemex.project.music.SongListBean
import cybemex.project.music.entity.MusicListEntity
import cybemex.project.music.entity.MusicListInfo
import cybemex.project.music.entity.MusicOptionEntity
import cybemex.project.network.ApiResponse
import cybemex.project.network.RequestBuilder
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The server's play lists of the music library (MusicApiManager's calls). */
interface MusicApiService {

    @GET("/music/plist/list")
    suspend fun fetchMusicList(): ApiResponse<MusicListEntity>?

    @GET("/music/plist/create")
    suspend fun createMusicList(@Query("list_name") listName: String): ApiResponse<MusicListInfo>?

    @GET("/music/plist/delete")
    suspend fun deleteMusicList(@Query("plist_id") id: Int): ApiResponse<MusicOptionEntity>?

    @POST("/music/plist/edit")
    suspend fun editMusicList(@Body body: RequestBuilder): ApiResponse<MusicOptionEntity>?

    @POST("/music/plist/add_song")
    suspend fun addMusicToList(@Body body: RequestBuilder): ApiResponse<MusicOptionEntity>?

    @POST("/music/plist/add_songs")
    suspend fun addMusicToMusicList(@Body body: RequestBuilder): ApiResponse<MusicOptionEntity>?

    @POST("/music/plist/delete_songs")
    suspend fun deleteMusicFromList(@Body body: RequestBuilder): ApiResponse<MusicOptionEntity>?

    @POST("/music/plist/songs")
    suspend fun getSongList(@Body body: RequestBuilder): ApiResponse<MusicListParseBean.Data>?

    @POST("/music/plist/songs")
    suspend fun getSongListData(@Body body: RequestBuilder): ApiResponse<SongListBean.Data>?
}
