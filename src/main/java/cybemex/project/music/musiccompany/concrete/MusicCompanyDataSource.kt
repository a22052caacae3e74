/*
 * Keeps the karaoke state for a voice room: a queue of ordered songs, a catalog list, a downloaded
 * list, and one current music entity whose download or play state is switched. The socket handler
 * in observer parses prepare, start, stop, book, remove, peak and update messages, copies song
 * fields into MusicCompanyConfig and edits the queue. After each queue-changing message,
 * updateNextSong sets MusicCompanyConfig.nextSong to the queue head. Queue positions are 1-based
 * and are renumbered after removals or moves. Database reads go through the queryForAll callback
 * of MusicDataEntityDaoHelper, which fills or merges the lists before calling the caller's
 * RefreshCallback.
 */
package cybemex.project.music.musiccompany.concrete

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import app.toolkit.RxToolKit
import com.garteria.Logger

import event.DownloadEvents

import java.util.LinkedList

import lifecycle.Destroyable

import cybemex.project.common.db.MusicDataEntityDaoHelper
import cybemex.project.MainApplication
import cybemex.project.common.engine.OrbitEngineManager
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import cybemex.project.common.engine.ktvapi.KtvEngineManager
import cybemex.project.common.event.ViewEvent
import cybemex.project.common.tool.GsonUtils
import cybemex.project.common.utils.KtUtils
import cybemex.project.common.utils.ReportUtils
import cybemex.project.common.PersonalDataHolder
import cybemex.project.music.daoentity.MusicDataEntity
import cybemex.project.music.musiccompany.component.MusicCompanyComponent
import cybemex.project.voice.musiccompany.config.MusicCompanyConfig
import com.cybemex.lib_common.old.model.music.model.MusicOrderSong
import com.cybemex.lib_common.old.model.music.model.PrepareSingBean
import cybemex.project.music.musiccompany.tecent.music.MusicCompanyManager
import com.cybemex.lib_common.old.voice.config.LantaRenConfig
import cybemex.project.voice.handler.AbstractSocketMessageHandler
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager
import cybemex.project.voice.utils.PositionHelper
import cybemex.project.voice.utils.TransferClassHelper

/**
 * A single shared instance, so the queue and lists persist until clear or destroy empties them.
 */
object MusicCompanyDataSource : Destroyable , MusicCompanyComponent() {

    /**
     * Built on first use; every call goes through ?., so a null helper turns refreshOrdered and
     * refreshStock into no-ops that never call back.
     */
    private val musicDataEntityDaoHelper: MusicDataEntityDaoHelper? by lazy {
        MainApplication.getInstance().getMusicDataEntityDaoHelper()
    }
    private val TAG = "MusicCompanyDataSource"

    /**
     * The catalog list; refreshStock replaces its contents and refresh merges an updated copy into
     * matching entries.
     */
    var musicList = ArrayList<MusicDataEntity>()

    /**
     * Rebuilt from the database by refreshOrdered and searched by getLocalMusicById.
     */
    var downLoadedList = ArrayList<MusicDataEntity>()

    /**
     * The target of every switch* call. It starts as a blank entity, so state switches made before
     * switchMusic land on an object nobody else holds.
     */
    private var currentMusic = MusicDataEntity()

    /**
     * The ordered queue, where index 0 is the next song and each song's position is its index plus
     * one.
     */
    private val orderedSongMenu = LinkedList<MusicOrderSong>()

