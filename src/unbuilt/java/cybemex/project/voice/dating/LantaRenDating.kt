/*
 * Runs the dating game panel of a voice room by turning server "blind_date" game action results
 * into screen state: the four step titles, a countdown, the start or next button, and five pair
 * slots. Each server action (start, select, result, chat, finish) maps to one public method, and
 * restoreState replays the same methods from a saved step after a refresh. Three fields carry
 * state between calls: datingType, which each button click sends to the server, isDatingActive,
 * which decides whether pair lookups for seat effects answer at all, and countDownTask. The
 * constructor registers a socket handler and an EventBus subscription, so onDestroy must be called
 * to remove both.
 */
package cybemex.project.voice.dating

import android.content.Context
import android.graphics.PointF
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.R
import app.toolkit.RxToolKit
import com.garteria.Logger
import com.garteria.ToastUtils
import com.garteria.view.ScreenUtils
import com.cybemex.lib_tools.view.LImageView
import com.mirezo.CollectionUtils

import cybemex.project.common.effect.PositionEffectHelper
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.model.RestoreResult
import com.cybemex.lib_common.old.model.action.ServerActionGameActionResult
import cybemex.project.common.tool.GsonUtils
import cybemex.project.common.utils.CountDownTaskManager.CountDownTask
import cybemex.project.common.utils.CountDownTaskManager.CountDownTaskListener
import cybemex.project.common.utils.MessageUtils
import cybemex.project.common.utils.SafeHandler
import cybemex.project.voice.api.VoiceSocketHelper
import cybemex.project.voice.component.VoiceMainViewUIAddChair
import cybemex.project.voice.config.LantaRenConfig
import cybemex.project.voice.handler.AbstractSocketMessageHandler
import cybemex.project.voice.handler.VoiceMessageBean
import cybemex.project.voice.handler.VoiceServerMessageHandler
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager

import events.RoomEvents

class LantaRenDating(private var voiceMainViewUI: VoiceMainViewUIAddChair) {

    /**
     * Holds the one running countdown. startCountDown cancels any earlier task before making a new
     * one, and stopDating cancels it, so two timers never write to datingTimeText at once.
     */
    private var countDownTask: CountDownTask?=null

    /**
     * Views are looked up once, at construction, through voiceMainViewUI. Each cast throws
     * ClassCastException if the id resolves to another view type.
     */
    private val datingTimeText = voiceMainViewUI.findDatingViewById(R.id.ltv_dating_time) as TextView
    private val datingNextButton = voiceMainViewUI.findDatingViewById(R.id.ltv_dating_next) as TextView
    private val datingPrepareLayout = voiceMainViewUI.findDatingById(R.id.cl_dating_prepare)
    private val briefOneTitle = voiceMainViewUI.findDatingViewById(R.id.ltv_dating_brief_one) as TextView
    private val briefTwoTitle = voiceMainViewUI.findDatingViewById(R.id.ltv_dating_brief_two) as TextView
    private val briefThreeTitle = voiceMainViewUI.findDatingViewById(R.id.ltv_dating_brief_three) as TextView
    private val briefFourTitle = voiceMainViewUI.findDatingViewById(R.id.ltv_dating_brief_four) as TextView
    private val briefOneImage = voiceMainViewUI.findDatingViewById(R.id.liv_dating_brief_one) as LImageView
    private val briefTwoImage = voiceMainViewUI.findDatingViewById(R.id.liv_dating_brief_two) as LImageView
    private val briefThreeImage = voiceMainViewUI.findDatingViewById(R.id.liv_dating_brief_three) as LImageView
    private val briefFourImage = voiceMainViewUI.findDatingViewById(R.id.liv_dating_brief_four) as LImageView
    /**
     * Slot 0 is used only when there is exactly one pair. Slots 1 to 4 hold two to four pairs, in
     * order.
     */
    private val voiceDating0Layout: ViewGroup = voiceMainViewUI.findDatingById(R.id.cl_voice_dating_0)
    private val voiceDating1Layout: ViewGroup = voiceMainViewUI.findDatingById(R.id.cl_voice_dating_1)
    private val voiceDating2Layout: ViewGroup = voiceMainViewUI.findDatingById(R.id.cl_voice_dating_2)
    private val voiceDating3Layout: ViewGroup = voiceMainViewUI.findDatingById(R.id.cl_voice_dating_3)
    private val voiceDating4Layout: ViewGroup = voiceMainViewUI.findDatingById(R.id.cl_voice_dating_4)
    /**
     * Each DatingSlot wraps one container. The lookups further down probe the slots in order 0 to
     * 4 and return the first hit.
     */
    private var datingSlot0 = DatingSlot(voiceDating0Layout)
    private var datingSlot1 = DatingSlot(voiceDating1Layout)
    private var datingSlot2 = DatingSlot(voiceDating2Layout)
    private var datingSlot3 = DatingSlot(voiceDating3Layout)
    private var datingSlot4 = DatingSlot(voiceDating4Layout)

