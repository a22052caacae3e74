/*
 * What a Sud room's views work with: the screen's lifecycle (to observe the game) and its context.
 */
package cybemex.project.hig.sud

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

class SudRoomViewContext(val context: FragmentActivity) : LifecycleOwner by context
