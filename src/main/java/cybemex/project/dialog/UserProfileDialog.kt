/*
 * A room user's card (the built UserDetailDialog), opened at the user's seat.
 */
package cybemex.project.dialog

import android.content.Context
import app.dialogs.UserDetailDialog
import com.cybemex.lib_common.old.model.EnterRoomResult

class UserProfileDialog(context: Context, userId: String, config: ProfileDialogConfig, val item: EnterRoomResult.EnterRoomUserItem?) :
    UserDetailDialog(context, userId, config.position)