    // Keeps the song menu and MusicCompanyConfig in sync with the KTV socket messages
    var observer = object : AbstractSocketMessageHandler() {
        // Marks the song as prepared (isPrepare true, isSing false) without touching the queue; if
        // the payload or its song does not parse, nothing changes.
        override fun handlePrepareSing(messageBean: VoiceMessageBean) {
            val model =
                GsonUtils.parseJsonToBean(messageBean.payload.toString(), PrepareSingBean::class.java)
            model?.let {

                val res = model.getSong()
                res?.let {
                    MusicCompanyConfig.lyricUrl = res.getLyric_url()

                    MusicCompanyConfig.playUrl = res.getPlay_url()

                    MusicCompanyConfig.albumUrl = res.getImg()

                    MusicCompanyConfig.musicId = res.getMusic_id()

                    MusicCompanyConfig.orderId = res.getBooker()

                    MusicCompanyConfig.roomID = res.getRoom_id()

                    MusicCompanyConfig.songName = res.getSong_name()

                    MusicCompanyConfig.orderName = res.getBooker_name()

                    MusicCompanyConfig.orderImg = res.getBooker_avatar()

                    MusicCompanyConfig.bookers = res.getBookers()

                    MusicCompanyConfig.book_type = res.getBook_type()

                    MusicCompanyConfig.singId = res.getId()

                    MusicCompanyConfig.isPrepare = true

                    MusicCompanyConfig.isSing = false

                    MusicCompanyConfig.large_chorus_type = res.getLarge_chorus_type()

                    MusicCompanyConfig.large_chorus_allow_ids = res.getLarge_chorus_allow_ids()

                    MusicCompanyConfig.large_chorus_users = res.getLarge_chorus_users()
                }
            }
        }

        // The flags flip before parsing, so even an unparseable payload leaves the room marked as
        // singing and still refreshes nextSong.
        override fun handleStartSing(messageBean: VoiceMessageBean) {
            MusicCompanyConfig.isPrepare = false

            MusicCompanyConfig.isSing = true

            val model =
                GsonUtils.parseJsonToBean(messageBean.payload.toString(), PrepareSingBean::class.java)
            model?.let {
                val res = model.getSong()

                res?.let {
                    MusicCompanyConfig.lyricUrl = res.getLyric_url()

                    MusicCompanyConfig.playUrl = res.getPlay_url()

                    MusicCompanyConfig.albumUrl = res.getImg()

                    MusicCompanyConfig.musicId = res.getMusic_id()

                    MusicCompanyConfig.orderId = res.getBooker()

                    MusicCompanyConfig.roomID = res.getRoom_id()

                    MusicCompanyConfig.songName = res.getSong_name()

                    MusicCompanyConfig.orderName = res.getBooker_name()

                    MusicCompanyConfig.orderImg = res.getBooker_avatar()

                    // The booker is also recorded as the singer.
                    MusicCompanyConfig.singerId = res.getBooker()

                    MusicCompanyConfig.startTime = res.getStart_time()

                    MusicCompanyConfig.timeLength = java.lang.Long.parseLong(res.getTimelength())

                    MusicCompanyConfig.roomType = res.getQuality()

                    MusicCompanyConfig.book_type = res.getBook_type()

                    MusicCompanyConfig.bookers = res.getBookers()

                    MusicCompanyConfig.lyrics_type = res.getLyrics_type()

                    MusicCompanyConfig.singId = res.getId()

                    MusicCompanyConfig.small = false

                    MusicCompanyConfig.large_chorus_type = res.getLarge_chorus_type()

                    MusicCompanyConfig.large_chorus_allow_ids = res.getLarge_chorus_allow_ids()

                    MusicCompanyConfig.large_chorus_users = res.getLarge_chorus_users()

                    // The playing song is converted to a queue entry and removed from the queue by
                    // id and orderId, so it no longer appears as the next song.
                    val currentSong = TransferClassHelper.MusicPrepareSong2MusicOrderSong(res)

                    MusicCompanyConfig.currentSong = currentSong

                    currentSong?.let {
                        removeMusicByUser(currentSong.id, currentSong.orderId)
                    }
                }
            }

            updateNextSong()

            // Posts the same speak-view event that releaseMic posts.
            RxToolKit.post(ViewEvent.SpeakViewEvent(1))
        }

        // messageBean may be null; then only the flags, the length info, the mic and the player
        // are reset.
        override fun handleStopSing(messageBean: VoiceMessageBean?) {
            MusicCompanyConfig.isPrepare = false

            MusicCompanyConfig.isSing = false
            val payload = messageBean?.payload
            if (payload != null) {
                MusicCompanyConfig.setStopTime(payload.optLong("end_time"))
                val url = payload.optString("url")
                // A cloud recording is saved only when the payload has a non-empty url and a
                // current record exists.
                if (url.length > 0 && KtvEngineManager.getInstance().currentRecord != null) {
                    KtvEngineManager.getInstance().currentRecord?.let {
                        it.localPath = url
                        it.setCloudRecord(true)
                        // A missing length counts as 100. For example, length 30 gives timelength
                        // "30000" and filesize 210000.
                        it.timelength = (payload.optLong("length", 100) * 1000).toString()
                        it.filesize = (payload.optLong("length", 100) * 7000)

                        // booksJson is serialized before the booker is inserted, so the JSON holds
                        // only the chorus users, while books gets the booker at index 0. When
                        // large_chorus_users is non-null, that same list in MusicCompanyConfig
                        // receives the insert.
                        if (TextUtils.equals(MusicCompanyConfig.book_type, "large_chorus")) {
                            val chorusUsers = MusicCompanyConfig.large_chorus_users
                            val actual = chorusUsers ?: ArrayList<PrepareSingBean.PrepareSongUser>()
                            it.booksJson = JSON.toJSONString(actual)
                            val self = PrepareSingBean.PrepareSongUser()
                            self.user_id = MusicCompanyConfig.orderId
                            self.name = MusicCompanyConfig.orderName
                            self.avatar = MusicCompanyConfig.orderImg
                            actual.add(0, self)
                            it.books = actual
                        }

                        // This goes through the greenrobot EventBus, not the RxToolKit
                        // bus used elsewhere here. Clearing currentRecord afterwards keeps a
                        // later stop from posting the same record again.
                        org.greenrobot.eventbus.EventBus.getDefault().post(DownloadEvents.RecordSavedEvent(it))

                        KtvEngineManager.getInstance().currentRecord = null
                    }
                }
            }

            // These run whether or not a record was saved.
            MusicCompanyConfig.clearMusicLenInfo()

            releaseMic()

            MusicManager.getInstance().stop()
        }

        // Typed as non-null, so a payload that parses to null fails here instead of being skipped.
        // Entries with an empty id are ignored, and addToSongMenu drops duplicates.
        override fun handleBookSong(messageBean: VoiceMessageBean) {
            val model: PrepareSingBean =
                GsonUtils.parseJsonToBean(messageBean.payload.toString(), PrepareSingBean::class.java)
            val musicOrderSong: MusicOrderSong = TransferClassHelper.MusicPrepareSong2MusicOrderSong(model)
            if (TextUtils.isEmpty(musicOrderSong.id)) {
                return
            }
            addToSongMenu(musicOrderSong)
            updateNextSong()
        }

        // Authorize messages change no state here.
        override fun handleAuthorizeSing(messageBean: VoiceMessageBean) {
        }

        // optString yields an empty string for a missing key, which then matches only entries with
        // empty ids.
        override fun handleRemoveSong(messageBean: VoiceMessageBean) {
            val musicId = messageBean.payload.optString("music_id")

            val userId = messageBean.payload.optString("user_id")

            removeMusicByUser(musicId, userId)

            // Only when the removed song is the prepared or current one do sing rights get
            // revoked, for the local user and for every online user, before the prepared music is
            // cleared and playback stops.
            if (TextUtils.equals(musicId, MusicCompanyConfig.musicId) &&
                TextUtils.equals(userId, MusicCompanyConfig.orderId)
            ) {
                val personal = PersonalDataHolder.getPersonalData()

                personal.setCanSing(false)

                personal.setSing(false)

                val data = LantaRenDataSourceManager.getInstance().onLineUsers

                for (item in data) {
                    item.canSing = false

                    item.isSing = false
                }

                MusicCompanyConfig.clearPrepareMusic()

                MusicManager.getInstance().stop()
            }

            updateNextSong()
        }

        // Moves the matching song to the front of the queue; an empty id is ignored, and an
        // unknown pair leaves the queue unchanged.
        override fun handlePeakSong(messageBean: VoiceMessageBean) {
            val musicId = messageBean.payload.optString("music_id")

            val userId = messageBean.payload.optString("user_id")

            if (TextUtils.isEmpty(musicId) || TextUtils.isEmpty(userId)) {
                return
            }

            insertToPop(musicId, userId)

            updateNextSong()
        }

        override fun handleEnableAutoSing(messageBean: VoiceMessageBean) {
            // A missing flag reads as false, which turns auto sing off.
            val enable = messageBean.payload.optBoolean("enable")

            MusicCompanyConfig.autoSing = enable
        }

        override fun handleUpdateTitle(messageBean: VoiceMessageBean?) {
        }

        // Like handlePrepareSing, but it also sets authorizedID to the booker and sets both
        // isPrepare and isSing. It then adjusts the local audio depending on whether the booker is
        // this user.
        fun handleUpdateSongSong(messageBean: VoiceMessageBean?) {
            val model =
                GsonUtils.parseJsonToBean(messageBean?.payload.toString(), PrepareSingBean::class.java)
            model?.let {

                val res = model.getSong()
                res?.let {
                    MusicCompanyConfig.lyricUrl = res.getLyric_url()

                    MusicCompanyConfig.playUrl = res.getPlay_url()

                    MusicCompanyConfig.albumUrl = res.getImg()

                    MusicCompanyConfig.musicId = res.getMusic_id()

                    MusicCompanyConfig.orderId = res.getBooker()

                    MusicCompanyConfig.authorizedID = res.getBooker()

                    MusicCompanyConfig.roomID = res.getRoom_id()

                    MusicCompanyConfig.songName = res.getSong_name()

                    MusicCompanyConfig.orderName = res.getBooker_name()

                    MusicCompanyConfig.orderImg = res.getBooker_avatar()

                    MusicCompanyConfig.bookers = res.getBookers()

                    MusicCompanyConfig.book_type = res.getBook_type()

                    MusicCompanyConfig.singId = res.getId()

                    MusicCompanyConfig.isPrepare = true

                    MusicCompanyConfig.isSing = true

                    MusicCompanyConfig.large_chorus_type = res.getLarge_chorus_type()

                    MusicCompanyConfig.large_chorus_allow_ids = res.getLarge_chorus_allow_ids()

                    MusicCompanyConfig.large_chorus_users = res.getLarge_chorus_users()

                    // For another user's song, a local singer is restored, the local sing flags
                    // and KTV sing and record are turned off, and the pending record is dropped.
                    // The speaker and recorder close only if the room is silent.
                    if (!PositionHelper.isSelf(res.getBooker())) {
                        if (PositionHelper.isSinger()) {
                            MusicCompanyManager.getInstance().toRestore()
                        }

                        val data = PersonalDataHolder.getPersonalData()

                        data?.let {
                            data.setSing(false)

                            data.setCanSing(false)
                        }

                        KtvEngineManager.getInstance().setSingEnabled(false)

                        KtvEngineManager.getInstance().setRecordEnabled(false)

                        KtvEngineManager.getInstance().currentRecord = null

                        if (LantaRenDataSourceManager.getInstance().isSilence()) {
                            OrbitEngineManager.INSTANCE.closeSpeaker()
                            OrbitEngineManager.INSTANCE.closeRecord()
                        }
                    } else {
                        // When the booker is this user, only KTV sing and record are disabled
                        // here.
                        KtvEngineManager.getInstance().setSingEnabled(false)

                        KtvEngineManager.getInstance().setRecordEnabled(false)
                    }
                }

                // If the song did not parse, res is null and the lookup gets a null id. The
                // handler returns when no online user matches.
                val targetItem = LantaRenDataSourceManager.getInstance()
                    .findUserById(res?.getBooker()) ?: return
                if (!TextUtils.isEmpty(targetItem.id)) {
                    targetItem.canSing = true
                    targetItem.isSing = true
                }
            }
        }

        override fun destroy() {

        }
    }

