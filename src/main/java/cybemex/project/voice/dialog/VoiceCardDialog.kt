/*
 * The room card picked on VoiceCardDecorActivity, shown large: initData puts up the card's picture,
 * setListener says whether it may be put on (a card in use may not), and the use button hands the
 * tap to the listener set by setOnQuitRoomClickedListener (the screen sends the card and dismisses
 * this dialog once the server has answered).
 */
package cybemex.project.voice.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.R
import com.garteria.ImageLoader

class VoiceCardDialog(context: Context) : Dialog(context) {

    private val cardImage: ImageView
    private val useButton: Button
    private var onUseClicked: (() -> Unit)? = null

    init {
        setContentView(R.layout.dialog_voice_card)
        cardImage = findViewById<ImageView>(R.id.iv_card)!!
        useButton = findViewById<Button>(R.id.btn_use)!!
        useButton.setOnClickListener { onUseClicked?.invoke() }
    }

    fun initData(picUrl: String?) {
        ImageLoader.load(picUrl, cardImage)
    }

    fun setListener(canUse: Boolean) {
        useButton.visibility = if (canUse) View.VISIBLE else View.GONE
    }

    fun setOnQuitRoomClickedListener(listener: () -> Unit) {
        onUseClicked = listener
    }
}
