/*
 * Handles each MusicOptionEntity result by forwarding it to a LiveData scope and then, if it
 * reports success, copying the songs into local storage. onCollect runs with a MusicViewModel
 * receiver. It first loads the songs stored for the current user and plistId. It then inserts only
 * the MusicInfo entries whose music_id is not yet stored. Finally it writes value.update_time to
 * the sheet row, inserting that row if it is missing or updating it otherwise. For a non-null
 * value, the emit always happens before any storage work.
 */
package cybemex.project.music.viewmodel

import androidx.lifecycle.LiveDataScope
import com.garteria.Logger
import com.nornedex.GlobalUserState
import songdb.SongEntity
import songdb.SongSheetEntity
import com.cybemex.lib_datasource.bean.MusicInfo
import cybemex.project.music.entity.MusicOptionEntity

/**
 * 成功情况的回调处理
 */
data class AddMusicCollector(
    private val mutableSource: LiveDataScope<MusicOptionEntity>,
    private val plistId: Int,
    private val musics: List<MusicInfo>
) {
    suspend fun MusicViewModel.onCollect(value: MusicOptionEntity?) {
        // A null value ends the call with nothing emitted and nothing stored.
        if (value == null) return
        // The value is emitted even when success is false; only the storage step depends on
        // success.
        mutableSource.emit(value)
        // 把数据插入到数据库中
        if (value.success) {
            getSongRepository().let {
                // 如果歌曲列表存在
                val lists = it.loadSongs(GlobalUserState.INSTANCE.userId, plistId)
                // If loadSongs returns null, no songs are inserted and the sheet time is left
                // untouched.
                if (lists != null) {
                    // Example: stored ids [1, 2] and musics ids [2, 3] yield one new entity, for
                    // id 3; repeats inside musics itself are not removed.
                    val map = lists.map { it.music_id }
                    val list = musics.filter { !map.contains(it.music_id) }.toList()
                    val entities = mutableListOf<SongEntity>()
                    list.forEach {
                        // A null hash is stored as an empty md5.
                        val md5 = it.hash ?: ""
                        val entity = SongEntity(
                            userId = GlobalUserState.INSTANCE.userId,
                            listId = plistId,
                            tId = it.t_id,
                            authorName = it.author_name,
                            songName = it.song_name,
                            timelength = it.timelength,
                            filesize = it.filesize,
                            img = it.img,
                            playUrl = it.play_url,
                            lyricUrl = it.lyric_url,
                            progress = it.progress,
                            state = it.state,
                            songType = it.song_type.toInt(),
                            md5 = md5,
                            songId = it.song_id,
                            music_id = it.music_id,
                            lyricsType = it.lyrics_type
                        )
                        entities.add(entity)
                    }
                    // This is reached even when every song was already stored, so entities may be
                    // empty; only a non-null result lets the sheet time be saved.
                    val ls = it.insertSongs(entities)
                    Logger.info("MusicViewModel", "Insert SongList $ls")
                    // 歌曲插入成功后，保存歌单的更新时间
                    if (ls != null) {
                        getSheetRepository().let {
                            val sheet = it.loadSheet(GlobalUserState.INSTANCE.userId, plistId)
                            // With no sheet row for this user and plistId, a new one carries
                            // update_time; otherwise only its update time changes.
                            if (sheet == null) {
                                val sheetEntity = SongSheetEntity(
                                    userId = GlobalUserState.INSTANCE.userId,
                                    listId = plistId,
                                    updateTime = value.update_time
                                )
                                val ret = it.insertSheet(sheetEntity)
                                Logger.info(
                                    "MusicViewModel",
                                    "Insert SongSheet update_time ${value.update_time}  $ret"
                                )
                            } else {
                                val ret = it.updateSheet(
                                    GlobalUserState.INSTANCE.userId,
                                    plistId,
                                    value.update_time
                                )
                                Logger.info(
                                    "MusicViewModel",
                                    "Update SongSheet update_time ${value.update_time}  $ret"
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
