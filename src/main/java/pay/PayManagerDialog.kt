/*
 * Shows a non-cancelable dialog that lists orders and reports the user's choice to an optional
 * listener. The init block inflates the layout, wires the two buttons, and gives the adapter the
 * same order list that the confirm callback later receives. Each button notifies the listener
 * first and then dismisses. release() drops the listener, so any later click only dismisses.
 */
package pay

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.common.dialog.SafeDialog
import com.cybemex.lib_common.old.common.pay.google.GooglePayManager

class PayManagerDialog(context: Context, data: List<GooglePayManager.PayOrderHolder>, observer: PayManagerDialogListener?) : SafeDialog(context, R.style.DarkDialog) {

    private lateinit var confirmButton: View
    private lateinit var cancelButton: View
    private lateinit var recyclerView: RecyclerView

    private var items: List<GooglePayManager.PayOrderHolder> = data
    private var listener: PayManagerDialogListener? = observer

    private fun onConfirmClick(dialog: PayManagerDialog, view: View) {
        dialog.listener?.onPayManagerDialogConfirm(dialog.items)
        dialog.dismiss()
    }

    private fun onCancelClick(dialog: PayManagerDialog, view: View) {
        dialog.listener?.onPayManagerDialogCancel()
        dialog.dismiss()
    }

    init {
        this.setContentView(R.layout.dialog_google_pay_manager)

        // These lookups are non-null asserted, so a layout without these ids throws during
        // construction.
        confirmButton = this.findViewById<View>(R.id.btn_yes)!!
        confirmButton.setOnClickListener { v -> onConfirmClick(this, v) }
        cancelButton = this.findViewById<View>(R.id.btn_no)!!
        cancelButton.setOnClickListener { v -> onCancelClick(this, v) }

        recyclerView = this.findViewById<RecyclerView>(R.id.recyclerview)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = PayManagerAdapter(items)

        // Back presses and outside taps are disabled, so the dialog closes only through the two
        // buttons.
        this.setCancelable(false)
    }

    override fun release() {
        listener = null
    }
}
