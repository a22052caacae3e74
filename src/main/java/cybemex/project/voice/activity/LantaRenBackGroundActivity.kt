package cybemex.project.voice.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import app.lantaren.RoomApi
import app.toolkit.UiThread2
import com.R
import cybemex.project.common.activity.SafeActivity

/**
 * The room's background (the settings sheet's background row, for the master): the room's
 * current background and the default ones the server offers (`RoomApi.getRoomBackground`).
 */
class LantaRenBackGroundActivity : SafeActivity() {

    companion object {
        private const val ROOM_ID = "room_id"
        private const val ROOM_TYPE = "room_type"

        @JvmStatic
        fun Launch(context: Context, roomId: String?, roomType: String?) {
            val intent = Intent(context, LantaRenBackGroundActivity::class.java)
            intent.putExtra(ROOM_ID, roomId)
            intent.putExtra(ROOM_TYPE, roomType)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        val title = TextView(this)
        title.setText(R.string.str_voice_room_background)
        list.addView(title)
        setContentView(list)
        RoomApi.getRoomBackground(intent.getStringExtra(ROOM_ID)) { result, _ ->
            UiThread2.postSafely {
                if (result == null) return@postSafely
                result.current?.url?.let { list.addView(TextView(this).apply { text = it }) }
                result.default_bg?.forEach { url -> list.addView(TextView(this).apply { text = url }) }
            }
        }
    }
}
