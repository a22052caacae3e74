/*
 * A confirm dialog built on the common layout. Its width is sized once in init, and the cancel
 * button only dismisses it. The setters return the same instance, so calls can be chained. The
 * confirm action runs its listener and then dismisses the dialog.
 */
package cybemex.project.common.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.R
import com.garteria.view.DensityUtils

class ConfirmDialog(context: Context) : SafeDialog(context, R.style.DarkDialog) {

    private val dialogMaxWidth = DensityUtils.dp2px(355f)

    init {
        setContentView(R.layout.layout_dialog_common)
        // If there is no window, the layout keeps its default width.
        window?.run {
            val percent25 = (DensityUtils.getScreenWidth() * 0.25f).toInt()
            // Example: a 1080 px screen with dp2px(355) = 1065 leaves 15 px, which is not above
            // 270 (25%). The width therefore becomes 864 (80%).
            if (DensityUtils.getScreenWidth() - dialogMaxWidth > percent25) {
                attributes.width = dialogMaxWidth
            } else {
                attributes.width = (DensityUtils.getScreenWidth() * 0.8f).toInt()
            }
        }

        findViewById<TextView>(R.id.dialog_cancel).setOnClickListener {
            dismiss()
        }
    }

    fun addConfirmAction(listener: View.OnClickListener): ConfirmDialog {
        // Calling this again replaces the previous listener. The listener runs before the dialog
        // dismisses.
        findViewById<TextView>(R.id.dialog_confirm).setOnClickListener {
            listener.onClick(it)
            dismiss()
        }
        return this
    }

    fun setContent(content: String): ConfirmDialog {
        findViewById<TextView>(R.id.dialog_content).text = content
        return this
    }

    fun setTitle(title: String): ConfirmDialog {
        findViewById<TextView>(R.id.dialog_title).text = title
        return this
    }

    override fun release() {

    }
}
