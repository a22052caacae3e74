/*
 * A stateless singleton no-argument callback whose invocation does nothing.
 */
package cybemex.project.hig.sud.view

internal object SudRoomViewInitListenerEmptyAction1 : () -> Unit {
        override fun invoke() {
        }
    }
