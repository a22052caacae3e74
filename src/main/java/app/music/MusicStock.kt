/*
 * Holds the app's in-memory track lists as a singleton: a play queue, a download list loaded from
 * a MusicDaoHelper, a blocked list, and main, favorite and history lists filled by callers.
 * Entries in different lists are matched by obtainOId() rather than by object identity, so a
 * change to one track (state, progress, alias, share state) is copied onto every entry with that
 * id. New main, favorite and history items first take state from matching downloaded and blocked
 * entries, so the download list should be loaded before they arrive. Play queue changes post
 * EventBus DownloadEvents after the lists have been updated.
 */
package app.music

import org.greenrobot.eventbus.EventBus
import android.text.TextUtils
import app.database.MusicDaoHelper
import app.dispatch2.AsyncExecutor
import app.toolkit.LogUtils
import com.cybemex.lib_datasource.bean.MusicInfo
import java.util.LinkedList

object MusicStock {

    //==============================================================================================
    // Constant
    //==============================================================================================

    private val TAG = "MusicStock"
    /**
     * Caps the play queue only through canAddMore(); addToPlayQueue does not check it, so the
     * limit holds only when callers ask canAddMore first.
     */
    const val MAX_SIZE = 100

    //==============================================================================================
    // Lists
    //==============================================================================================

    private var playQueue: LinkedList<MusicInfo> = LinkedList()

    /**
     * Mirrors cache.getAllMusic() after a reload, which replaces it wholesale; addToDownloadList
     * can append entries between reloads.
     */
    private var downloadList: ArrayList<MusicInfo> = ArrayList()

    private var favoriteList: ArrayList<MusicInfo> = ArrayList()

    private var mainList: ArrayList<MusicInfo> = ArrayList()

    private var historyList: ArrayList<MusicInfo> = ArrayList()

    /**
     * Used when merging new items and by isBlocked, both of which match on obtainOId(), while
     * removeFromBlocked removes by MusicInfo equality.
     */
    private val blockedList: ArrayList<MusicInfo> = ArrayList()

    private val cache = MusicDaoHelper()

    //==============================================================================================
    // Function
    //==============================================================================================

    private fun runReload() {
        // Read on the worker, swapped in on the main thread, where the lists are read.
        val all = cache.getAllMusic()
        // The clear and the addAll run in one posted block, so main-thread readers never see the
        // list half filled.
        AsyncExecutor.runOnMainThread {
            downloadList.clear()
            downloadList.addAll(all)
        }
    }

    /**
     * For each new item, refreshState runs against every downloaded entry and then every blocked
     * entry with the same id, so a blocked match is applied last. Items are appended without
     * checking for duplicates already in mainList. addToFavorites and addToHistory follow the same
     * steps for their own lists.
     */
    fun addToMainList(clearFirst: Boolean, newDatas: Collection<MusicInfo>) {
        if (clearFirst) {
            mainList.clear()
        }
        val downloadList = getDownloadList()
        newDatas.forEach { remote ->
            downloadList.forEach { cache ->
                if (TextUtils.equals(remote.obtainOId(), cache.obtainOId())) {
                    remote.refreshState(cache)
                }
            }

            blockedList.forEach { block ->
                if (TextUtils.equals(remote.obtainOId(), block.obtainOId())) {
                    remote.refreshState(block)
                }
            }
        }
        mainList.addAll(newDatas)
    }

    fun addToFavorites(clearFirst: Boolean, newDatas: Collection<MusicInfo>) {
        if (clearFirst) {
            favoriteList.clear()
        }
        val downloadList = getDownloadList()
        newDatas.forEach { remote ->
            downloadList.forEach { cache ->
                if (TextUtils.equals(remote.obtainOId(), cache.obtainOId())) {
                    remote.refreshState(cache)
                }
            }

            blockedList.forEach { block ->
                if (TextUtils.equals(remote.obtainOId(), block.obtainOId())) {
                    remote.refreshState(block)
                }
            }
        }
        favoriteList.addAll(newDatas)
    }

    fun addToHistory(clearFirst: Boolean, newDatas: Collection<MusicInfo>) {
        if (clearFirst) {
            historyList.clear()
        }
        val downloadList = getDownloadList()
        newDatas.forEach { remote ->
            downloadList.forEach { cache ->
                if (TextUtils.equals(remote.obtainOId(), cache.obtainOId())) {
                    remote.refreshState(cache)
                }
            }

            blockedList.forEach { block ->
                if (TextUtils.equals(remote.obtainOId(), block.obtainOId())) {
                    remote.refreshState(block)
                }
            }
        }
        historyList.addAll(newDatas)
    }