    /**
     * Posts the speak-view event and ends speaking over the room socket.
     */
    private fun releaseMic() {
        RxToolKit.post(ViewEvent.SpeakViewEvent(1))

        RoomSocketEngineHelper.endSpeak()
    }

    /**
     * Songs with an empty id are ignored. The dedup check compares playUrl and orderId rather than
     * id, so the same song booked by two users is queued twice. A new song takes size + 1 as its
     * position; for example, with 2 queued songs it gets 3. The pick is reported only when the
     * song is actually added.
     */
    fun addToSongMenu(song: MusicOrderSong) {
        if (TextUtils.isEmpty(song.id)) {
            return
        }
        if (!hasAddToMenu(song)) {
            song.position = orderedSongMenu.size + 1
            orderedSongMenu.add(song)
            ReportUtils.ktvSongPick(
                LantaRenConfig.getRoomId(),
                "语音房",
                KtUtils.getRoomTopic(),
                !TextUtils.isEmpty(LantaRenConfig.getPsw()),
                LantaRenDataSourceManager.getInstance().getSelfPosition().toString(),
                LantaRenConfig.getMaxChairNumber(),
                song.id,
                song.position,
                song.book_type
            )
        }
    }

    /**
     * Empties only the queue; MusicCompanyConfig.nextSong keeps its value until updateNextSong
     * runs.
     */
    fun clear() {
        orderedSongMenu.clear()
    }

