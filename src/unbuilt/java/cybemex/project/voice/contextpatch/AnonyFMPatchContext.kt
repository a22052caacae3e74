/*
 * Keeps a voice room's song state in sync with socket messages and sends music playback calls to
 * one of two engines. Server start, stop and restore messages go through handleStartSong,
 * handleStopSong and handleRestoreRoom, which fill the song fields that the getters return.
 * sendStartSong and sendStopSong build JSON payloads and send them through the app socket manager.
 * The player fields start null and every engine call is null-safe, so playback calls do nothing
 * until setPlayer has run. Each playback method picks the GME player or the KTV engine by
 * OrbitEngineManager.isGme() on every call, and one SafeHandler carries posted tasks until release
 * clears it.
 */
package cybemex.project.voice.contextpatch

import android.os.Handler
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.R

import cybemex.project.MainApplication
import cybemex.project.common.engine.OrbitEngineManager
import app.gme.engine.GmeEngineManager
import cybemex.project.common.engine.gme.MusicPlayer
import cybemex.project.common.engine.gme.GmeMusicPlayer
import cybemex.project.common.engine.ktvapi.KtvEngineManager
import cybemex.project.common.engine.task.TaskCallback
import com.cybemex.lib_common.old.model.RestoreResult
import com.cybemex.lib_common.old.model.action.ServerActionStartSong
import cybemex.project.common.model.action.ServerActionStopSong
import cybemex.project.common.tool.GsonUtils
import cybemex.project.common.tool.JsonUtils
import cybemex.project.common.utils.MessageUtils
import cybemex.project.common.utils.SafeHandler
import cybemex.project.music.MusicStock
import cybemex.project.music.daoentity.MusicInfo
import cybemex.project.voice.handler.AbstractSocketMessageHandler
import cybemex.project.voice.handler.VoiceMessageBean
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager

import org.json.JSONObject

import musiccontrol.MusicPlaybackControl
import musiccontrol.MusicRequestHandler

class AnonyFMPatchContext : AbstractSocketMessageHandler(), MusicPlaybackControl, MusicRequestHandler {
    /**
     * Set only through refreshMusic. sendStopSong reads its id, so a stop sent before any
     * refreshMusic carries an empty payload.
     */
    private var music: MusicInfo? = null
    private var musicPlayer: GmeMusicPlayer? = null
    private var rtcVolcanoVoiceManger: KtvEngineManager? = null
    private var gmeEngineManager: GmeEngineManager? = null

    /**
     * Holds no value until a start, init or restore message sets it, so getSongInfoVisiable
     * reports false at first. The handlers write it with setValue, so they must run on the main
     * thread.
     */
    private var songInfoVisible = MutableLiveData<Boolean>()
    private var isPlayingMusic: Boolean = false
    private var songName: String = ""
    private var songAuthor: String = ""
    private var songImg: String = ""
    private var musicId: String = ""
    private var mSafeHandler = SafeHandler()
    private var songType: Int = 0
    private var songId: String = ""
    private var wheatMusicId: String = ""
    private var musicHash: String = ""
    private var playUrl: String = ""

    /**
     * Returns the player that matches the engine check at the time of the call. It is null until
     * setPlayer or inflateGmeEngine has filled that field.
     */
    override fun getMusicPlayer(): MusicPlayer? {
        return if (OrbitEngineManager.isGme()) {
            musicPlayer
        } else {
            rtcVolcanoVoiceManger
        }
    }

    override fun getCurrentMusic(): MusicInfo? {
        return music
    }

    override fun getHandler(): Handler {
        return mSafeHandler
    }

    override fun getTips(): String? {
        return MessageUtils.getString(R.string.str_silence_press_speak)
    }

    /**
     * Ranking is allowed only while the room is not in silence mode.
     */
    override fun canRank(): Boolean {
        return !LantaRenDataSourceManager.getInstance().isSilence()
    }

    override fun isPlayingMusic(): Boolean {
        return isPlayingMusic
    }

    override fun getSongName(): String {
        return songName
    }

    override fun getWheatMusicId(): String {
        return wheatMusicId
    }

    override fun getSongType(): Int {
        return songType
    }

    override fun getHash(): String {
        return musicHash
    }

    override fun getPlayUrl(): String {
        return playUrl
    }

    override fun getSongId(): String {
        return songId
    }

    override fun getSongAuthor(): String {
        return songAuthor
    }

