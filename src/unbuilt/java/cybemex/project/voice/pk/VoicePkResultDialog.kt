/*
 * Shows a full-screen, non-cancelable dialog listing popularity results in a RecyclerView with 1dp
 * dividers. The list is handed over at construction and fed to a PkResultAdapter, and the close
 * icon is the only way to dismiss it.
 */
package cybemex.project.voice.pk

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.R
import com.garteria.view.DensityUtils
import com.cybemex.lib_common.old.model.voice.model.VoicePopularBean

import java.util.ArrayList

import cybemex.project.common.dialog.SafeDialog
import cybemex.project.common.utils.Utils
import cybemex.project.common.view.RecycleViewDivider

class VoicePkResultDialog(mContext: Context, list: ArrayList<VoicePopularBean>?) : SafeDialog(mContext, R.style.radius_dialog_material) {
    private var ivClose: ImageView
    private var recyclerViewResults: RecyclerView

    init {
        // Back presses and outside taps are ignored, so only the close icon dismisses the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_voice_pk_result_dialog, null)
        view.apply {
            setFocusable(true)
            setFocusableInTouchMode(true)
        }
        setContentView(view)
        // These lookups depend on setContentView having run first, or no views would be found.
        ivClose = findViewById(R.id.iv_pk_close)
        ivClose.setOnClickListener { dismiss() }
        recyclerViewResults = findViewById(R.id.recycler_view_result)
        // DensityUtils converts 1dp to pixels, so the divider thickness scales with screen
        // density.
        recyclerViewResults.addItemDecoration(RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, DensityUtils.dip2px(1f), Color.parseColor("#eeeeee")))
        // With a null list no adapter is set, and the list stays empty.
        list?.apply {
            recyclerViewResults.adapter = PkResultAdapter(this, true)
        }

        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        window?.setLayout(-1, -1)
        Utils.setWindowStatusBarColor(this, com.R.color.color_00000000)
    }


    override fun show() {
        super.show()
        Log.e("VoicePkResultDialog", "run show")
    }


    override fun release() {

    }
}