    override fun destroy() {
        musicList.clear()
        downLoadedList.clear()
        orderedSongMenu.clear()
    }

    /**
     * A linear search of downLoadedList that returns the first entry with that id, or null.
     */
    fun getLocalMusicById(id: String): MusicDataEntity? {
        downLoadedList.forEach {
            if (TextUtils.equals(it.getId(), id)) {
                return it
            }
        }
        return null
    }

    /**
     * Returns the first queued song matching both music id and booker id, or null.
     */
    fun getOrderedSongById(musicId: String, userId: String): MusicOrderSong? {
        orderedSongMenu.forEach {
            if (TextUtils.equals(musicId, it.id) && TextUtils.equals(userId, it.orderId)) {
                return it
            }
        }
        return null
    }

    /**
     * Returns a new list, so callers cannot reorder the queue, though the song objects themselves
     * are shared.
     */
    fun getOrderedSongs(): ArrayList<MusicOrderSong> {
        var tmp = arrayListOf<MusicOrderSong>()
        tmp.addAll(orderedSongMenu)
        return tmp
    }

    fun getSongMenuNumber(): Int {
        return orderedSongMenu.size
    }

    fun hasAddToMenu(song: MusicOrderSong): Boolean {
        return orderedSongMenu.any {
            TextUtils.equals(it.playUrl, song.playUrl) && TextUtils.equals(it.orderId, song.orderId)
        }
    }

