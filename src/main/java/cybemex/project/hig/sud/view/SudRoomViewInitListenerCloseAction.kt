/*
 * A callback bound to one SudRoomView that closes that room when invoked.
 */
package cybemex.project.hig.sud.view

import events.RoomEvents
import org.greenrobot.eventbus.EventBus

internal class SudRoomViewInitListenerCloseAction(private val view: SudRoomView) : () -> Unit {
        override fun invoke() {
            view.closeRoom()
            // The close event is posted only after closeRoom returns.
            EventBus.getDefault()
                .post(RoomEvents.CloseSudRoom())
        }
    }