    /**
     * Runs on RoomEvents.EffectCleared. It makes sure the button is in next mode, hides the
     * matching success view at the event's seat, and clears isDatingActive, so pair lookups return
     * null until a result or a restore sets the flag again.
     */
    private fun resetAfterEffect(position: Int) {
        showNextStep()
        hideMatchingSuccessView(position)
        isDatingActive = false
    }

    /**
     * Called from init only when CollectionUtils.isDefaultLanguage() is false. It swaps all four
     * step images for the _complex drawables.
     */
    private fun setBriefImages() {
        briefOneImage.setImageResource(R.drawable.ic_dating_one_complex)
        briefTwoImage.setImageResource(R.drawable.ic_dating_two_complex)
        briefThreeImage.setImageResource(R.drawable.ic_dating_three_complex)
        briefFourImage.setImageResource(R.drawable.ic_dating_four_complex)
    }

    /**
     * Copies the current layout params, so size and margins are kept, and pins the time text's
     * start, end and bottom to the given title. Passing ltv_dating_brief_two, for example, centres
     * the countdown just above the second title.
     */
    private fun constrainTimeView(id: Int) {
        val newLayoutParams = ConstraintLayout.LayoutParams(datingTimeText.layoutParams)
        newLayoutParams.startToStart = id
        newLayoutParams.endToEnd = id
        newLayoutParams.bottomToTop = id
        datingTimeText.layoutParams = newLayoutParams
    }

    /**
     * Gives all titles the same background and hides every step image, so the idle state marks no
     * step. Called from showStartButton.
     */
    private fun resetBriefViews() {
        briefOneTitle.setBackgroundResource(R.drawable.ic_dating_title_bg)
        briefTwoTitle.setBackgroundResource(R.drawable.ic_dating_title_bg)
        briefThreeTitle.setBackgroundResource(R.drawable.ic_dating_title_bg)
        briefFourTitle.setBackgroundResource(R.drawable.ic_dating_title_bg)
        briefOneImage.visibility = View.GONE
        briefTwoImage.visibility = View.GONE
        briefThreeImage.visibility = View.GONE
        briefFourImage.visibility = View.GONE
    }

    /**
     * Marks progress. Titles up to and including position get ic_dating_title_bg, later titles get
     * drawable_help_role_item_bg, only the image at position is shown, and the timer moves above
     * that title. For position 2, titles one to three are marked, title four is not, and image
     * three is visible. A position outside 0..3 only makes the titles visible.
     */
    private fun setBriefLayout(position: Int) {
        briefOneTitle.visibility = View.VISIBLE
        briefTwoTitle.visibility = View.VISIBLE
        briefThreeTitle.visibility = View.VISIBLE
        briefFourTitle.visibility = View.VISIBLE
        when (position) {
            0 -> {
                briefOneImage.visibility = View.VISIBLE
                briefTwoImage.visibility = View.GONE
                briefThreeImage.visibility = View.GONE
                briefFourImage.visibility = View.GONE
                briefOneTitle.setBackgroundResource(R.drawable.ic_dating_title_bg)
                briefTwoTitle.setBackgroundResource(R.drawable.drawable_help_role_item_bg)
                briefThreeTitle.setBackgroundResource(R.drawable.drawable_help_role_item_bg)
                briefFourTitle.setBackgroundResource(R.drawable.drawable_help_role_item_bg)
                constrainTimeView(R.id.ltv_dating_brief_one)
            }
            1 -> {
                briefOneImage.visibility = View.GONE
                briefTwoImage.visibility = View.VISIBLE
                briefThreeImage.visibility = View.GONE
                briefFourImage.visibility = View.GONE
                briefOneTitle.setBackgroundResource(R.drawable.ic_dating_title_bg)
                briefTwoTitle.setBackgroundResource(R.drawable.ic_dating_title_bg)
                briefThreeTitle.setBackgroundResource(R.drawable.drawable_help_role_item_bg)
                briefFourTitle.setBackgroundResource(R.drawable.drawable_help_role_item_bg)
                constrainTimeView(R.id.ltv_dating_brief_two)
            }
            2 -> {
                briefOneImage.visibility = View.GONE
                briefTwoImage.visibility = View.GONE
                briefThreeImage.visibility = View.VISIBLE
                briefFourImage.visibility = View.GONE
                briefOneTitle.setBackgroundResource(R.drawable.ic_dating_title_bg)
                briefTwoTitle.setBackgroundResource(R.drawable.ic_dating_title_bg)
                briefThreeTitle.setBackgroundResource(R.drawable.ic_dating_title_bg)
                briefFourTitle.setBackgroundResource(R.drawable.drawable_help_role_item_bg)
                constrainTimeView(R.id.ltv_dating_brief_three)
            }
            3 -> {
                briefOneImage.visibility = View.GONE
                briefTwoImage.visibility = View.GONE
                briefThreeImage.visibility = View.GONE
                briefFourImage.visibility = View.VISIBLE
                briefOneTitle.setBackgroundResource(R.drawable.ic_dating_title_bg)
                briefTwoTitle.setBackgroundResource(R.drawable.ic_dating_title_bg)
                briefThreeTitle.setBackgroundResource(R.drawable.ic_dating_title_bg)
                briefFourTitle.setBackgroundResource(R.drawable.ic_dating_title_bg)
                constrainTimeView(R.id.ltv_dating_brief_four)
            }
        }
    }