    fun removeFromBlocked(music: MusicInfo) {
        blockedList.remove(music)
    }

    /**
     * Removes by equality, then sets the state and copies it into the other lists through
     * updateState before posting, so subscribers already see the updated lists.
     */
    fun removeFromPlayQueue(music: MusicInfo) {
        playQueue.remove(music)
        music.state = 1048578
        updateState(music)
        EventBus.getDefault().post(MusicEvents.DownloadEvent.ofUnRank(music))
    }

    /**
     * Gives every queued entry the same state code that addToPlayQueue sets; it does not call
     * updateState, so copies in the other lists keep their old state.
     */
    fun markAllPending() {
        playQueue.forEach { music ->
            music.state = 1048582
        }
    }

    fun addPlaceholder(clearFirst: Boolean, newDatas: Collection<MusicInfo>) {

    }

    fun addToDownloadList(music: MusicInfo) {
        downloadList.add(music)
    }

    fun addToBlocked(music: MusicInfo) {
        blockedList.add(music)
    }

    /**
     * Returns without any state change or event if an entry with this id is already queued;
     * otherwise the track is appended at the tail.
     */
    fun addToPlayQueue(music: MusicInfo) {
        playQueue.forEach {
            if (TextUtils.equals(it.obtainOId(), music.obtainOId())) {
                return
            }
        }
        music.state = 1048582
        playQueue.add(music)
        updateState(music)
        EventBus.getDefault().post(MusicEvents.DownloadEvent.ofUnRank(music))
    }

    fun canAddMore(): Boolean {
        return playQueue.size < MAX_SIZE
    }

    /**
     * The database call runs first. The in-memory rename applies only when findMusic finds the id,
     * which means only if the track is in the play queue; updateAlias then copies that entry's
     * getAlias() into the other lists.
     */
    fun renameMusic(oId: String, name: String) {
        cache.removeMusic(oId, name)
        findMusic(oId)?.let {
            it.song_name = name
            updateAlias(it)
        }
    }

    /**
     * In mainList, favoriteList and historyList, matching entries stay but get this state and zero
     * progress. In downloadList and playQueue they are removed. The delete event is posted last.
     */
    fun cancelMusic(music: MusicInfo) {
        mainList.forEach {
            if (TextUtils.equals(it.obtainOId(), music.obtainOId())) {
                it.state = 1048593
                it.progress = 0
            }
        }

        favoriteList.forEach {
            if (TextUtils.equals(it.obtainOId(), music.obtainOId())) {
                it.state = 1048593
                it.progress = 0
            }
        }

        historyList.forEach {
            if (TextUtils.equals(it.obtainOId(), music.obtainOId())) {
                it.state = 1048593
                it.progress = 0
            }
        }

        // Matches are collected first and removed afterwards, because removing from a list while
        // forEach walks it would throw ConcurrentModificationException.
        val downloadTemp = ArrayList<MusicInfo>()
        downloadList.forEach {
            if (TextUtils.equals(it.obtainOId(), music.obtainOId())) {
                downloadTemp.add(it)
            }
        }
        downloadList.removeAll(downloadTemp)

        val queueTemp = ArrayList<MusicInfo>()
        playQueue.forEach {
            if (TextUtils.equals(it.obtainOId(), music.obtainOId())) {
                queueTemp.add(it)
            }
        }
        playQueue.removeAll(queueTemp)

        EventBus.getDefault().post(MusicEvents.DownloadEvent.ofDelete(music))
    }

    /**
     * Only the in-memory lists are cleared; the database is untouched, so a later reload fills
     * downloadList again.
     */
    fun clearAll() {
        playQueue.clear()
        downloadList.clear()
        favoriteList.clear()
        mainList.clear()
        historyList.clear()
        blockedList.clear()
        LogUtils.error(TAG, "destroy, clear all music")
    }

    /**
     * Returns the backing list itself, so later reloads and removals show through to the caller's
     * reference.
     */
    fun getDownloadList(): List<MusicInfo> {
        LogUtils.error(TAG, "getDownLoadList, size = ${downloadList.size}")
        return downloadList
    }

    fun getEmptyList(): List<MusicInfo> {
        return emptyList()
    }

