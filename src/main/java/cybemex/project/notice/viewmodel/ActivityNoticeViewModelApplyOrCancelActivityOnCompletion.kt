/*
 * Takes the collector and a nullable cause, but emits nothing and returns.
 */
package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.OperationResult

suspend fun applyOrCancelActivityOnCompletion(collector: FlowCollector<OperationResult?>, cause: Throwable?) {
}
