/*
 * Wraps each music-list server call in a suspend method that builds the request, calls the
 * MusicApiService obtained from ServiceFactory and unwraps the reply. Almost every method follows
 * the same path: a response with code 1000 yields its data, any other code shows the server
 * message as a toast and yields null, and a null response yields null with no toast. An exception
 * is caught, toasted, printed and also turned into null. No state is kept between calls, so the
 * methods may be called in any order, and callers should read null as failure.
 */
package cybemex.project.music.api

import android.text.TextUtils
import com.garteria.ToastUtils
import cybemex.project.music.MusicListParseBean
import cybemex.project.music.SongListBean
import cybemex.project.music.entity.MusicListEntity
import cybemex.project.music.entity.MusicListInfo
import cybemex.project.music.entity.MusicOptionEntity
import cybemex.project.network.RequestBuilder
import app.network.ServiceFactory

/**
 * 音乐接口
 */
class MusicApiManager {

    companion object {
        const val TAG = "MusicApiManager"
    }

    /**
     * 向歌单添加一首歌
     */
    suspend fun addMusicToList(listId: Int, songType: Int, songId: String, musicId: String?, hash: String?): MusicOptionEntity? {
        // The try covers building the request as well as the network call, so any exception from
        // either becomes a null result.
        return try {
            val request = RequestBuilder()
                    .set("plist_id", listId)
                    .set("song_type", songType)
                    .set("song_id", songId)
            // TextUtils.isEmpty is true for both null and "", so music_id is left out in those
            // cases; the ?: "" only satisfies the nullable type, since null has already been ruled
            // out here.
            if (!TextUtils.isEmpty(musicId)) {
                request.set("music_id", musicId ?: "")
            }
            if (!TextUtils.isEmpty(hash)) {
                request.set("hash", hash ?: "")
            }
            // The service is looked up on every call rather than held in a field.
            val response = ServiceFactory.createService(MusicApiService::class.java).addMusicToList(request)
            if (response != null) {
                // 1000 is the only code treated as success; response.data may itself be null, and
                // callers then see the same null as on failure.
                if (response.code == 1000) {
                    response.data
                } else {
                    ToastUtils.showToast(response.message)
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            ToastUtils.showToast(e.message)
            e.printStackTrace()
            null
        }

    }

    /**
     * 向歌单添加多首歌
     */
    suspend fun addMusicToMusicList(plistId: Int, songIds: List<String>, musicIds: List<String>): MusicOptionEntity? {
        // song_ids and music_ids are sent as two separate lists; this method does not check that
        // they have the same length.
        return try {
            val response = ServiceFactory.createService(MusicApiService::class.java).addMusicToMusicList(
                RequestBuilder()
                    .set("plist_id", plistId)
                    .set("song_ids", songIds)
                    .set("music_ids", musicIds)
            )
            if (response != null) {
                if (response.code == 1000) {
                    response.data
                } else {
                    ToastUtils.showToast(response.message)
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            ToastUtils.showToast(e.message)
            e.printStackTrace()
            null
        }

    }

    /**
     * 创建歌单
     */
    suspend fun createMusicList(listName: String): MusicListInfo? {
        return try {
            val response = ServiceFactory.createService(MusicApiService::class.java).createMusicList(listName)
            if (response != null) {
                if (response.code == 1000) {
                    response.data
                } else {
                    ToastUtils.showToast(response.message)
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            ToastUtils.showToast(e.message)
            e.printStackTrace()
            null
        }
    }

    /**
     * 从歌单删除歌曲
     */
    suspend fun deleteMusicFromList(listId: Int, songId: List<String>, musicIds: List<String>): MusicOptionEntity? {
        // Unlike addMusicToList, this sends song ids as a list under song_ids.
        return try {
            val request = RequestBuilder()
                .set("plist_id", listId)
                .set("song_ids", songId)
            // music_ids is only sent when no entry is empty
            if (!musicIds.contains("")) {
                // For example, musicIds ["a", ""] sends only plist_id and song_ids, while ["a",
                // "b"] also sends music_ids.
                request.set("music_ids", musicIds)
            }
            val response = ServiceFactory.createService(MusicApiService::class.java).deleteMusicFromList(request)
            if (response != null) {
                if (response.code == 1000) {
                    response.data
                } else {
                    ToastUtils.showToast(response.message)
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            ToastUtils.showToast(e.message)
            e.printStackTrace()
            null
        }
    }

    /**
     * 删除歌单
     */
    suspend fun deleteMusicList(id: Int): MusicOptionEntity? {
        return try {
            // The list id is passed straight to the service method rather than through a
            // RequestBuilder.
            val response = ServiceFactory.createService(MusicApiService::class.java).deleteMusicList(id)
            if (response != null) {
                if (response.code == 1000) {
                    response.data
                } else {
                    ToastUtils.showToast(response.message)
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            ToastUtils.showToast(e.message)
            e.printStackTrace()
            null
        }
    }

    /**
     * 修改歌单
     */
    suspend fun editMusicList(listId: Int, name: String): MusicOptionEntity? {
        return try {
            val response = ServiceFactory.createService(MusicApiService::class.java).editMusicList(
                RequestBuilder()
                    .set("plist_id", listId)
                    .set("list_name", name)
            )
            if (response != null) {
                if (response.code == 1000) {
                    response.data
                } else {
                    ToastUtils.showToast(response.message)
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            ToastUtils.showToast(e.message)
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取歌单列表
     */
    suspend fun fetchMusicList(): MusicListEntity? {
        // This method never returns null. A non-1000 code, a null response or an exception all
        // fall through to a new default MusicListEntity, so callers get an empty default object
        // instead of a failure signal.
        try {
            val response = ServiceFactory.createService(MusicApiService::class.java).fetchMusicList()
            if (response != null) {
                if (response.code == 1000) {
                    return response.data
                } else {
                    ToastUtils.showToast(response.message)
                }
            }
        } catch (e: Exception) {
            ToastUtils.showToast(e.message)
            e.printStackTrace()
        }
        // This default is reached for every outcome except a 1000 response.
        return MusicListEntity()
    }

    /**
     * 获取歌单的歌曲列表
     */
    suspend fun getSongList(plistId: Int, pageNum: Int): MusicListParseBean.Data? {
        // pageNum is sent unchanged as skip, with limit fixed at 20. For example, pageNum 2 sends
        // skip=2 and limit=20.
        return try {
            val response = ServiceFactory.createService(MusicApiService::class.java).getSongList(
                RequestBuilder()
                    .set("plist_id", plistId)
                    .set("skip", pageNum)
                    .set("limit", 20)
            )
            if (response != null) {
                if (response.code == 1000) {
                    response.data
                } else {
                    ToastUtils.showToast(response.message)
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            ToastUtils.showToast(e.message)
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取歌单的歌曲列表
     */
    suspend fun getSongListData(plistId: Int, pageNum: Int): SongListBean.Data? {
        // The request is the same as in getSongList, but the reply is parsed into
        // SongListBean.Data.
        return try {
            val response = ServiceFactory.createService(MusicApiService::class.java).getSongListData(
                RequestBuilder()
                    .set("plist_id", plistId)
                    .set("skip", pageNum)
                    .set("limit", 20)
            )
            if (response != null) {
                if (response.code == 1000) {
                    response.data
                } else {
                    ToastUtils.showToast(response.message)
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