    /**
     * Returns the entry after the first match, wrapping around: with size 3 and a match at index
     * 2, (2 + 1) % 3 = 0 gives the head. It returns null for an unknown id, for an empty queue, or
     * when an exception is caught.
     */
    fun getNextMusic(id: String): MusicInfo? {
        val size = playQueue.size
        try {
            playQueue.forEach {
                if (TextUtils.equals(it.obtainOId(), id)) {
                    val index = playQueue.indexOf(it)
                    val nextIndex = (index + 1) % size
                    return playQueue[nextIndex]
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns the mutable queue itself; edits made through it skip the duplicate check, the state
     * updates and the events.
     */
    fun getPlayQueue(): LinkedList<MusicInfo> {
        return playQueue
    }

    /**
     * Searches the play queue only, not the other lists.
     */
    fun findMusic(oId: String): MusicInfo? {
        playQueue.forEach {
            if (TextUtils.equals(it.obtainOId(), oId)) {
                return it
            }
        }
        return null
    }

    fun getFavoriteList(): List<MusicInfo> {
        return favoriteList
    }

    fun getHistoryList(): List<MusicInfo> {
        return historyList
    }

    fun getMainList(): List<MusicInfo> {
        return mainList
    }

    fun getTag(): String {
        return TAG
    }

    /**
     * Returns at once. downloadList keeps its old contents until the posted main-thread block
     * runs.
     */
    fun reloadAsync() {
        AsyncExecutor.execute {
            runReload()
        }
    }

    fun isBlocked(music: MusicInfo): Boolean {
        blockedList.forEach {
            if (TextUtils.equals(music.obtainOId(), it.obtainOId())) {
                return true
            }
        }
        return false
    }

    /**
     * Does the database read and the list swap on the calling thread, unlike reloadAsync.
     */
    fun reloadDownloadList() {
        downloadList.clear()
        downloadList.addAll(cache.getAllMusic())
    }

    /**
     * Copies the alias into mainList, favoriteList, downloadList and historyList only; playQueue
     * and blockedList entries are left as they are.
     */
    fun updateAlias(info: MusicInfo) {
        mainList.forEach {
            if (TextUtils.equals(it.obtainOId(), info.obtainOId())) {
                it.setAlias(info.getAlias())
            }
        }


        favoriteList.forEach {
            if (TextUtils.equals(it.obtainOId(), info.obtainOId())) {
                it.setAlias(info.getAlias())
            }
        }

        downloadList.forEach {
            if (TextUtils.equals(it.obtainOId(), info.obtainOId())) {
                it.setAlias(info.getAlias())
            }
        }

        historyList.forEach {
            if (TextUtils.equals(it.obtainOId(), info.obtainOId())) {
                it.setAlias(info.getAlias())
            }
        }
    }

    /**
     * Touches the same four lists as updateAlias; queued entries keep their own progress.
     */
    fun updateProgress(music: MusicInfo) {
        mainList.forEach {
            if (TextUtils.equals(it.obtainOId(), music.obtainOId())) {
                it.setProgress(music.getProgress())
            }
        }


        favoriteList.forEach {
            if (TextUtils.equals(it.obtainOId(), music.obtainOId())) {
                it.setProgress(music.getProgress())
            }
        }

        downloadList.forEach {
            if (TextUtils.equals(it.obtainOId(), music.obtainOId())) {
                it.setProgress(music.getProgress())
            }
        }

        historyList.forEach {
            if (TextUtils.equals(it.obtainOId(), music.obtainOId())) {
                it.setProgress(music.getProgress())
            }
        }
    }

    /**
     * mainList, favoriteList, downloadList and historyList are updated here.
     */
    fun updateShareState(oId: String, isShared: Boolean) {
        mainList.forEach {
            if (TextUtils.equals(it.obtainOId(), oId)) {
                it.refreshShareState(isShared)
            }
        }
        favoriteList.forEach {
            if (TextUtils.equals(it.obtainOId(), oId)) {
                it.refreshShareState(isShared)
            }
        }

        downloadList.forEach {
            if (TextUtils.equals(it.obtainOId(), oId)) {
                it.refreshShareState(isShared)
            }
        }

        historyList.forEach {
            if (TextUtils.equals(it.obtainOId(), oId)) {
                it.refreshShareState(isShared)
            }
        }
    }

    /**
     * Copies the state onto every entry in the four lists whose id matches, including the given
     * object itself if it is held in one of them. The play queue is not touched.
     */
    fun updateState(music: MusicInfo) {
        mainList.forEach {
            if (TextUtils.equals(it.obtainOId(), music.obtainOId())) {
                it.setState(music.getState())
            }
        }


        favoriteList.forEach {
            if (TextUtils.equals(it.obtainOId(), music.obtainOId())) {
                it.setState(music.getState())
            }
        }

        downloadList.forEach {
            if (TextUtils.equals(it.obtainOId(), music.obtainOId())) {
                it.setState(music.getState())
            }
        }

        historyList.forEach {
            if (TextUtils.equals(it.obtainOId(), music.obtainOId())) {
                it.setState(music.getState())
            }
        }
    }
}