    private fun showMatchingSuccessView() {
        voiceMainViewUI.showMatchingSuccess()
    }

    private fun showPrepareLayout() {
        datingPrepareLayout.visibility = View.VISIBLE
    }

    /**
     * Puts the button in start mode. "start" becomes the datingType that the next click sends, the
     * timer is hidden and the step marks are cleared.
     */
    private fun showStartButton() {
        datingNextButton.text = MessageUtils.getString(R.string.text_start)
        datingType = "start"
        datingTimeText.visibility = View.GONE
        resetBriefViews()
    }

    /**
     * A hidden time text is what marks start mode. Only in that case is the button switched to
     * "next" and the timer shown, so the repeated calls from each stage leave the button
     * untouched.
     */
    private fun showNextStep() {
        if (datingTimeText.visibility == View.GONE) {
            datingNextButton.text = MessageUtils.getString(R.string.next_step)
            datingType = "next"
            datingTimeText.visibility = View.VISIBLE
        }
    }
    /**
     * True while pairs are shown. getPairPosition, getPairView, getActivePairView,
     * getAdjustedPosition and showEffectMessage all answer null or false while it is false.
     */
    private var isDatingActive = false

    /**
     * Each inner list is read as two user ids, [0] and [1]. A shorter inner list, or a pairs list
     * shorter than pairCount, throws IndexOutOfBoundsException. One pair goes to slot 0, while two
     * to four pairs fill slots 1..pairCount and leave slot 0 untouched. Slots shown by an earlier
     * call are not hidden here. A pairCount outside 1..4 only hides the prepare layout.
     */
    private fun showPairs(pairCount: Int, pairs: List<List<String>>) {
        hidePrepareLayout()
        when (pairCount) {
            1 -> {
                voiceDating0Layout.visibility = View.VISIBLE
                datingSlot0.bindPair(LantaRenDataSourceManager.getInstance().findUserById(pairs[0][0]), LantaRenDataSourceManager.getInstance().findUserById(pairs[0][1]))
            }
            2 -> {
                voiceDating1Layout.visibility = View.VISIBLE
                voiceDating2Layout.visibility = View.VISIBLE
                datingSlot1.bindPair(LantaRenDataSourceManager.getInstance().findUserById(pairs[0][0]), LantaRenDataSourceManager.getInstance().findUserById(pairs[0][1]))
                datingSlot2.bindPair(LantaRenDataSourceManager.getInstance().findUserById(pairs[1][0]), LantaRenDataSourceManager.getInstance().findUserById(pairs[1][1]))
            }
            3 -> {
                voiceDating1Layout.visibility = View.VISIBLE
                voiceDating2Layout.visibility = View.VISIBLE
                voiceDating3Layout.visibility = View.VISIBLE
                datingSlot1.bindPair(LantaRenDataSourceManager.getInstance().findUserById(pairs[0][0]), LantaRenDataSourceManager.getInstance().findUserById(pairs[0][1]))
                datingSlot2.bindPair(LantaRenDataSourceManager.getInstance().findUserById(pairs[1][0]), LantaRenDataSourceManager.getInstance().findUserById(pairs[1][1]))
                datingSlot3.bindPair(LantaRenDataSourceManager.getInstance().findUserById(pairs[2][0]), LantaRenDataSourceManager.getInstance().findUserById(pairs[2][1]))
            }
            4 -> {
                voiceDating1Layout.visibility = View.VISIBLE
                voiceDating2Layout.visibility = View.VISIBLE
                voiceDating3Layout.visibility = View.VISIBLE
                voiceDating4Layout.visibility = View.VISIBLE
                datingSlot1.bindPair(LantaRenDataSourceManager.getInstance().findUserById(pairs[0][0]), LantaRenDataSourceManager.getInstance().findUserById(pairs[0][1]))
                datingSlot2.bindPair(LantaRenDataSourceManager.getInstance().findUserById(pairs[1][0]), LantaRenDataSourceManager.getInstance().findUserById(pairs[1][1]))
                datingSlot3.bindPair(LantaRenDataSourceManager.getInstance().findUserById(pairs[2][0]), LantaRenDataSourceManager.getInstance().findUserById(pairs[2][1]))
                datingSlot4.bindPair(LantaRenDataSourceManager.getInstance().findUserById(pairs[3][0]), LantaRenDataSourceManager.getInstance().findUserById(pairs[3][1]))
            }
        }
    }

