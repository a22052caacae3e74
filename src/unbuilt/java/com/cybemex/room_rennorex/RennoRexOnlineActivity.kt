/*
 * Shows a full-screen list of users drawn from a RennoRexContext that start() hands over. Tapping
 * a user passes that user to the context's selectUser and closes the screen. onCreate sets up the
 * layout before calling init(), which reads the context back and closes the screen at once if none
 * is present.
 */
package com.cybemex.room_rennorex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding.ActivityRennoRexOnlineBinding
import app.view.WindowUtils
import com.garteria.transport.TransportHelper
import cybemex.project.common.activity.SafeActivity
import com.cybemex.room_rennorex.context.RennoRexContext
import rennorex.adapter.RennoRexUserAdapter

class RennoRexOnlineActivity : SafeActivity() {
    private lateinit var binding: ActivityRennoRexOnlineBinding

    private var rennoRexContext: RennoRexContext? = null

    companion object {
        private const val TAG = "RennoRexOnlineActivity"

        fun start(context: Context, rennoRexContext: RennoRexContext) {
            // The context travels through TransportHelper under TAG, not as an Intent extra;
            // init() reads it back with the same key.
            TransportHelper.putTransportable(TAG, rennoRexContext)
            val i = Intent(context, RennoRexOnlineActivity::class.java)
            context.startActivity(i)
        }
    }

    private fun init() {
        rennoRexContext = TransportHelper.getTransport(TAG) as RennoRexContext?
        if (rennoRexContext == null) {
            // With no context there is nothing to list, so the screen closes before the adapter
            // and back button are wired.
            finish()
            return
        }
        // selectUser runs before finish(), so the choice reaches the shared context before the
        // screen closes.
        binding.recyclerView.adapter = RennoRexUserAdapter(rennoRexContext!!, onUserClick = {
            rennoRexContext?.selectUser(it)
            finish()
        })
        binding.ivBack.setOnClickListener { onBackPressed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before init(), which reads recyclerView and ivBack from it.
        binding = ActivityRennoRexOnlineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        WindowUtils.setTransparentStatusBar(window)
        window.setBackgroundDrawableResource(R.drawable.trancparent_bg);
        init()
    }
}
