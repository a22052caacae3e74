package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.OperationResult

/**
 *房间内通知
 */
suspend fun FlowCollector<OperationResult?>.updateNotifyInRoomCollect() {
}
