/*
 * Does nothing with its collector, so it adds no values.
 */
package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.OperationResult

suspend fun deleteActivityOnStart(collector: FlowCollector<OperationResult?>) {
}