    /**
     * Receives the instance as a parameter. The delayed post in init calls it with this.
     */
    private fun restoreDatingFromRefresh(dating: LantaRenDating) {
        val dlindDate: RestoreResult.DlindDate = LantaRenDataSourceManager.getInstance().refreshDating
        dating.restoreState(dlindDate)
    }

    /**
     * Returns the first non-zero icon resource among slots 0 to 4 for the seat, or 0 when no slot
     * reports one. Feeds showEffectMessage.
     */
    private fun findSlotIconRes(position: Int): Int {
        if (datingSlot0.getIconRes(position) != 0) {
            return datingSlot0.getIconRes(position)
        }
        if (datingSlot1.getIconRes(position) != 0) {
            return datingSlot1.getIconRes(position)
        }
        if (datingSlot2.getIconRes(position) != 0) {
            return datingSlot2.getIconRes(position)
        }
        if (datingSlot3.getIconRes(position) != 0) {
            return datingSlot3.getIconRes(position)
        }
        if (datingSlot4.getIconRes(position) != 0) {
            return datingSlot4.getIconRes(position)
        }
        return 0
    }

    /**
     * Same first-non-zero probe as findSlotIconRes, but over label resources. The result is also
     * passed to PositionEffectHelper.
     */
    private fun findSlotLabelRes(position: Int): Int {
        if (datingSlot0.getLabelRes(position) != 0) {
            return datingSlot0.getLabelRes(position)
        }
        if (datingSlot1.getLabelRes(position) != 0) {
            return datingSlot1.getLabelRes(position)
        }
        if (datingSlot2.getLabelRes(position) != 0) {
            return datingSlot2.getLabelRes(position)
        }
        if (datingSlot3.getLabelRes(position) != 0) {
            return datingSlot3.getLabelRes(position)
        }
        if (datingSlot4.getLabelRes(position) != 0) {
            return datingSlot4.getLabelRes(position)
        }
        return 0
    }

    private fun hideMatchingSuccessView(position: Int) {
        voiceMainViewUI.hideMatchingSuccess(position)
    }

    /**
     * Sent with every click of the next button: "start" before a game begins, "next" once any
     * stage has been shown.
     */
    private var datingType = "start"

