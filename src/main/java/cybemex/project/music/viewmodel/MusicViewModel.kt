/*
 * Exposes music-list operations to the UI by turning repository flows into LiveData. Each method
 * builds a liveData block that collects its repository flow, prints and swallows any error, and
 * emits each value to the observer. The two fetch methods also copy every list into musicList and
 * set listFinish to true when the flow ends.
 */
package cybemex.project.music.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.R
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import cybemex.project.MainApplication
import cybemex.project.common.room.database.SongDataBase
import cybemex.project.common.utils.MessageUtils
import com.cybemex.lib_datasource.bean.MusicInfo
import cybemex.project.music.entity.MusicListEntity
import cybemex.project.music.entity.MusicListInfo
import cybemex.project.music.entity.MusicOptionEntity
import cybemex.project.music.repository.MusicRepository
import cybemex.project.music.repository.SheetRepository
import cybemex.project.music.repository.SongRepository

class MusicViewModel: ViewModel() {

    private val musicRepository = MusicRepository()
    /**
     * Both repositories get their DAO through a nullable database lookup, so a null database hands
     * a null DAO to getInstance.
     */
    internal val sheetRepository = SheetRepository.getInstance(SongDataBase.getInstance(MainApplication.getInstance())?.getSongSheetStateDao())
    internal val songRepository = SongRepository.getInstance(SongDataBase.getInstance(MainApplication.getInstance())?.getSongDao())

    val localCount = MutableLiveData<Int>()

    /**
     * Set to true when either fetch flow completes, including after catch has swallowed an
     * exception, so observers cannot tell success from failure through it alone.
     */
    val listFinish: MutableLiveData<Boolean> = MutableLiveData()

    val musicOptItem: MutableLiveData<MusicInfo> = MutableLiveData()

    val musicOptItems: MutableLiveData<List<MusicInfo>> = MutableLiveData()

    companion object {
        const val TAG = "MusicViewModel"
    }

    private val localMusicInfo = MusicListInfo()

    /**
     * Builds the fixed local-music entry once, using the local-music icon and a localized name.
     */
    init {
        localMusicInfo.imageRes = R.drawable.ic_local_music
        localMusicInfo.name = MessageUtils.getString(R.string.str_local_music)
    }

    var addFromPlistId: Int = 0

    /**
     * Only the two fetch methods write this backing field, and callers see it read-only as
     * musicList.
     */
    internal val musicListSource: MutableLiveData<MusicListEntity> = MutableLiveData()

    val musicList: LiveData<MusicListEntity> = musicListSource

    fun fetchMusicList(): LiveData<MusicListEntity> {
        // The block runs while the returned LiveData is observed, on the main dispatcher, so the
        // direct value assignments below are allowed. collectLatest cancels an unfinished emit
        // when a newer list arrives.
        return liveData {
            musicRepository.fetchMusicList().onEach { }
                .catch { it.printStackTrace() }
                .onCompletion { listFinish.value = true }
                .collectLatest {
                    musicListSource.value = it
                    emit(it)
                }
        }
    }

    /**
     * Runs the same pipeline as fetchMusicList, updating musicList and listFinish in the same way.
     */
    fun fetchMusicListData(): LiveData<MusicListEntity> {
        return liveData {
            musicRepository.fetchMusicList().onEach { }
                .catch { it.printStackTrace() }
                .onCompletion { listFinish.value = true }
                .collectLatest {
                    musicListSource.value = it
                    emit(it)
                }
        }
    }

    fun createMusicList(name: String): LiveData<MusicListInfo> {
        return liveData {
            // If the flow throws, catch ends it after printing, so the observer receives no value
            // at all.
            musicRepository.createMusicList(name).onEach { }
                .catch { it.printStackTrace() }
                .onCompletion { }
                .collectLatest { emit(it) }
        }
    }

    fun deleteMusicList(id: Int): LiveData<MusicOptionEntity> {
        return liveData {
            musicRepository.deleteMusicList(id).onEach { }
                .catch { it.printStackTrace() }
                .onCompletion { }
                .collectLatest { emit(it) }
        }
    }

    fun addMusicToList(listId: Int, type: Int, songId: String, musicId: String?, hash: String): LiveData<MusicOptionEntity> {
        return liveData {
            musicRepository.addMusicToList(listId, type, songId, musicId, hash).onEach { }
                    .catch { it.printStackTrace() }
                    .onCompletion { }
                    .collectLatest { emit(it) }
        }
    }

    fun addMusicToMusicList(plistId: Int, songIds: List<String>, musicIds: List<String>, musics: List<MusicInfo>): LiveData<MusicOptionEntity> {
        return liveData {
            // The song id and music id lists go to the repository as given, together with the list
            // id.
            musicRepository.addMusicToMusicList(plistId, songIds, musicIds).onEach { }
                    .catch { it.printStackTrace() }
                    .onCompletion { }
                    .collectLatest { emit(it) }
        }
    }

    /**
     * The fixed local-music entry that heads the fetched lists.
     */
    fun getLocalMusicInfo(): MusicListInfo = localMusicInfo
}
