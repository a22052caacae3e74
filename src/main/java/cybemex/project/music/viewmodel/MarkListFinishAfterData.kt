/*
 * Marks the view model's list as finished and emits nothing, even when e is null.
 */
package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicListEntity

internal suspend fun FlowCollector<MusicListEntity?>.markListFinishAfterData(viewModel: MusicViewModel, e: Throwable?) {
        viewModel.listFinish.value = true
    }
