/*
 * Wraps each MusicApiManager call in a cold Flow that runs the request on Dispatchers.IO and emits
 * its single result. Nothing is requested until the flow is collected, and each collection repeats
 * the request. If the call throws, the exception is printed and the flow completes with no value,
 * so collectors never see the error.
 */
package cybemex.project.music.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import cybemex.project.music.SongListBean
import cybemex.project.music.api.MusicApiManager
import cybemex.project.music.entity.MusicListEntity
import cybemex.project.music.entity.MusicListInfo
import cybemex.project.music.entity.MusicOptionEntity

class MusicRepository {

    /**
     * Each flow reads this property when it is collected, so replacing it also changes flows that
     * were already returned.
     */
    var apiManager = MusicApiManager()

    /**
     * 异步加载歌单
     */
    suspend fun fetchMusicList(): Flow<MusicListEntity> {
        return flow {
            // If the API call throws, emit is skipped and the flow ends empty instead of throwing
            // to the collector.
            try {
                apiManager.fetchMusicList()?.let { emit(it) }

            } catch (exception: Exception) {
                // Failure is only logged, so callers must treat completion without an emission as
                // the failure signal.
                exception.printStackTrace()
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 加载列表内歌曲
     */
    suspend fun getSongList(plistId: Int, pageNum: Int): Flow<SongListBean.Data> {
        return flow {
            try {
                apiManager.getSongListData(plistId, pageNum)?.let { emit(it) }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }

        }.flowOn(Dispatchers.IO)
    }

    /**
     * 删除列表
     */
    suspend fun deleteMusicList(id: Int): Flow<MusicOptionEntity> {
        return flow {
            try {
                apiManager.deleteMusicList(id)?.let { emit(it) }

            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 新增列表
     *
     * @param name 歌单名字
     */
    suspend fun createMusicList(name: String): Flow<MusicListInfo> {

        return flow {

            try {

                apiManager.createMusicList(name)?.let { emit(it) }

            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 添加音乐进歌单
     */
    suspend fun addMusicToList(listId: Int, songType: Int, songId: String, musicId: String?, hash: String?): Flow<MusicOptionEntity> {
        return flow {
            try {

                // musicId and hash may be null and are passed to the manager unchanged.
                apiManager.addMusicToList(listId, songType, songId, musicId, hash)?.let { emit(it) }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 批量添加音乐进歌单
     */
    suspend fun addMusicToMusicList(plistId: Int, songIds: List<String>, musicIds: List<String>): Flow<MusicOptionEntity> {
        return flow {
            try {
                // Both lists are passed as the same objects, so the manager gets whatever they
                // contain at collection time.
                apiManager.addMusicToMusicList(plistId, songIds, musicIds)?.let { emit(it) }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }.flowOn(Dispatchers.IO)
    }
}
