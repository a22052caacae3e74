package cybemex.project.notice.viewmodel

import androidx.lifecycle.LiveDataScope
import cybemex.project.notice.entity.OperationResult

/**
 * Null results are emitted unchanged, so LiveData observers must accept null.
 */
suspend fun applyOrCancelActivityEmit(scope: LiveDataScope<OperationResult?>, result: OperationResult?) {
    // Pass each collected result on to the LiveData
    scope.emit(result)
}