    /**
     * Receives every game action result from VoiceServerMessageHandler, parses the payload with
     * Gson and acts only when type is "blind_date". The actions map to the same step names that
     * restoreState reads: start to "introduce", select to "select", result to "select_result",
     * chat to "date". finish clears playing.
     */
    private var datingRoomObserver = object : AbstractSocketMessageHandler() {
        override fun handleGameActionResult(bean: VoiceMessageBean?) {
            super.handleGameActionResult(bean)
            val actionGameActionResult = GsonUtils.fromJson(bean?.payload.toString(), ServerActionGameActionResult::class.java)
            if (actionGameActionResult.type.equals("blind_date")) {
                val dlindDate = RestoreResult.DlindDate()
                dlindDate.step = "introduce"
                dlindDate.paired = actionGameActionResult.paired
                dlindDate.left_time = actionGameActionResult.duration
                dlindDate.playing = true
                // duration is passed on in milliseconds, because startCountDown and the result
                // dialog divide it by 1000.
                if (TextUtils.equals(actionGameActionResult.action, "start")) {
                    startDating(actionGameActionResult.duration)
                } else if (TextUtils.equals(actionGameActionResult.action, "select")) {
                    dlindDate.step = "select"
                    showStage(actionGameActionResult.duration, 1)
                } else if (TextUtils.equals(actionGameActionResult.action, "result")) {
                    dlindDate.step = "select_result"
                    dlindDate.paired = actionGameActionResult.paired
                    showDatingResult(actionGameActionResult.paired, actionGameActionResult.duration)
                } else if (TextUtils.equals(actionGameActionResult.action, "chat")) {
                    dlindDate.step = "date"
                    showStage(actionGameActionResult.duration, 2)
                } else if (TextUtils.equals(actionGameActionResult.action, "finish")) {
                    stopDating()
                    dlindDate.playing = false
                }
            }
        }
    }

    /**
     * Order matters. Listeners are bound before any state is shown. The button's visibility comes
     * from config and master status. The start label is set only when
     * LantaRenConfig.isIsComeInBySW() is false. The handler is then registered with the server
     * message handler.
     */
    init {
        bindListeners()
        updateNextButtonVisibility()
        if (!LantaRenConfig.isIsComeInBySW()) {
            showStartButton()
        }
        VoiceServerMessageHandler.getInstance().registerUIHandler(datingRoomObserver)
        if (LantaRenDataSourceManager.getInstance().refreshDating != null) {
            if ((LantaRenDataSourceManager.getInstance().refreshDating?.playing == true)) {
                // When the data source holds a refreshDating that is still playing, the restore
                // runs 300 ms later through SafeHandler rather than inside init, so it happens
                // after construction has finished.
                var safeHandler = SafeHandler()
                safeHandler.postDelaySafely({
                    restoreDatingFromRefresh(this)
                }, 300)
            }
        }
        if (!CollectionUtils.isDefaultLanguage()) {
            setBriefImages()
        }
    }

    /**
     * Hides all five pair containers.
     */
    private fun hideAllSlots() {
        voiceDating0Layout.visibility = View.GONE
        voiceDating1Layout.visibility = View.GONE
        voiceDating2Layout.visibility = View.GONE
        voiceDating3Layout.visibility = View.GONE
        voiceDating4Layout.visibility = View.GONE
    }

    /**
     * INVISIBLE, not GONE, so the prepare layout keeps its place in the layout while pairs are on
     * screen.
     */
    private fun hidePrepareLayout() {
        datingPrepareLayout.visibility = View.INVISIBLE
    }

    /**
     * Each click sends the current datingType, and any message handed back to the callback is
     * shown as a toast. The EffectCleared subscription is keyed on this, which lets onDestroy
     * remove it with RxToolKit.release(this).
     */
    private fun bindListeners() {
        datingNextButton.setOnClickListener {
            VoiceSocketHelper.datingNext(datingType, fun(_: Int, message: String) {
                datingNextFailed(message)
            })
        }
        RxToolKit.build(this, RoomEvents.EffectCleared::class.java).action {
            resetAfterEffect(it.position)
            Logger.debug("DatingLike", "Clear GameNew Effect position = " + it.position)
        }.register()
    }

    private fun datingNextFailed(message: String) {
        ToastUtils.show(message)
    }

    /**
     * Full reset for "finish". It clears the config game flag, returns to start mode, cancels the
     * countdown, swaps the slots for the prepare layout, resets every slot and clears
     * isDatingActive.
     */
    fun stopDating() {
        LantaRenConfig.setIsDatingGame(false)
        showStartButton()
        if (countDownTask != null) {
            countDownTask?.cancelTask()
        }
        hideAllSlots()
        showPrepareLayout()
        datingSlot0.reset()
        datingSlot1.reset()
        datingSlot2.reset()
        datingSlot3.reset()
        datingSlot4.reset()
        isDatingActive = false
    }

