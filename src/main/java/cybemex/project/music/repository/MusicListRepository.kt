/*
 * Exposes music-list operations as Kotlin flows, so callers can collect each server result
 * asynchronously. Each method wraps one call on apiManager, or on MusicStock for downloads, in a
 * cold flow. That flow emits the result once and is moved to Dispatchers.IO. A failure is printed
 * and swallowed, so the flow then completes with no emission at all. The methods share only the
 * apiManager instance and need no call order.
 */
package cybemex.project.music.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import cybemex.project.music.MusicListParseBean
import app.music.MusicStock
import cybemex.project.music.SongListBean
import cybemex.project.music.api.MusicApiManager
import com.cybemex.lib_datasource.bean.MusicInfo
import cybemex.project.music.entity.MusicListInfo
import cybemex.project.music.entity.MusicOptionEntity

class MusicListRepository {
    /**
     * Every network method goes through this one instance, and because it is a var, swapping it
     * changes the backend for all later flows.
     */
    var apiManager: MusicApiManager = MusicApiManager()

    suspend fun addMusicToList(listId: Int, songType: Int, songId: String, musicId: String?, hash: String?): Flow<MusicOptionEntity?> {
        // The flow is cold: the API call runs only when a collector starts, and again for each new
        // collector.
        return flow {
            try {
                val result = apiManager.addMusicToList(listId, songType, songId, musicId, hash)
                emit(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.flowOn(Dispatchers.IO)
    }

    suspend fun addMusicToMusicList(plistId: Int, songIds: List<String>, musicIds: List<String>): Flow<MusicOptionEntity?> {
        return flow {
            try {
                val result = apiManager.addMusicToMusicList(plistId, songIds, musicIds)
                emit(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.flowOn(Dispatchers.IO)
    }

    suspend fun createMusicList(name: String): Flow<MusicListInfo?> {
        return flow {
            try {
                val result = apiManager.createMusicList(name)
                emit(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.flowOn(Dispatchers.IO)
    }

    suspend fun deleteMusicFromList(listId: Int, songId: List<String>, musicIds: List<String>): Flow<MusicOptionEntity?> {
        return flow {
            try {
                val result = apiManager.deleteMusicFromList(listId, songId, musicIds)
                emit(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.flowOn(Dispatchers.IO)
    }

    suspend fun deleteMusicList(id: Int): Flow<MusicOptionEntity?> {
        return flow {
            try {
                val result = apiManager.deleteMusicList(id)
                emit(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.flowOn(Dispatchers.IO)
    }

    suspend fun editMusicList(id: Int, name: String): Flow<MusicOptionEntity?> {
        return flow {
            try {
                val result = apiManager.editMusicList(id, name)
                emit(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Pages through a list's songs by plistId and pageNum and returns them as
     * MusicListParseBean.Data.
     */
    suspend fun getSongList(plistId: Int, pageNum: Int): Flow<MusicListParseBean.Data?> {
        return flow {
            try {
                val result = apiManager.getSongList(plistId, pageNum)
                emit(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Takes the same plistId and pageNum as getSongList but returns the result parsed as
     * SongListBean.Data.
     */
    suspend fun getSongListData(plistId: Int, pageNum: Int): Flow<SongListBean.Data?> {
        return flow {
            try {
                val result = apiManager.getSongListData(plistId, pageNum)
                emit(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.flowOn(Dispatchers.IO)
    }

    suspend fun fetchDownLoadList(): Flow<List<MusicInfo>?> {
        return flow {
            try {
                // Reads the list through MusicStock instead of apiManager, yet still runs on IO
                // and gets the same swallow-on-failure handling.
                val list = MusicStock.getDownloadList()
                emit(list)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.flowOn(Dispatchers.IO)
    }
}