    /**
     * Only the room master may start songs.
     */
    override fun canPlaySong(): Boolean {
        return LantaRenDataSourceManager.getInstance().selfIsMaster()
    }

    override fun getSongImg(): String {
        return songImg
    }

    override fun getMusicId(): String {
        return musicId
    }

    override fun isSongInfoVisible(): LiveData<Boolean> {
        return songInfoVisible
    }

    fun getSongInfoVisiable(): Boolean {
        return songInfoVisible.value ?: false
    }

    override fun recover() {
        if (OrbitEngineManager.isGme()) {
            musicPlayer?.recover()
        } else {
            rtcVolcanoVoiceManger?.recover()
        }
    }

    override fun record() {
        if (OrbitEngineManager.isGme()) {
            musicPlayer?.record()
        } else {
            rtcVolcanoVoiceManger?.record()
        }
    }

    override fun stopInterrupt() {
        if (OrbitEngineManager.isGme()) {
            musicPlayer?.stop(false)
        } else {
            rtcVolcanoVoiceManger?.stop(false)
        }
    }


    override fun interrupt() {
        if (OrbitEngineManager.isGme()) {
            musicPlayer?.interrupt()
        } else {
            rtcVolcanoVoiceManger?.interrupt()
        }
    }

    override fun request(type: String?, payload: JSONObject?, successCallBack: TaskCallback?, failedCallBack: TaskCallback?) {
        nativeRequestMessage(type, payload, successCallBack, failedCallBack)
    }

    /**
     * Sends through the application's socket manager. request is called with null callbacks for
     * both start and stop song, so neither sees the server's reply.
     */
    fun nativeRequestMessage(type: String?, payload: JSONObject?, successCallBack: TaskCallback?, failedCallBack: TaskCallback?) {
        MainApplication.getInstance().getSocketManager().sendRequest(type, payload, successCallBack, failedCallBack)
    }

    /**
     * Null optional arguments become defaults. For example, songType null and hash null are sent
     * as song_type 0 and hash as an empty string.
     */
    override fun sendStartSong(songName: String, musicID: String, display: Boolean, author: String, img: String, songType: Int?, songId: String?, wheatMusicId: String?, hash: String?, playUrl: String?) {
        var payload = JSONObject()
        payload.put("name", songName)
        payload.put("music_id", musicID)
        // always sent as visible, regardless of the display argument
        payload.put("display", true)
        payload.put("author", author)
        payload.put("img", img)
        payload.put("song_type", songType ?: 0)
        payload.put("song_id", songId ?: "")
        payload.put("wheat_music_id", wheatMusicId ?: "")
        payload.put("hash", hash ?: "")
        payload.put("play_url", playUrl ?: "")
        request("start_song", payload, null, null)
    }

    override fun sendStopSong(loop: Boolean?) {
        var payload = JSONObject()
        // With no current music the payload stays empty, so the loop flag is dropped as well.
        music?.let {
            payload.put("music_id", it.id)
            payload.put("loop", loop)
        }
        request("stop_song", payload, null, null)
    }

    fun onDestroy() {
        if (OrbitEngineManager.isGme()){
            musicPlayer?.destroy()
        }else{
            rtcVolcanoVoiceManger?.destroy()
        }
    }

    /**
     * Clears all three engine references first, so a new GmeMusicPlayer is built each time this
     * selects gme. Any type other than exactly "gme", null included, selects the KTV engine. The
     * static type of the argument decides which inflateGmeEngine overload runs.
     */
    override fun setPlayer(type: String?) {
        rtcVolcanoVoiceManger = null
        gmeEngineManager = null
        musicPlayer = null
        if (TextUtils.equals("gme", type)) {
            inflateGmeEngine(GmeEngineManager.getInstance(MainApplication.getInstance()))
        } else {
            inflateGmeEngine(KtvEngineManager.getInstance())
        }
    }

    override fun refreshMusic(music: MusicInfo?) {
        this.music = music
    }

    /**
     * The name decides whether a song counts as playing. An empty name sets isPlayingMusic false
     * and leaves the other song fields as they were. display is applied in both cases.
     */
    override fun handleStartSong(messageBean: VoiceMessageBean) {
        var result = JsonUtils.fromJson(messageBean.payload.toString(), ServerActionStartSong::class.java)
        songInfoVisible.value = result.display
        if (!TextUtils.isEmpty(result.name)) {
            isPlayingMusic = true
            songName = result.name
            songAuthor = result.author
            songImg = result.img
            musicId = result.music_id
            songType = result.song_type
            songId = result.song_id
            wheatMusicId = result.wheat_music_id
            musicHash = result.hash
            playUrl = result.play_url
        } else {
            isPlayingMusic = false
        }
    }