    /**
     * The introduce step. time is in milliseconds and the first title is marked. isDatingActive
     * stays false because no pairs exist yet.
     */
    fun startDating(time: Int) {
        showNextStep()
        startCountDown(time)
        setBriefLayout(0)
        isDatingActive = false
        LantaRenConfig.setIsDatingGame(true)
    }

    /**
     * Replays a saved state, but only when playing is true. An unknown step does nothing. Each
     * step calls the same method as the matching live action. For "date" it also draws the saved
     * pairs and sets isDatingActive, because showStage(…, 2) does not show pairs by itself. A null
     * or empty paired list leaves the slots hidden.
     */
    fun restoreState(dlindDate: RestoreResult.DlindDate) {
        if (dlindDate.playing == true) {
            if (TextUtils.equals(dlindDate.step, "introduce")) {
                startDating(dlindDate.left_time)
            } else if (TextUtils.equals(dlindDate.step, "select")) {
                showStage(dlindDate.left_time, 1)
            } else if (TextUtils.equals(dlindDate.step, "select_result")) {
                showDatingResult(dlindDate.paired, dlindDate.left_time)
            } else if (TextUtils.equals(dlindDate.step, "date")) {
                showStage(dlindDate.left_time, 2)
                if (dlindDate.paired != null) {
                    if (dlindDate.paired.isNotEmpty()) {
                        isDatingActive = true
                        showPairs(dlindDate.paired.size, dlindDate.paired)
                    }
                }
            }
        }
    }

    /**
     * The button is shown only when dating is on in LantaRenConfig and this user is master.
     * Otherwise it is INVISIBLE and keeps its layout space.
     */
    fun updateNextButtonVisibility() {
        if (LantaRenConfig.getDating() && LantaRenDataSourceManager.getInstance().selfIsMaster()) {
            datingNextButton.visibility = View.VISIBLE
        } else {
            datingNextButton.visibility = View.INVISIBLE
        }
    }

    /**
     * Integer division turns milliseconds into whole seconds, so 90000 gives 90 and 1500 gives 1.
     * onStart shows "90 s". Each Int tick then shows minutes and seconds with a leading "0": tick
     * 75 gives realTime 15 and "01:15", and tick 65 gives realTime 5, padded to "01:05".
     */
    fun startCountDown(time: Int) {
        if (countDownTask != null) {
            countDownTask!!.cancelTask()
            countDownTask = null
        }
        countDownTask = CountDownTask((time / 1000), object : CountDownTaskListener {
            override fun onStart(t: Int) {
                datingTimeText.text = t.toString() + " s"
            }

            override fun onTick(tick: Int) {
                val realTime = tick % 60
                if (realTime > 9) {
                    datingTimeText.text = "0" + tick / 60 + ":" + realTime
                } else {
                    datingTimeText.text = "0" + tick / 60 + ":" + "0" + realTime
                }
            }

            // Only the Int overload updates the text. The Long tick and onFinish have no effect,
            // so the label keeps its last value when time runs out.
            override fun onTick(v: Long) {

            }

            override fun onFinish() {

            }
        })
        countDownTask!!.startTask()
    }

    /**
     * Removes the socket handler and the EventBus subscription that the constructor registered.
     */
    fun onDestroy() {
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(datingRoomObserver)
        RxToolKit.release(this)
        countDownTask?.cancelTask()
        countDownTask = null
    }

    /**
     * Probes slots 0 to 4 and returns the first non-null point that any slot reports for the seat.
     * Returns null when no pairs are active or no slot knows the seat.
     */
    fun getPairPosition(position: Int): PointF? {
        if (!isDatingActive) {
            return null
        }
        if (datingSlot0.getPairPosition(position) != null) {
            return datingSlot0.getPairPosition(position)
        }
        if (datingSlot1.getPairPosition(position) != null) {
            return datingSlot1.getPairPosition(position)
        }
        if (datingSlot2.getPairPosition(position) != null) {
            return datingSlot2.getPairPosition(position)
        }
        if (datingSlot3.getPairPosition(position) != null) {
            return datingSlot3.getPairPosition(position)
        }
        if (datingSlot4.getPairPosition(position) != null) {
            return datingSlot4.getPairPosition(position)
        }
        return null
    }

