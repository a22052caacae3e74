/*
 * Connects a room screen's child views to room, chat, gift and keyboard events, and removes those
 * connections again on teardown. The constructor finds each container in contentView and builds
 * the title, resume, guest, notice and action views over them. It then registers with the keyboard
 * height manager, EventBus, several RxToolKit streams, the room controller and ChatRepository.
 * Send requests for gifts, messages, cards and souvenirs are passed to RoomSocketEngineHelper, and
 * each result is posted back to the callbacks on the request. destroy has to be called to undo
 * every registration made in init and to destroy the child views.
 */
package cybemex.project.raltafen

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import com.garteria.view.keyboard.KeyboardHeightManager
import com.cybemex.lib_common.old.common.exhibition.ExhibitionEvents
import com.cybemex.lib_common.old.effect.RoomLevelEffect
import com.cybemex.lib_common.old.effect.view.RoomEffectsViewGroup
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.action.ServerActionChat
import com.cybemex.lib_common.old.model.action.ServerActionRedpacketGrab
import com.cybemex.lib_common.old.model.action.ServerActionSendPacket
import com.cybemex.lib_datasource.GlobalUserState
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
import utils.RedPacketServiceHelper
import cybemex.project.raltafen.ui.FMActionView
import cybemex.project.raltafen.ui.FMGuestView
import cybemex.project.raltafen.ui.FMNoticeView
import cybemex.project.raltafen.ui.FMResumeView
import cybemex.project.raltafen.ui.FMTitleView
import cybemex.project.voice.dialog.TemporaryMsgDialog
import cybemex.project.voice.gif.BasicComponent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

