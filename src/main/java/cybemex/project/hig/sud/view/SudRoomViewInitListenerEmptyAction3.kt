/*
 * Singleton no-argument callback; calling invoke has no effect and keeps no state.
 */
package cybemex.project.hig.sud.view

internal object SudRoomViewInitListenerEmptyAction3 : () -> Unit {
        override fun invoke() {
        }
    }
