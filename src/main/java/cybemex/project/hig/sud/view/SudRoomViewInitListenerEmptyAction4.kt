/*
 * Stateless singleton callback whose invoke body is empty, so calling it does nothing.
 */
package cybemex.project.hig.sud.view

internal object SudRoomViewInitListenerEmptyAction4 : () -> Unit {
        override fun invoke() {
        }
    }
