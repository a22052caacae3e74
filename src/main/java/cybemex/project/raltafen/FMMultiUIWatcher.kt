/*
 * Builds the multi-seat room screen from the views under contentView and connects it to the room
 * controller, the chat repository and two event buses. Construction creates five sub-views (title,
 * resume, guest, notice and action), then registers this watcher with EventBus, RxToolKit streams,
 * the controller's listener list and ChatRepository. Incoming events go to the sub-views, to
 * RoomSocketEngineHelper sends, to RedPacketServiceHelper or to a chat dialog. destroy() must be
 * called to unregister from EventBus, ChatRepository and the controller and to destroy each
 * sub-view.
 */
package cybemex.project.raltafen

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import lifecycle.Destroyable
import app.chat.listener.ChatMessageListener
import app.chat.listener.ChatRepository
import app.event.Lifecycle2
import app.event.PageTypes
import app.event.Payloads
import app.room2.DefaultRoomEventListener
import app.room2.LantaRenController2
import app.toolkit.LogUtils
import app.toolkit.RxToolKit
import com.R
import com.cybemex.lib_common.old.common.exhibition.ExhibitionEvents
import com.cybemex.lib_common.old.effect.RoomLevelEffect
import com.cybemex.lib_common.old.effect.view.RoomEffectsViewGroup
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.action.ServerActionChat
import com.cybemex.lib_common.old.model.action.ServerActionRedpacketGrab
import com.cybemex.lib_common.old.model.action.ServerActionSendPacket
import com.cybemex.lib_datasource.GlobalUserState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import cybemex.project.raltafen.ui.FMGuestView
import cybemex.project.raltafen.ui.FMMultiActionView
import cybemex.project.raltafen.ui.FMMultiNoticeView
import cybemex.project.raltafen.ui.FMResumeView
import cybemex.project.raltafen.ui.FMTitleView
import cybemex.project.voice.dialog.TemporaryMsgDialog
import cybemex.project.voice.gif.BasicComponent
import utils.RedPacketServiceHelper
import java.util.Date

/**
 * The controller passed in is shared with every sub-view, so they all read and drive the same room
 * state.
 */