    /**
     * Renumbers the queue after the move. For example, a song at position 3 becomes 1, and the
     * former 1 and 2 become 2 and 3.
     */
    fun insertToPop(musicId: String, userId: String) {
        getOrderedSongById(musicId, userId)?.let { song ->
            orderedSongMenu.remove(song)
            orderedSongMenu.add(0, song)
            refreshPosition()
        }
    }

    /**
     * Updates every catalog entry whose id matches the copy, not just the first one.
     */
    override fun refresh(copy: MusicDataEntity, position: Int) {
        musicList.forEach {
            if (TextUtils.equals(it.getId(), copy.getId())) {
                it.refresh(copy)
            }
        }
    }

    /**
     * The list is cleared before the query, so it stays empty until the callback refills it.
     * onComplete runs only from that callback, and an exception thrown synchronously is logged
     * without calling back.
     */
    fun refreshOrdered(refreshStockCallback: RefreshCallback) {
        try {
            downLoadedList.clear()
            musicDataEntityDaoHelper?.queryForAll {
                downLoadedList.addAll(it)
                refreshStockCallback.onComplete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.log(TAG, "error occur when refreshOrdered, error is ${e.message}")
        }
    }

    /**
     * Renumbers each song from its index, so positions run 1..size in queue order.
     */
    fun refreshPosition() {
        for (song in orderedSongMenu) {
            song.position = orderedSongMenu.indexOf(song) + 1
        }
    }

    /**
     * Each incoming entry takes stored state from any database row that shares its id or its play
     * url. The merged list then replaces the contents of this.musicList, since the parameter
     * shadows the property.
     */
    fun refreshStock(
        musicList: ArrayList<MusicDataEntity>,
        refreshStockCallback: RefreshCallback
    ) {
        musicDataEntityDaoHelper?.queryForAll {
            for (itOut in musicList) {
                it.forEach { itIn ->
                    if (TextUtils.equals(itOut.getId(), itIn.getId()) || TextUtils.equals(itOut.getPlay_url(), itIn.getPlay_url())) {
                        itOut.refresh(itIn)
                    }
                }
            }
            Logger.log(TAG, "size = ${musicList.size}")
            this.musicList.clear()
            this.musicList.addAll(musicList)
            for (it in this.musicList) {
                Logger.log(TAG, "it = $it")
            }
            refreshStockCallback.onComplete()
        }
    }

    /**
     * Matches are collected first and removed afterwards, because removing inside forEach would
     * throw ConcurrentModificationException. Every duplicate matching the pair is removed.
     */
    fun removeMusicByUser(musicId: String, userId: String) {
        val willBeRemoved = ArrayList<MusicOrderSong>()
        orderedSongMenu.forEach {
            if (TextUtils.equals(musicId, it.id) && TextUtils.equals(userId, it.orderId)) {
                willBeRemoved.add(it)
            }
        }
        orderedSongMenu.removeAll(willBeRemoved)
        refreshPosition()
    }

    /**
     * The switch* methods change only currentMusic, so switchMusic must be called first to target
     * the right entity.
     */
    override fun switchProgress(i: Int) {
        currentMusic.setProgress(i)
    }

    override fun switchToDownFailed() {
        currentMusic.setState(DownloadStates.StateValues.stateDownFailed())
    }

    override fun switchToDownLoaded() {
        currentMusic.setState(DownloadStates.StateValues.stateDownLoaded())
    }

    override fun switchToDownLoading() {
        currentMusic.setState(DownloadStates.StateValues.stateDownLoading())
    }

    override fun switchToDownPause() {
        currentMusic.setState(DownloadStates.StateValues.stateDownPause())
    }

    override fun switchToNon() {
        currentMusic.setState(DownloadStates.StateValues.stateNone())
    }

    override fun switchToOrder() {
        currentMusic.setState(DownloadStates.StateValues.stateOrder())
    }

    override fun switchToPlayLoop() {
        currentMusic.setState(DownloadStates.StateValues.statePlayLoop())
    }

    override fun switchToPlayPause() {
        currentMusic.setState(DownloadStates.StateValues.statePlayPause())
    }

    override fun switchToPlayStop() {
        currentMusic.setState(DownloadStates.StateValues.statePlayStop())
    }

    override fun switchToPlaying() {
        currentMusic.setState(DownloadStates.StateValues.statePlaying())
    }

    /**
     * Mirrors the queue head into MusicCompanyConfig.nextSong, or null when the queue is empty.
     */
    fun updateNextSong() {
        if (orderedSongMenu.size > 0) {
            MusicCompanyConfig.nextSong = orderedSongMenu.get(0)
        } else {
            MusicCompanyConfig.nextSong = null
        }
    }

    /**
     * Returns this so a state switch can be chained, as in
     * switchMusic(entity).switchToDownLoading().
     */
    override fun switchMusic(musicDataEntity: MusicDataEntity): MusicCompanyDataSource {
        currentMusic = musicDataEntity
        return this
    }

    /**
     * Called once a database-backed refresh has filled the lists.
     */
    interface RefreshCallback {
        fun onComplete()
    }
}
