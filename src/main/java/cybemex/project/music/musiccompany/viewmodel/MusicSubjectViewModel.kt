/*
 * Exposes the official topic list as LiveData. Each call to getOfficialTopic builds a new liveData
 * block that collects the repository flow. Every list it receives is copied into a private
 * MutableLiveData and also emitted to the caller.
 */
package cybemex.project.music.musiccompany.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import com.cybemex.lib_common.old.model.music.model.MusicTopicBean
import cybemex.project.music.musiccompany.repository.MusicSubjectRepository

/**
 *  描述：话题viewModel
 */
class MusicSubjectViewModel : ViewModel() {
    /*数据仓库*/
    private val musicSubjectRepository = MusicSubjectRepository()

    /**
     * Written only by getOfficialTopic's collector, so it holds the most recently received list.
     */
    private val officialTopicList = MutableLiveData<List<MusicTopicBean.MusicTopic>>()

    /**
     *  获取官方话题
     */
    fun getOfficialTopic(): LiveData<List<MusicTopicBean.MusicTopic>?> = liveData {
        musicSubjectRepository
                .getOfficialTopic()
                .onStart {
                }
                .catch {
                }
                .onCompletion {
                }.collect {
                    // postValue works from any thread; if several lists arrive before the main
                    // thread dispatches, only the last is kept.
                    officialTopicList.postValue(it)
                    // Sends the same list to observers of the returned LiveData, whose block runs
                    // while it has active observers.
                    emit(it)
                }
    }
}
