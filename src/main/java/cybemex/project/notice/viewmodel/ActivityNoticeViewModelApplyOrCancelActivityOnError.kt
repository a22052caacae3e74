/*
 * Ignores both the collector and the non-null cause, emitting no value.
 */
package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.OperationResult

suspend fun applyOrCancelActivityOnError(collector: FlowCollector<OperationResult?>, cause: Throwable) {
}