    /**
     * Uses getPairPosition to test which slot holds the seat, then returns that slot's view, so a
     * slot is found here only if it also reports a point.
     */
    fun getPairView(position: Int): View? {
        if (!isDatingActive) {
            return null
        }
        if (datingSlot0.getPairPosition(position) != null) {
            return datingSlot0.getPairView(position)
        }
        if (datingSlot1.getPairPosition(position) != null) {
            return datingSlot1.getPairView(position)
        }
        if (datingSlot2.getPairPosition(position) != null) {
            return datingSlot2.getPairView(position)
        }
        if (datingSlot3.getPairPosition(position) != null) {
            return datingSlot3.getPairView(position)
        }
        if (datingSlot4.getPairPosition(position) != null) {
            return datingSlot4.getPairView(position)
        }
        return null
    }

    /**
     * Excludes seat 0 as well as the inactive case, then defers to getPairView.
     */
    fun getActivePairView(position: Int): View? {
        if (position == 0 || !isDatingActive) {
            return null
        }
        return getPairView(position)
    }

    /**
     * Reads type, url and the seat from the payload. Returns false, meaning the message was not
     * handled here, for seat 0, inactive pairs or a seat no slot knows. Otherwise it raises the
     * point by 35 dp, converted to pixels, and shows the effect with that seat's slot label and
     * icon, then returns true.
     */
    fun showEffectMessage(messageBean: VoiceMessageBean): Boolean {
        val type = messageBean.payload.optString("type")
        val url = messageBean.payload.optString("url")
        val position = RoomSocketEngineHelper.getPositionFromJSON(messageBean.payload)
        val positionF = getPairPosition(position)
        if (position == 0 || !isDatingActive || positionF == null) {
            return false
        } else {
            positionF.y -= ScreenUtils.dip2px(35f).toFloat()
            PositionEffectHelper.showEffect(position, positionF, findSlotLabelRes(position), findSlotIconRes(position), type, url, 2000)
            return true
        }
    }

    /**
     * Applies the same 35 dp upward shift as showEffectMessage. apply changes the PointF returned
     * by the slot in place.
     */
    fun getAdjustedPosition(position: Int): PointF? {
        return if (position == 0 || !isDatingActive) {
            null
        } else {
            getPairPosition(position)?.apply {
                y -= ScreenUtils.dip2px(35f).toFloat()
            }
        }
    }

    /**
     * Sends the seat update to all five slots, and each slot decides whether it applies.
     */
    fun updateSlotsState(position: Int) {
        datingSlot0.updateState(position)
        datingSlot1.updateState(position)
        datingSlot2.updateState(position)
        datingSlot3.updateState(position)
        datingSlot4.updateState(position)
    }

    /**
     * Sends the mode to all five slots in the same way.
     */
    fun updateSlotsMode(mode: Int) {
        datingSlot0.updateMode(mode)
        datingSlot1.updateMode(mode)
        datingSlot2.updateMode(mode)
        datingSlot3.updateMode(mode)
        datingSlot4.updateMode(mode)
    }

    /**
     * The result step. It marks the third title, hides the matching success view for seat 0,
     * restarts the countdown, and shows a dialog built on the button's context with the time in
     * seconds. Non-empty pairs turn pairing on and fill the slots. An empty list shows the failure
     * dialog, hides the slots, restores the prepare layout and turns pairing off.
     */
    fun showDatingResult(pairs: List<List<String>>, time: Int) {
        showNextStep()
        setBriefLayout(2)
        hideMatchingSuccessView(0)
        startCountDown(time)
        val context: Context = datingNextButton.context
        val dialog = DatingResultDialog(context)
        dialog.showTime(time / 1000)
        LantaRenConfig.setIsDatingGame(true)
        if (pairs.isNotEmpty()) {
            isDatingActive = true
            dialog.MatchingSuccess(pairs.size, pairs)
            showPairs(pairs.size, pairs)
        } else {
            dialog.MatchingFailure()
            hideAllSlots()
            showPrepareLayout()
            isDatingActive = false
        }
        dialog.show()
    }

    /**
     * Stage 1 (select) marks the second title, shows the matching success view and clears
     * isDatingActive. Stage 2 (chat/date) marks the fourth title and leaves the slots and
     * isDatingActive as the result step left them. Any other stage only sets next mode and the
     * config game flag.
     */
    fun showStage(time: Int, stage: Int) {
        showNextStep()
        LantaRenConfig.setIsDatingGame(true)
        when (stage) {
            1 -> {
                setBriefLayout(1)
                startCountDown(time)
                showMatchingSuccessView()
                isDatingActive = false
            }
            2 -> {
                startCountDown(time)
                setBriefLayout(3)
            }
        }
    }
}
