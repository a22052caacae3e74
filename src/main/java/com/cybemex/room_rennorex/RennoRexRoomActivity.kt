package com.cybemex.room_rennorex

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.ActivityRennoRexRoomBinding
import android.widget.TextView
import com.cybemex.lib_common.MainApplication
import com.cybemex.room_rennorex.action.ServerActionRennoRex
import com.cybemex.room_rennorex.context.RennoRexActionAdapter
import com.cybemex.room_rennorex.context.RennoRexContext
import com.cybemex.room_rennorex.ui.RennoRexSeatManager
import com.garteria.transport.TransportHelper
import cybemex.project.common.activity.SafeActivity
import app.binding.RennoRexLyricsViewBinding
import com.cybemex.room_rennorex.action.ServerActionSingStop
import com.cybemex.room_rennorex.action.ServerActionStartSing
import com.garteria.ThreadUtils
import app.toolkit.RxToolKit
import com.cybemex.lib_datasource.GlobalUserState
import cybemex.project.music.musiccompany.tecent.music.MusicCompanyManager
import cybemex.project.voice.musiccompany.config.MusicCompanyConfig
import cybemex.project.voice.musiccompany.lyric.impl.DefaultLrcBuilder
import cybemex.project.voice.musiccompany.lyric.impl.LrcRow
import cybemex.project.voice.utils.PositionHelper
import event.DownloadEvents
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.net.URL

/**
 * The rob-sing room's screen: the room's context comes through TransportHelper, as the room's
 * service hands it on.
 */
class RennoRexRoomActivity : SafeActivity() {

    var rennoRexContext: RennoRexContext? = null
        private set

    private var seatManager: RennoRexSeatManager? = null

    // The user whose rob-sing turn the server announces is shown over the seats.
    private val actionObserver = object : RennoRexActionAdapter() {
        override fun onRennoRex(action: ServerActionRennoRex.PayLoad): Boolean {
            findViewById<TextView>(R.id.tv_singer_prepare)?.text = action.user?.name ?: ""
            return false
        }

        // The singer's phone plays the song's accompaniment through the voice engine and records
        // the song (kept as a local record once it is sung to its end).
        override fun onStartSing(action: ServerActionStartSing): Boolean {
            lyrics?.tvSongName?.text = MusicCompanyConfig.songName
            if (PositionHelper.isSinger()) {
                MusicCompanyManager.getInstance().startFuckMusic(true)
            }
            return false
        }

        override fun onSingStop(action: ServerActionSingStop): Boolean {
            lyricRows = emptyList()
            lyrics?.root?.removeCallbacks(lyricTicker)
            lyrics?.tvLyricsContent?.text = ""
            lyrics?.tvLyricsPre?.text = ""
            return false
        }
    }

    private var lyrics: RennoRexLyricsViewBinding? = null
    private var lyricRows: List<LrcRow> = emptyList()

    // The line sung now and the one before it follow the accompaniment's played time.
    private val lyricTicker: Runnable = object : Runnable {
        override fun run() {
            val view = lyrics ?: return
            if (lyricRows.isEmpty()) return
            val position = MusicCompanyManager.getInstance().getCurrentPosition()
            val index = lyricRows.indexOfLast { it.time <= position }
            view.tvLyricsContent.text = if (index >= 0) lyricRows[index].content else ""
            view.tvLyricsPre.text = if (index >= 1) lyricRows[index - 1].content else ""
            view.root.postDelayed(this, 200)
        }
    }

    /** The accompaniment started: its lyrics are fetched and shown as it plays. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicStarted(event: DownloadEvents.MusicStartedEvent) {
        val url = MusicCompanyConfig.lyricUrl
        if (url.isNullOrEmpty()) return
        ThreadUtils.execute {
            val rows = try {
                DefaultLrcBuilder().getLrcRows(URL(url).readText())
            } catch (e: Exception) {
                emptyList<LrcRow>()
            }
            runOnUiThread {
                lyricRows = rows
                lyrics?.root?.removeCallbacks(lyricTicker)
                lyricTicker.run()
            }
        }
    }

    companion object {
        private const val TAG = "RennoRexRoomActivity"

        fun start(context: Context, rennoRexContext: RennoRexContext) {
            TransportHelper.putTransportable(TAG, rennoRexContext)
            val i = Intent(context, RennoRexRoomActivity::class.java)
            if (context !is Activity) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(i)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityRennoRexRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        rennoRexContext = TransportHelper.getTransport(TAG) as RennoRexContext?
        val room = rennoRexContext
        if (room == null) {
            finish()
            return
        }
        val title = binding.rennoRexTitleContainer
        title.tvRobTitle.text = if (room.getRoomTitle().isNullOrEmpty()) room.getRoomId() else room.getRoomTitle()
        title.ivRobBack.setOnClickListener { onBackPressed() }
        room.addActionObserver(actionObserver)
        lyrics = binding.rennoRexLyricsContainer
        // In the room, as a game screen is: the karaoke plays only while the user is in a room.
        GlobalUserState.getGlobalState().setGaming(true)
        EventBus.getDefault().register(this)
        seatManager = RennoRexSeatManager(binding.rennoRexSeatContainer, room)
        // The screen is ready: messages held since entering are delivered, later ones as they come.
        MainApplication.get().getRoomSocketEngine().onAudioRoomEntered()
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        lyrics?.root?.removeCallbacks(lyricTicker)
        GlobalUserState.getGlobalState().setGaming(false)
        rennoRexContext?.removeActionObserver(actionObserver)
        seatManager?.attachObserver()
        // Back (or the title bar's back) closes the room's screen: the user leaves the room, and its
        // context stops hearing the room socket's messages (as the voice room's context does).
        if (isFinishing) rennoRexContext?.let { MainApplication.get().getRoomSocketEngine().leave(it); RxToolKit.release(it) }
        super.onDestroy()
    }
}