class FMUIWatcher(private val contentView: View, private val mRaltaFenContext: LantaRenController2)
  : BasicComponent(), ChatMessageListener, Destroyable {

  /** room ui */
  private val fmActionContainer = contentView.findViewById<View>(com.R.id.rl_action)!!
  private val fmTitleView = FMTitleView(contentView.findViewById<View>(com.R.id.fm_title_container)!!, mRaltaFenContext, contentView)
  private val fmResumeView = FMResumeView(contentView.findViewById<View>(com.R.id.fm_resume_container)!!, mRaltaFenContext)
  val fmGuestView = FMGuestView(contentView.findViewById<View>(com.R.id.fm_guest_container)!!, mRaltaFenContext)
  private val fmNoticeView = FMNoticeView(contentView, mRaltaFenContext)
  private val fmActionView = FMActionView(contentView.findViewById<View>(com.R.id.fm_action_container)!!, mRaltaFenContext)
  private val mRoomEffectsView = contentView.findViewById<RoomEffectsViewGroup>(com.R.id.effectsExpression)
  /**
   * The listener is kept so that destroy can unregister the same instance that setUpKeyboard
   * added.
   */
  private var keyboardHeightListener: KeyboardHeightManager.OnKeyboardHeightListener? = null


  /**
   * This listener is registered in subscribeEvent and unregistered in destroy. It overrides only
   * the two red packet callbacks; all other room events keep DefaultRoomEventListener's behaviour.
   */
  private val emptyRaltaFenObserver = object : DefaultRoomEventListener() {
    override fun onReceiveRedPacket(serverAction: ServerActionSendPacket) {
      super.onReceiveRedPacket(serverAction)
      // The packet is sent with the current room id, the room name read from the live data at this
      // moment (null if none has been set), and the local user id.
      RedPacketServiceHelper.sendRedPacketWithDetails(contentView.context, serverAction.packet_id
          , serverAction.title, serverAction.avatar, serverAction.name
          , mRaltaFenContext.getRoomId(), mRaltaFenContext.getRoomNameLive().value
          , mRaltaFenContext.getSelfUserId(), serverAction.msgkey, serverAction.special_type
      )
    }

    override fun onReceiveRedPacketGrab(serverAction: ServerActionRedpacketGrab) {
      // Grab actions are not routed through RedPacketServiceHelper; the action object is handed to
      // RxToolKit.register instead.
      RxToolKit.register(serverAction)
    }
  }

  init {
    setUpKeyboard()
    EventBus.getDefault().register(this)
    initSocketSendGiftListener()
    subscribeEvent()
    bindData()
    // The self position, role and seat state are posted to RoomLevelEffect only once, at
    // construction. Later changes are not re-posted from this class.
    RoomLevelEffect.postContextData(
        mRaltaFenContext.getSelfPosition(),
        mRaltaFenContext.getSelfRole(),
        mRaltaFenContext.selfIsUpSeat()
    )
    ChatRepository.addListener(this)
    // The room id comes from the controller, but the user id comes from the global user state.
    ChatRepository.setup(mRaltaFenContext.getRoomId(), GlobalUserState.getGlobalState().getUserId())
    setUpThumbPosition()

  }

  private fun bindData() {
    with(mRaltaFenContext) {
      observe(getRoomIdLive()) {
      }
    }
  }


  /**
   * Each of the four streams is created with this as the key and started immediately. Every
   * handler runs inside postSafely. Each result callback is posted again and called only when it
   * is non-null, so a request without a success or failure callback simply gets no answer.
   */
  private fun initSocketSendGiftListener() {
    /**
     * send gift about
     */
    RxToolKit.createFromObject(this, ExhibitionEvents.OpenSendGiftEvent::class.java).subscribe {
      postSafely {
        FMSendGiftActivity.start(contentView.context)
      }
    }.start()

    /**
     * send message about
     */
    RxToolKit.createFromObject(this, PageTypes.DetailPageState::class.java).subscribe { detailState ->
      postSafely {
        RoomSocketEngineHelper.SendGiftMessageEvent(detailState, { code, message ->
          postSafely {
            if (detailState.getSuccessCallback() != null) {
              detailState.getSuccessCallback().onResult(code, message)
            }
          }
        }, { code, message ->
          postSafely {
            if (detailState.getFailureCallback() != null) {
              detailState.getFailureCallback().onResult(code, message)
            }
          }
        })
      }
    }.start()


    /**
     * send card about
     */
    RxToolKit.createFromObject(this, PageTypes.BasicPageState::class.java).subscribe { cardState ->
      postSafely {
        RoomSocketEngineHelper.SendCardMessageEvent(cardState, { code, message ->
          postSafely {
            if (cardState.getSuccessCallback() != null) {
              cardState.getSuccessCallback().onResult(code, message)
            }
          }
        }, { code, message ->
          postSafely {
            if (cardState.getFailureCallback() != null) {
              cardState.getFailureCallback().onResult(code, message)
            }
          }
        })
      }
    }.start()


    /**
     * send shang bang about
     */
    RxToolKit.createFromObject(this, PageTypes.FullPageState::class.java).subscribe { souvenirState ->
      postSafely {
        RoomSocketEngineHelper.SendSouvenirMessageEvent(souvenirState, { code, message ->
          postSafely {
            if (souvenirState.getSuccessCallback() != null) {
              souvenirState.getSuccessCallback().onResult(code, message)
            }
          }
        }, { code, message ->
          postSafely {
            if (souvenirState.getFailureCallback() != null) {
              souvenirState.getFailureCallback().onResult(code, message)
            }
          }
        })
      }
    }.start()
  }

  private fun setUpKeyboard() {
    // Tapping the root view hides the soft keyboard. Any exception from the lookup or hide call is
    // logged and not rethrown, so the action view's input is hidden in either case.
    contentView.setOnClickListener {
      try {
        val imm = contentView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(contentView.getWindowToken(), 0)
      } catch (e: Exception) {
        LogUtils.error("hideKeyBoard:", "error:${e.message}");
      }
      fmActionView.hideInput()
    }
    val listener = object : KeyboardHeightManager.OnKeyboardHeightListener {
      override fun onDismiss() {
        // This relies on the action container having RelativeLayout params; any other params type
        // throws a ClassCastException here and in onShow.
        val params = fmActionContainer.layoutParams as RelativeLayout.LayoutParams
        params.bottomMargin = 0
        fmActionContainer.layoutParams = params
        fmActionContainer.requestLayout()
      }

      // For example, onShow(800) lifts the action bar 800 pixels above the bottom edge, and
      // onDismiss puts it back at 0.
      override fun onShow(bottomMargin: Int) {
        val params = fmActionContainer.layoutParams as RelativeLayout.LayoutParams
        params.bottomMargin = bottomMargin
        fmActionContainer.layoutParams = params
        fmActionContainer.requestLayout()
      }
    }
    keyboardHeightListener = listener
    KeyboardHeightManager.INSTANCE.addListener(listener)
  }

  private fun setUpThumbPosition() {
    // The like view's position is read one second after construction, not at once. The guest view
    // receives whatever position the notice view reports at that moment.
    postDelaySafely({
      fmGuestView.setThumbPosition(fmNoticeView.getLikeViewPosition())
    }, 1000)
  }

  private fun subscribeEvent() {
    mRaltaFenContext.registerListener(emptyRaltaFenObserver)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun OnEvent(event: Payloads.FlagHolder) {
    fmActionView.updateRedpacketNewStatus(event.flag)
    fmNoticeView.updateRedpacketNewStatus(event.flag)
    mRaltaFenContext.getTempData().setNewRedPacketStatus(event.flag)
  }

  override fun destroy() {
    // This reverses each registration made in init. Clearing keyboardHeightListener means a second
    // call skips the keyboard unregister.
    super.destroy()
    // this is the same key the RxToolKit streams were created with in initSocketSendGiftListener.
    RxToolKit.publish(this)
    EventBus.getDefault().unregister(this)
    fmGuestView.destroy()
    fmResumeView.destroy()
    fmNoticeView.destroy()
    fmActionView.destroy()
    fmTitleView.destroy()
    ChatRepository.removeListener(this)
    mRaltaFenContext.unregisterListener(emptyRaltaFenObserver)
    keyboardHeightListener?.let { KeyboardHeightManager.INSTANCE.unregister(it) }
    keyboardHeightListener = null
  }

  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Activity results are forwarded only to the action view.
    fmActionView.onActivityResult(requestCode, resultCode, data)
  }

  fun onBackPress(onBackPress: (() -> Unit)) {
    // Back handling is left to the title view, which receives the caller's callback.
    fmTitleView.pressBack(onBackPress)
  }

  override fun onReceiveTempMsgForBox(unReadCount: Int) {
    // Only the unread count for the message box is used; the other ChatMessageListener callbacks
    // below do nothing except the dialog one.
    fmNoticeView.updateMsgBoxUnread(unReadCount)
  }

  override fun onReceiveTempMsgForConversion(sender: String?, receive: String?, content: String?, image: String?) {
    //nothing to do
  }

  override fun onReceiveApplySeatForBox(count: Int) {
    // nothing to do
  }

  override fun onReceiveTempMsgForConversionList(fromUser: EnterRoomResult.EnterRoomUserItem, toUser: EnterRoomResult.EnterRoomUserItem, content: String, date: Date, unread: Boolean, lobby: Boolean) {
    //nothing to do
  }

  override fun onReceiveTempMsgForDialog(self: EnterRoomResult.EnterRoomUserItem, other: EnterRoomResult.EnterRoomUserItem, serverActionChat: ServerActionChat) {
    ChatRepository.setCurrentConversation(ChatRepository.getCurrentConversation())
    // A temporary message dialog for the other user and this chat action is shown with the content
    // view's context.
    TemporaryMsgDialog(contentView.context, other, serverActionChat).show()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onSendPicEvent(event: Lifecycle2.StoppedState) {
    // When a Lifecycle2.StoppedState event arrives, the action view is told to send its photo.
    fmActionView.sendPhoto()
  }
}