    /**
     * Only a null parse result is skipped. A restore without a song passes null to init, which
     * resets the playing state.
     */
    override fun handleRestoreRoom(messageBean: VoiceMessageBean) {
        val result = GsonUtils.getGson().fromJson(messageBean.payload.toString(), RestoreResult::class.java)
        if (result != null) {
            init(result.room_info.song)
        }
    }

    /**
     * Here playing is judged by music_id, not by name, and playUrl is never changed. A null song
     * clears only the flag, name, author, image and music id; type, ids, hash and visibility keep
     * their values.
     */
    override fun init(song: ServerActionStartSong?) {
        if (song == null) {
            isPlayingMusic = false
            songName = ""
            songAuthor = ""
            songImg = ""
            musicId = ""
        }
        if (song != null) {
            isPlayingMusic = !TextUtils.isEmpty(song.music_id)
            songName = if (!TextUtils.isEmpty(song.name)) song.name else ""
            songAuthor = song.author
            songInfoVisible.value = song.display
            songImg = song.img
            musicId = song.music_id
            songType = song.song_type
            songId = song.song_id
            wheatMusicId = song.wheat_music_id
            musicHash = song.hash
        }
    }

    /**
     * Song fields are cleared before parsing, so the shown state resets even when the payload
     * cannot be parsed.
     */
    override fun handleStopSong(messageBean: VoiceMessageBean) {
        isPlayingMusic = false
        songName = ""
        songAuthor = ""
        songImg = ""
        musicId = ""
        var isClient = messageBean.isClient
        // Parse failures are caught and printed, so the engine stop below still runs.
        try {
            var result = JsonUtils.fromJson(messageBean.payload.toString(), ServerActionStopSong::class.java)
            if (TextUtils.equals(music?.id, result.music_id)) {

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // only a server-side stop halts a player that is still playing
        if (OrbitEngineManager.isGme()) {
            if (!isClient && musicPlayer != null && musicPlayer?.isPlay() ?: false) {
                // The guard makes isClient false here, so stopByServer always receives false.
                musicPlayer?.stopByServer(isClient)
            }
        } else {
            if (!isClient && rtcVolcanoVoiceManger != null && rtcVolcanoVoiceManger?.isPlay() ?: false) {
                rtcVolcanoVoiceManger?.stopByServer(isClient)
            }
        }
    }

    override fun post(runnable: Runnable) {
        // A zero delay queues the task on the handler instead of running it inline.
        mSafeHandler.postDelaySafely(runnable, 0L)
    }

    /**
     * Shares the handler used by post and removeCallBack, so a task posted here can be cancelled
     * with removeCallBack using the same Runnable.
     */
    override fun post(runnable: Runnable, time: Long) {
        mSafeHandler.postDelaySafely(runnable, time)
    }

    override fun removeCallBack(runnable: Runnable) {
        mSafeHandler.removeCallbacks(runnable)
    }

    /**
     * Drops every pending callback and message on the shared handler, since a null token matches
     * all of them. It also pairs the MusicStock attach from the init block with a detach. The
     * player objects are not destroyed here; onDestroy does that separately.
     */
    override fun release() {
        mSafeHandler.removeCallbacksAndMessages(null)
        gmeEngineManager = null
        MusicStock.Companion.detach()
    }

    /**
     * Runs after all the property initializers above, so the handler and LiveData already exist
     * when MusicStock is attached.
     */
    init {
        MusicStock.Companion.attach()
    }

    /**
     * A player that already exists is kept. Only the first call after setPlayer has cleared the
     * field builds a GmeMusicPlayer with the given engine.
     */
    fun inflateGmeEngine(gmeEngineManager: GmeEngineManager?) {
        this.gmeEngineManager = gmeEngineManager
        if (musicPlayer == null) {
            musicPlayer = GmeMusicPlayer(this, gmeEngineManager)
        }
    }

    /**
     * No wrapper player is built for the KTV engine. The engine receives this context through
     * setPatchContext, and getMusicPlayer returns the engine itself.
     */
    fun inflateGmeEngine(rtcVolcanoVoiceManger: KtvEngineManager?) {
        this.rtcVolcanoVoiceManger = rtcVolcanoVoiceManger
        this.rtcVolcanoVoiceManger?.setPatchContext(this)
    }

}
