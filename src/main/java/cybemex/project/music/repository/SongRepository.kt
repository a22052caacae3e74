/*
 * Forwards song deletes (countSongs and countSongByMusic run SongDao's DELETE queries and return
 * the rows removed), inserts, loads and progress updates to one shared SongDao, and every call
 * returns null without touching storage when that DAO is null. Suspend methods need a coroutine,
 * while getSongs and updateProgress run on the caller's thread.
 */
package cybemex.project.music.repository

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import cybemex.project.common.room.entity.SongEntity
import cybemex.project.common.room.dao.SongDao

class SongRepository private constructor(private val songDao: SongDao?) {

    suspend fun countSongs(
        userId: String,
        plistId: Int
    ): Int? = songDao?.queryCount(userId, plistId)

    suspend fun countSongByMusic(
        userId: String,
        plistId: Int,
        musicId: String
    ): Int? = songDao?.queryCountByMusic(userId, plistId, musicId)

    suspend fun insertSongs(songs: List<SongEntity>): LongArray? = songDao?.insertAll(songs)

    suspend fun loadSongs(
        userId: String,
        plistId: Int
    ): List<SongEntity>? = songDao?.querySongs(userId, plistId)

    fun getSongs(
        userId: String,
        plistId: Int
    ): List<SongEntity>? = songDao?.querySongsSync(userId, plistId)

    // Runs the update on a background coroutine.
    fun updateSongCreate(
        userId: String?,
        musicId: String,
        state: Int,
        progress: Int
    ) {
        // Fire-and-forget: the caller gets no row count back, and the job is not tied to any
        // lifecycle, so it can outlive the screen that started it.
        GlobalScope.launch {
            updateProgress(userId, musicId, state, progress)
        }
    }

    fun updateProgress(
        userId: String?,
        musicId: String,
        state: Int,
        progress: Int
    ): Int? = songDao?.updateProgress(userId, musicId, state, progress)

    companion object {
        /**
         * Shared repository instance, created on first use.
         */
        @Volatile
        private var INSTANCE: SongRepository? = null
         fun getInstance(
            songDao: SongDao?
        ): SongRepository =
            INSTANCE ?: synchronized(this) {
                // Rechecks inside the lock so two racing threads create only one instance; once
                // INSTANCE is set, later songDao arguments are ignored.
                INSTANCE ?: SongRepository(songDao).also { INSTANCE = it }
            }
    }
}
