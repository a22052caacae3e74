package cybemex.project.hig.bounty.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.R

/**
 * Tells the user that this tournament takes no sign-up from them (a tournament whose sign-up is
 * kept to a list of users the user is not on); its button closes it.
 */
class UnableSignupDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bounty_unable_signup)
        findViewById<View>(R.id.btn_sure)?.setOnClickListener { dismiss() }
    }
}
