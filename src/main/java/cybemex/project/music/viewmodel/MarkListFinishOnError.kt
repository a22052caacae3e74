/*
 * Sets the view model's listFinish to true on any error, emitting nothing downstream.
 */
package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicListEntity

internal suspend fun FlowCollector<MusicListEntity?>.markListFinishOnError(viewModel: MusicViewModel, e: Throwable?) {
        viewModel.listFinish.value = true
    }