class FMMultiUIWatcher(private val contentView: View,
                       private val mRaltaFenContext: LantaRenController2) : BasicComponent(), ChatMessageListener, Destroyable {

    private val fmActionContainer: View? = contentView.findViewById(R.id.rl_action)

    /**
     * Each container is looked up with !!, so a layout without one of these ids throws
     * NullPointerException while the watcher is being constructed.
     */
    private val fmTitleView: FMTitleView = FMTitleView(contentView.findViewById<View>(R.id.fm_title_container)!!, mRaltaFenContext, contentView)
    private val fmResumeView: FMResumeView = FMResumeView(contentView.findViewById<View>(R.id.fm_resume_container)!!, mRaltaFenContext)
    val fmGuestView: FMGuestView = FMGuestView(contentView.findViewById<View>(R.id.fm_guest_container)!!, mRaltaFenContext)
    /**
     * Unlike the other sub-views, the notice view gets the whole content view rather than a
     * container.
     */
    private val fmNoticeView: FMMultiNoticeView = FMMultiNoticeView(contentView, mRaltaFenContext)
    private val fmActionView: FMMultiActionView = FMMultiActionView(contentView.findViewById<View>(R.id.fm_action_container)!!, mRaltaFenContext)

    private val mRoomEffectsView = contentView.findViewById<RoomEffectsViewGroup>(R.id.effectsExpression)

    /**
     * Red packets received from the controller go to RedPacketServiceHelper together with the
     * room's id, name and type. Grab results are handed to RxToolKit.register.
     */
    private val emptyRaltaFenObserver = object:DefaultRoomEventListener() {

        override fun onReceiveRedPacket(serverAction: ServerActionSendPacket) {
            super.onReceiveRedPacket(serverAction)
            // The room name is the LiveData's value when the packet arrives, and it is null if the
            // LiveData has never been set.
            RedPacketServiceHelper.sendRedPacketWithDetails(contentView.context, serverAction.packet_id, serverAction.title, serverAction.avatar, serverAction.name, mRaltaFenContext.getRoomId(), mRaltaFenContext.getRoomNameLive().value,
                    mRaltaFenContext.getRoomType(), serverAction.msgkey, serverAction.special_type)
        }

        override fun onReceiveRedPacketGrab(serverAction: ServerActionRedpacketGrab) {
            RxToolKit.register(serverAction)
        }
    }

    init {
        setUpKeyboard()
        EventBus.getDefault().register(this)
        initSocketSendGiftListener()
        subscribeEvent()
        bindData()
        // The seat position, role and up-seat flag are sent once, at construction. Nothing in this
        // class sends them again when the seat changes.
        RoomLevelEffect.postContextData(mRaltaFenContext.getSelfPosition(), mRaltaFenContext.getSelfRole(), mRaltaFenContext.selfIsUpSeat())
        ChatRepository.addListener(this)
        // The repository is set up for the current room id and the globally logged-in user id.
        // This happens after this watcher is added as a listener.
        ChatRepository.setup(mRaltaFenContext.getRoomId(), GlobalUserState.getGlobalState().getUserId())
        setUpThumbPosition()
    }

    private fun bindData() {
        mRaltaFenContext.observe(mRaltaFenContext.getRoomIdLive(), {

        })
    }

    /**
     * Four RxToolKit streams are tied to this watcher. OpenSendGiftEvent opens the gift activity.
     * Detail, basic and full page states go to the gift, card and souvenir send methods
     * respectively.
     */
    private fun initSocketSendGiftListener() {
        RxToolKit.createFromObject(this@FMMultiUIWatcher, ExhibitionEvents.OpenSendGiftEvent::class.java)
                .subscribe {
                    postSafely { FMSendGiftActivity.start(contentView.context) }
                }
                .start()


        RxToolKit.createFromObject(this@FMMultiUIWatcher, PageTypes.DetailPageState::class.java)
                .subscribe { state ->
                    postSafely {
                        // The send and each result are both wrapped in postSafely. The success and
                        // failure callbacks are nullable, so a state without a callback simply
                        // drops the result.
                        RoomSocketEngineHelper.SendGiftMessageEvent(state, { position, score ->
                            postSafely { state.getSuccessCallback()?.onResult(position, score) }
                        }, { position, score ->
                            postSafely { state.getFailureCallback()?.onResult(position, score) }
                        })
                    }
                }
                .start()

        RxToolKit.createFromObject(this@FMMultiUIWatcher, PageTypes.BasicPageState::class.java)
                .subscribe { state ->
                    postSafely {
                        RoomSocketEngineHelper.SendCardMessageEvent(state, { position, score ->
                            postSafely { state.getSuccessCallback()?.onResult(position, score) }
                        }, { position, score ->
                            postSafely { state.getFailureCallback()?.onResult(position, score) }
                        })
                    }
                }
                .start()

        RxToolKit.createFromObject(this@FMMultiUIWatcher, PageTypes.FullPageState::class.java)
                .subscribe { state ->
                    postSafely {
                        RoomSocketEngineHelper.SendSouvenirMessageEvent(state, { position, score ->
                            postSafely { state.getSuccessCallback()?.onResult(position, score) }
                        }, { position, score ->
                            postSafely {
                                state.getFailureCallback()?.onResult(position, score)

                            }
                        })
                    }
                }
                .start()
    }


    private fun setUpKeyboard() {
        // A tap anywhere on the root view dismisses the keyboard. A failure from the input manager
        // is only logged, and hideInput still runs because it sits outside the try.
        contentView.setOnClickListener {
            try {
                val imm = contentView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(contentView.windowToken, 0)
            } catch (e: Exception) {
                LogUtils.error("hideKeyBoard:", "error:" + e.message)
            }
            fmActionView.hideInput()
        }
    }

    private fun setUpThumbPosition() {
        // The like-view position is read once, 1000 ms after construction, and passed to the guest
        // view. This class never updates it again.
        postDelaySafely({
            fmGuestView.setThumbPosition(fmNoticeView.getLikeViewPosition())
        }, 1000L)
    }

    private fun subscribeEvent() {
        mRaltaFenContext.registerListener(emptyRaltaFenObserver)
    }

    /**
     * Runs on the main thread. The flag is shown in the notice view and also kept in the
     * controller's temp data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnEvent(event: Payloads.FlagHolder) {
        fmNoticeView.updateRedpacketNewStatus(event.flag)
        mRaltaFenContext.getTempData().setNewRedPacketStatus(event.flag)
    }


    /**
     * Undoes the construction-time registrations: EventBus, ChatRepository and the controller
     * listener. It also destroys all five sub-views, so none of them should be used afterwards.
     */
    override fun destroy() {
        super.destroy()
        RxToolKit.publish(this)
        EventBus.getDefault().unregister(this)
        fmGuestView.destroy()
        fmResumeView.destroy()
        fmNoticeView.destroy()
        fmActionView.destroy()
        fmTitleView.destroy()
        ChatRepository.removeListener(this)
        mRaltaFenContext.unregisterListener(emptyRaltaFenObserver)
    }


    /**
     * Only the action view receives activity results.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        fmActionView.onActivityResult(requestCode, resultCode, data)
    }

    override fun onReceiveApplySeatForBox(unReadCount: Int) {

    }

    /**
     * Back handling is left to the title view, which is given the callback to run.
     */
    fun onBackPress(onBackPress: () -> Unit) {
        fmTitleView.pressBack(onBackPress)
    }

    /**
     * The unread temporary-message count is shown by the notice view.
     */
    override fun onReceiveTempMsgForBox(unReadCount: Int) {
        fmNoticeView.updateMsgBoxUnread(unReadCount)
    }

    override fun onReceiveTempMsgForConversion(sender: String?, receive: String?, content: String?, image: String?) {

    }

    override fun onReceiveTempMsgForConversionList(
            fromUser: EnterRoomResult.EnterRoomUserItem,
            toUser: EnterRoomResult.EnterRoomUserItem,
            content: String,
            date: Date,
            unread: Boolean,
            lobby: Boolean
    ) {

    }

    override fun onReceiveTempMsgForDialog(self: EnterRoomResult.EnterRoomUserItem, other: EnterRoomResult.EnterRoomUserItem, serverActionChat: ServerActionChat) {
        ChatRepository.setCurrentConversation(ChatRepository.getCurrentConversation())
        // Each incoming temporary message of this kind opens a new dialog for the other user.
        TemporaryMsgDialog(contentView.context, other, serverActionChat).show()
    }

    /**
     * Runs on the main thread. Each Lifecycle2.StoppedState event asks the action view to send its
     * photo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendPicEvent(
            event: Lifecycle2.StoppedState
    ) {
        fmActionView.sendPhoto()
    }

}
