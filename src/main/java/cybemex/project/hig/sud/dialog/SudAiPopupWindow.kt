/*
 * Shows a focusable popup with three AI level options. Tapping one reports a fixed level to the
 * callback given through setSelectCallback, then closes the popup. The callback must be set before
 * the user taps, because a level chosen earlier is not kept.
 */
package cybemex.project.hig.sud.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.R
import cybemex.project.common.hint.SafePopWindow

/**
 * Popup for choosing the level of an added AI player.
 */
class SudAiPopupWindow(context: Context?) : SafePopWindow(context) {
    // Receives the chosen level: 1 simple, 2 moderate, 3 difficult
    private var selectCallback: ((Int) -> Unit)? = null

    override fun onReleased() {
    }

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_sud_ai, null, false)
        isFocusable = true
        // A fully transparent drawable, so only the inflated layout is visible.
        setBackgroundDrawable(ColorDrawable(0x00000000))

        val simpleAi = contentView.findViewById<TextView>(R.id.add_ai_simple)!!
        val moderateAi = contentView.findViewById<TextView>(R.id.add_ai_moderate)!!
        val difficultyAi = contentView.findViewById<TextView>(R.id.add_ai_difficulty)!!


        simpleAi.setOnClickListener { handleSimpleClick(it) }
        moderateAi.setOnClickListener { handleModerateClick(it) }
        difficultyAi.setOnClickListener { handleDifficultyClick(it) }
    }

    private fun handleSimpleClick(view: View) {
        // With no callback set, the tap only dismisses the popup and no level is reported.
        selectCallback?.invoke(1)
        dismiss()
    }

    private fun handleModerateClick(view: View) {
        selectCallback?.invoke(2)
        dismiss()
    }

    private fun handleDifficultyClick(view: View) {
        selectCallback?.invoke(3)
        dismiss()
    }

    /**
     * Replaces any earlier callback, so only the latest one receives levels.
     */
    fun setSelectCallback(callback: (Int) -> Unit) {
        this.selectCallback = callback
    }

}
