/*
 * Shows a room's small games as a five-column grid of emoji items and sends the chosen one over
 * the room socket. newInstance stores the RoomEffectsContext in TransportHelper under TAG, and
 * onCreateView reads it back before it builds the grid and fills the list. So
 * loadRoomEffectsContext must run before initView and initRequest. Games are filtered by the
 * context's right object when one is present, and billboard items are hidden unless the user is
 * room master, manager or admin. A click triggers a broadcast, a score dialog, a game action or an
 * emotion; the open score dialog is held in a field and closed with the view.
 */
package com.cybemex.lib_common.old.effect.emoji

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.SafeFragment
import app.room2.ChatManager
import app.room2.LantaRenController2
import app.util2.CommonUtils
import com.garteria.transport.TransportHelper
import com.cybemex.lib_common.R
import com.cybemex.lib_common.dialog.VoiceGameScoreDialog
import com.cybemex.lib_common.old.effect.smallgame.SmallGameManiFest.SmallGame
import com.cybemex.lib_common.old.effect.view.RoomEffectsContext
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import cybemex.project.common.functionbox.FunctionBoxManager

class EntertainmentEmojiFragment : SafeFragment() {

    companion object {

        const val TAG = "EntertainmentEmojiFragment"
        const val SPAN_COUNT = 5

        /**
         * The context travels through TransportHelper keyed by TAG, not through the bundle, which
         * stays empty.
         */
        fun newInstance(context: RoomEffectsContext): EntertainmentEmojiFragment {
            val bundle = Bundle()
            TransportHelper.putTransportable(TAG, context)
            val fragment = EntertainmentEmojiFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Set only in loadRoomEffectsContext, so reading it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var roomEffectsContext: RoomEffectsContext
    private var permission: LantaRenController2? = null
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var adapter: EmojiAdapter<SmallGame>
    /**
     * Same list object the adapter displays; the add methods fill it and initRequest then calls
     * notifyDataSetChanged.
     */
    private val games = mutableListOf<SmallGame>()
    /**
     * Holds the latest dialog, which closeScoreDialog closes before a new one is made and when the
     * view goes away.
     */
    private var scoreDialog: VoiceGameScoreDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_recyclerview_emoji, container, false)
        // Must come first, because initView and initRequest both read roomEffectsContext.
        loadRoomEffectsContext()
        initView(view)
        initRequest()
        return view
    }

    private fun initRequest() {
        val gameList = roomEffectsContext.getSmallGameList()
        // An empty list returns early, so the grid stays empty.
        if (CommonUtils.isCollectionEmpty(gameList)) return
        // With a right object, games also pass its poker/dice and octopus/dice checks; without
        // one, only the poker and billboard filters apply.
        if (roomEffectsContext.getRight() != null) {
            CommonUtils.forEach(gameList) {
                addRightCheckedGame(it)
            }
        } else CommonUtils.forEach(gameList) {
            addGame(it)
        }
        adapter.notifyDataSetChanged()
    }

    private fun initView(view: View) {
        mRecyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        mRecyclerView.layoutManager =
            GridLayoutManager(roomEffectsContext.getContext(), SPAN_COUNT)
        adapter = EmojiAdapter(
            roomEffectsContext.getContext(),
            games,
            ItemBinder(),
            object : EmojiAdapter.OnItemClickListener<SmallGame> {
                override fun onClick(data: SmallGame) {
                    // Clicks do nothing unless the user's seat is available and the seat position
                    // is not -1.
                    if (roomEffectsContext.isSelfIsAvailablePosition()) {
                        if (roomEffectsContext.getSelfPosition() != -1) {
                            // Read once at click time, so a score confirmed later is still sent
                            // with this seat.
                            val position = roomEffectsContext.getSelfPosition()
                            if (TextUtils.equals("billboard", data.type)) {
                                //广播
                                FunctionBoxManager.sendBroadcast()
                            } else if (TextUtils.equals("points", data.type)) {
                                // Closes any earlier score dialog so only one is open at a time.
                                closeScoreDialog()
                                scoreDialog = VoiceGameScoreDialog(roomEffectsContext.getContext())
                                scoreDialog?.setOnOkClickedListener(object :
                                    VoiceGameScoreDialog.OnScoreConfirmListener {
                                    override fun onOkClicked(score: Int) {
                                        sendEmotion(data, position, score)
                                    }
                                })
                                scoreDialog?.show()
                            } else {
                                // New games send only the "pop_v2" action and no emotion.
                                if (data.new_game) {
                                    RoomSocketEngineHelper.sendGameAction(
                                        data.type,
                                        "pop_v2"
                                    )
                                } else {
                                    // -1 is passed as the score for every type except "points".
                                    sendEmotion(data, position, -1)
                                }
                            }
                        }
                    }
                }

                private fun sendEmotion(data: SmallGame, position: Int, data1: Int) {
                    RoomSocketEngineHelper.sendGameEmotion(data.type, position, data1)
                }

            }
        )
        mRecyclerView.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        closeScoreDialog()
    }

    private fun closeScoreDialog() {
        // Dismisses only while showing, but destroys the dialog in either case.
        scoreDialog?.let { it ->
            if (it.isShowing)
                it.dismiss()
            it.destroy()
        }
    }

    private fun loadRoomEffectsContext() {
        // Throws if nothing is stored under TAG or the stored object is not a RoomEffectsContext.
        roomEffectsContext = TransportHelper.getTransport(TAG) as RoomEffectsContext
        permission = ChatManager.getRoomController()
    }

    private fun isPokerFiltered(game: SmallGame): Boolean {
        if (TextUtils.equals(game.type, "poker") || TextUtils.equals(game.type, "dice_v2")) {
        }
        return false
    }

    /**
     * Example: a billboard with permission null returns true (hidden), a billboard for a manager
     * returns false, and any other type returns false.
     */
    private fun isBillboardHidden(game: SmallGame): Boolean {
        if (!TextUtils.equals("billboard", game.type)) return false
        val current = permission
        val result: Boolean =
            current != null && (current.selfIsRoomMaster() || current.selfIsManager() || current.selfIsAdmin())
        return !result
    }

    /**
     * Null entries are skipped without error.
     */
    private fun addGame(it: SmallGame?) {
        if (it != null) {
            if (isPokerFiltered(it)) return
            if (isBillboardHidden(it)) return
            games.add(it)
        }
    }

    private fun addRightCheckedGame(it: SmallGame?) {
        if (it != null) {
            // Drops "poker" and "dice_v2" unless canShowPokerAndDiceNew is true.
            if (!roomEffectsContext.getRight()
                    .canShowPokerAndDiceNew() && (TextUtils.equals(
                    it.type,
                    "poker"
                ) || TextUtils.equals(
                    it.type,
                    "dice_v2"
                ))
            ) return
            // Drops "octopus" and "dice" unless canShowOctopusAndDice is true.
            if (!roomEffectsContext
                    .getRight()
                    .canShowOctopusAndDice() && (TextUtils.equals(
                    it.type,
                    "octopus"
                ) || TextUtils.equals(
                    it.type,
                    "dice"
                ))
            ) return
            // After the right checks, the same filters as addGame apply.
            if (isPokerFiltered(it)) return
            if (isBillboardHidden(it)) return
            games.add(it)
        }
    }
}
