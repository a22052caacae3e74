/*
 * Handles the server response for adding songs to a song sheet. It first marks the matching song
 * as selected in the view model and emits the response to the LiveData scope. Only when the
 * response reports success does it save the songs and the sheet's update time to the local
 * database. Control stops early on a null response, on failure after the emit, and when song
 * insertion returns null.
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
 * emit 方法 - 负责响应发射
 *
 * - 成功时的新增到歌单界面逻辑
 * - 保存到本地数据库逻辑
 */
internal suspend fun MusicListViewModel.emitAddMusicToList(
    scope: LiveDataScope<MusicOptionEntity>,
    musics: List<MusicInfo>,
    play: String,
    listId: Int,
    hash: String,
    entity: MusicOptionEntity?
) {
    // A null response emits nothing and leaves both the selection and the database untouched.
    if (entity == null) {
        return
    }

    val value=allMusics().value
    if(value!=null){
        //找到播放地址相同的歌曲并加入列表
        val song = value.find { it.play_url == play }
        if(song!=null){
            selectedMusics().value?.add(song)
        }
    }
    // The add above changes the list in place, so the same list is posted again to notify
    // observers.
    selectedMusics().postValue(selectedMusics().value)

    // The emit comes before the success check, so failed responses still reach observers.
    scope.emit(entity)

    if(!entity.success){
        return
    }

    val list = ArrayList<SongEntity>()
    for (temp in musics) {
        try{
            val userId = GlobalUserState.INSTANCE.userId
            val t_id = if (temp.t_id == null) "" else temp.t_id
            val author_name = temp.author_name
            val song_name = temp.song_name
            val timelength = temp.timelength
            val filesize = temp.filesize
            val img = temp.img
            val play_url = temp.play_url
            val lyric_url = temp.lyric_url
            val progress = temp.progress
            val state = temp.state
            val song_type = temp.song_type.toInt()
            val songId = temp.song_id
            val musicId = temp.music_id ?: ""
            val lyricsType = temp.lyrics_type ?: ""
            val song = SongEntity(
                userId,
                listId,
                t_id, author_name, song_name, timelength,
                filesize, img, play_url, lyric_url, progress,
                state, song_type, hash, songId, musicId, lyricsType
            )
            list.add(song)
        }catch(e:Exception){
            e.printStackTrace()
            // A failing entry stops the save, so no songs and no sheet update time are written.
            return
        }
    }

    // A null result from insertSongs ends the method here, so no sheet record is written or
    // updated.
    songRepository().insertSongs(list)?.let {
        Logger.log("MusicListViewModel", "Insert Song $it")
    }?:return
    val exist = sheetRepository().querySongSheet(GlobalUserState.INSTANCE.userId, listId)
    // A missing sheet is created with the response's update_time; an existing one only has its
    // time changed.
    if (exist == null) {
        val userId = GlobalUserState.INSTANCE.userId
        val update_time = entity.update_time
        val songSheet = SongSheetEntity(userId, listId, update_time)
        sheetRepository().insertSongSheet(songSheet)?.let {
            Logger.log(
                "MusicListViewModel",
                "Insert SongSheet update_time " + entity.update_time + "  " + it
            )
        }
    } else {
        val userId = GlobalUserState.INSTANCE.userId
        val update_time = entity.update_time
        sheetRepository().updateSongSheetTime(userId, listId, update_time)?.let {
            Logger.log(
                "MusicListViewModel",
                "Update SongSheet update_time " + entity.update_time + "  " + it
            )
        }
    }
}
