/*
 * Shows the room's gift messages in a recycler view backed by the data manager's roomGiftMessage
 * list, with no buttons or scroll listeners. The adapter is created in onCreateView and destroyed
 * in onDestroyView. Calling getMessageAdapter before the first onCreateView throws, because the
 * adapter is lateinit.
 */
package app.voice.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.R
import com.cybemex.lib_common.chat.view.FlexibleRecycleView
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import cybemex.project.voice.adapter.MessageAdapterNew
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager

class VoiceGiftFragment : LantaRenFragmentBase() {

    private lateinit var mGiftMessageView: FlexibleRecycleView

    private lateinit var mAdapter: MessageAdapterNew

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view: View = inflater.inflate(R.layout.fragment_voice_gift_msg_pager, null)
        mGiftMessageView = view.findViewById<FlexibleRecycleView>(R.id.message_view)!!
        mGiftMessageView.layoutManager = WrapContentLinearLayoutManager(context)
        // This adapter constructor takes no tip view and no number argument, unlike the one on the
        // all-messages page.
        mAdapter = MessageAdapterNew("VoiceGift", context, mGiftMessageView, LantaRenDataSourceManager.getInstance().roomGiftMessage)
        mGiftMessageView.adapter = mAdapter
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mAdapter.destroy()
    }

    fun getMessageAdapter(): MessageAdapterNew {
        return mAdapter
    }
}
