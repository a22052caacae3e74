/*
 * Shows the room's full message list with a jump-to-bottom button, a new-message tip and, for the
 * room master, a clear-messages button. onCreateView inflates the layout, looks up the views and
 * builds the adapter over the data manager's roomAllMessage list. It then wires the listeners and
 * registers for Holder.Marker events. Scroll and keyboard callbacks from the list keep the
 * adapter's isScrollToBottom and isScrollToBottomBySelf flags in step and decide when to scroll
 * back down. The adapter is destroyed together with the view.
 */
package app.voice.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.event.Holder
import app.toolkit.RxToolKit
import app.toolkit.ToastUtils
import com.R
import com.cybemex.lib_common.chat.view.FlexibleRecycleView
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import cybemex.project.common.utils.MessageUtils
import cybemex.project.voice.adapter.MessageAdapterNew
import cybemex.project.voice.dialog.VoiceSureDialog
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager
import cybemex.project.voice.utils.PositionHelper

class VoiceAllMessageFragment : LantaRenFragmentBase() {

    companion object {

        /**
         * The master role is checked again when the user confirms, not only through the button's
         * visibility. A user who is not master gets a toast and no socket request.
         */
        private fun clearWhisperMessages() {
            if (PositionHelper.isMaster()) {
                RoomSocketEngineHelper.sendDropMsg("all")
            } else {
                ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_whisper_mode_not_master))
            }
        }
    }

    private lateinit var mAllMessageView: FlexibleRecycleView
    private lateinit var mAdapter: MessageAdapterNew

    private lateinit var mButtonBottom: ImageView
    private var clearMsgButton: ImageView? = null

    private lateinit var mTvNewMessageTips: AppCompatTextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // With a null parent, the root's layout params are not resolved against the container.
        val view = inflater.inflate(R.layout.fragment_voice_all_msg_pager, null)

        // The order matters: initRecyclerView uses views found by initView, and initListener
        // dereferences both the views and the adapter.
        initView(view);
        initRecyclerView();
        updateClearMsgButton(LantaRenDataSourceManager.getInstance().selfIsMaster())
        initListener()
        subscribeEvent()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A recreated view gets a fresh adapter from onCreateView.
        mAdapter.destroy()
    }

    fun getMessageAdapter(): MessageAdapterNew {
        return mAdapter
    }

    fun initListener() {
        mButtonBottom.setOnClickListener {
            // The button is hidden at once instead of waiting for onSlideEnd to report the bottom.
            mAdapter.toBottom()
            hideToBottom()
        }

        clearMsgButton?.setOnClickListener {
            showClearMsgDialog()
        }

        mTvNewMessageTips.setOnClickListener {
            // The tip is not hidden here; onSlideToBottom hides it once the list reaches the end.
            mAdapter.toBottom()
        }

        // 监听滑动状态 用来隐藏到底部按钮
        mAllMessageView.setObserver(object : FlexibleRecycleView.FlexibleRecycleViewObserver {
            override fun onTouched() {}

            override fun onEndTouch() {}

            override fun onSlideEnd(isScrollToBottom: Boolean) {
                if (isScrollToBottom) {
                    hideToBottom();
                } else {
                    showToBottom();
                }
                // Stored on the adapter so that the keyboard callbacks and updateNewMessageTips
                // can tell whether the list sits at the bottom.
                mAdapter.isScrollToBottom = isScrollToBottom;
            }

            override fun onKeyBoardShow() {
                // Showing the keyboard clears the self-scroll flag. If the list was at the bottom,
                // a scroll back there is posted with a 50 ms delay rather than run at once.
                mAdapter.isScrollToBottomBySelf = false;
                if (mAdapter.isScrollToBottom) {
                    post(Runnable { scrollToBottomAfterShow() }, 50L);
                }
            }

            override fun onKeyBoardDismiss() {
                // Because onKeyBoardShow clears this flag, the list only re-scrolls on dismiss if
                // something set the flag again in between.
                if (mAdapter.isScrollToBottomBySelf) {
                    post(Runnable { scrollToBottomAfterDismiss() }, 50L);
                }
            }

            override fun onScrollStopped() {}

            override fun onScrolled(dx: Int, dy: Int) {
            }

            override fun onSlideToBottom() {
                // Reaching the bottom resets the adapter's unread counter.
                mAdapter.mNewMsgNum = 0
                mTvNewMessageTips.visibility = View.GONE
            }

            private fun scrollToBottomAfterDismiss() {
                mAdapter.toBottom()
            }

            private fun scrollToBottomAfterShow() {
                mAdapter.toBottom()
            }
        })
    }

    private fun initView(view: View) {
        // The !! makes a missing required view fail here. clearMsgButton has no !! and may be
        // null, so every use of it is null-safe.
        mAllMessageView = view.findViewById(R.id.message_view)!!
        mButtonBottom = view.findViewById(R.id.btn_to_bottom)!!
        clearMsgButton = view.findViewById(R.id.iv_clear_msg)
        mTvNewMessageTips = view.findViewById(R.id.tv_new_message_tips)!!

        updateNewMessageTips();
    }

    private fun showClearMsgDialog() {
        // context!! throws if the fragment is detached when the dialog opens.
        val dialog = VoiceSureDialog(context!!)
        dialog.setTip(MessageUtils.getString(R.string.str_sure_clear_msg))
        dialog.setOnSureListener {
            clearWhisperMessages()
        }
        dialog.show()
    }

    private fun initRecyclerView() {
        mAllMessageView.layoutManager = WrapContentLinearLayoutManager(context)
        // The adapter binds to the shared roomAllMessage list and also receives the tip view, so
        // both the adapter and this fragment can change the tip's visibility.
        mAdapter = MessageAdapterNew("VoiceAll", context, mAllMessageView, mTvNewMessageTips, 3, LantaRenDataSourceManager.getInstance().roomAllMessage)
        mAllMessageView.adapter = mAdapter
    }

    fun showToBottom() {
        mButtonBottom.visibility = View.VISIBLE
    }

    fun hideToBottom() {
        mButtonBottom.visibility = View.GONE
    }

    private fun subscribeEvent() {
        // This fragment is registered as the owner, and each Holder.Marker event re-evaluates the
        // tip.
        RxToolKit.createFromObject(this, Holder.Marker::class.java)
                .action {
                    onMessageEvent(it)
                }
                .register()
    }

    /**
     * @param isMaster  自己是否为房主
     */
    fun updateClearMsgButton(isMaster: Boolean) {
        if (isMaster) {
            clearMsgButton?.visibility = View.VISIBLE
        } else {
            clearMsgButton?.visibility = View.GONE
        }
        // The label beside the button copies the button's visibility, or is hidden when the button
        // is absent. During onCreateView the fragment's view is still null, so the label is left
        // unchanged then.
        view?.findViewById<View>(R.id.iv_clear_msg_word)?.visibility = clearMsgButton?.visibility ?: View.GONE
    }

    private fun onMessageEvent(marker: Holder.Marker) {
        updateNewMessageTips()
    }

    // 视图或适配器尚未初始化时不做处理
    private fun updateNewMessageTips() {
        if (LantaRenDataSourceManager.getInstance().roomConfig != null && this::mTvNewMessageTips.isInitialized && this::mAdapter.isInitialized) {
            // Example: with msg_dis_type 0 and the user scrolled up, the tip shows. Any other
            // type, or being at the bottom, hides it.
            if (LantaRenDataSourceManager.getInstance().roomConfig.msg_dis_type == 0 && !mAdapter.isScrollToBottom) {
                mTvNewMessageTips.visibility = View.VISIBLE
            } else {
                mTvNewMessageTips.visibility = View.GONE
            }
        }
    }
}
