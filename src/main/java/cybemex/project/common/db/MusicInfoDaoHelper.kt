/*
 * Wraps a greenDAO MusicInfoDao with queries, inserts, updates and deletes of MusicInfo rows keyed
 * by UniqueId. Reads and insert run on the caller's thread, while updates and deletes are launched
 * in GlobalScope coroutines, so they finish after the call returns and in no fixed order against
 * later reads. The list queries delete rows whose play_url file is missing locally, and
 * queryForAll also merges in non-record entries from MainApplication's musicDataDaoHelper. Several
 * updates fall back to that helper when no MusicInfo row matches. After destroy the dao reference
 * is null, and calls do nothing or return an empty list, -1, null or false.
 */
package cybemex.project.common.db

import android.content.Context
import android.text.TextUtils
import com.garteria.FileUtils2
import com.mirezo.CollectionUtils
import lifecycle.Destroyable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import cybemex.project.MainApplication
import cybemex.project.common.db.gen.DaoMaster
import cybemex.project.common.db.gen.MusicInfoDao
import cybemex.project.music.daoentity.MusicDataEntity
import com.cybemex.lib_datasource.bean.MusicInfo
import cybemex.project.music.musiccompany.concrete.DownloadStates
import cybemex.project.voice.utils.TransferClassHelper

class MusicInfoDaoHelper : Destroyable {

    companion object {
        private const val TAG = "MusicInfoDaoHelper"
    }

    /**
     * Nullable so destroy can drop it; methods guard it with ?.let, except queryById, whose !!
     * throws inside its try and gives null.
     */
    private var musicInfoDao: MusicInfoDao?

    constructor(context: Context?) {
        // Opens the "werewolf_db" database and reads writableDatabase right here, so the disk work
        // happens on the constructing thread.
        val helper = GreenDaoDevOpenHelper(context, "werewolf_db", null)
        val db = helper.writableDatabase
        val session = DaoMaster(db).newSession()
        musicInfoDao = session.musicInfoDao
    }

    /**
     * Takes a ready dao, so a caller can share an existing session instead of opening the database
     * again.
     */
    constructor(dao: MusicInfoDao?) {
        musicInfoDao = dao
    }

    override fun destroy() {
        musicInfoDao = null
    }

    /**
     * Uses a bulk delete query on the entity's obtainOnlyId, so every row with that UniqueId is
     * removed, not just this instance; cached entity objects in the session are left attached.
     */
    fun delete(entity: MusicInfo) {
        GlobalScope.launch {
            try {
                musicInfoDao?.let {
                    it.queryBuilder().where(MusicInfoDao.Properties.UniqueId.eq(entity.obtainOnlyId()))
                            .buildDelete().executeDeleteWithoutDetachingEntities()
                }
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets every row that still has a local file to the return state, then asks
     * musicDataDaoHelper to do the same for its own entries.
     */
    fun initAllMusicAndReturn() {
        GlobalScope.launch {
            // This call also launches deletes for rows whose file is missing, so those rows are
            // removed rather than reset.
            val list = queryForAllTemp();
            musicInfoDao?.let { dao ->
                list.forEach {
                    it.state = DownloadStates.StateValues.getReturn();
                    dao.update(it);
                }
            }
            MainApplication.getInstance().musicDataEntityDaoHelper.initAllMusicAndReturn();
        }
    }

    /**
     * Returns greenDAO's new row id, or -1 when the dao is null or the insert throws.
     */
    fun insert(entity: MusicInfo): Long {
        try {
            musicInfoDao?.let {
                return it.insert(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return -1;
    }

    fun queryById(id: String?): MusicInfo? {
        // Any exception from the query, including the one from a null dao, is printed and turns
        // into a null result.
        try {
            return musicInfoDao!!.queryBuilder().where(MusicInfoDao.Properties.UniqueId.eq(id)).build().unique()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun queryForAll(): List<MusicInfo> {
        val normalMusicInfoList = mutableListOf<MusicInfo>()
        val errorMusicInfoList = mutableListOf<MusicInfo>()
        try {
            musicInfoDao?.let {
                for (info in it.queryBuilder().build().list()) {
                    // A null from findLocalFile means play_url has no file on disk; such rows are
                    // deleted asynchronously and left out of the result.
                    if (FileUtils2.findLocalFile(info.play_url) != null) {
                        normalMusicInfoList.add(info);
                    } else {
                        errorMusicInfoList.add(info);
                    }
                }
            }
            for (info in errorMusicInfoList) {
                this.delete(info);
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val musicDataList = MainApplication.getInstance().musicDataEntityDaoHelper.queryForAllTemp();
            // With no local rows to collide with, every non-record entry is converted without the
            // duplicate check.
            if (normalMusicInfoList.isEmpty()) {
                musicDataList.forEach {
                    if (it.isRecord == true) return@forEach;
                    val musicInfo = TransferClassHelper.MusicDataToMusicInfo(it);
                    musicInfo?.let {
                        normalMusicInfoList.add(musicInfo);
                    }
                }
            } else {
                // Matches go to temp so contains compares only against the database rows. Example:
                // rows A and B, data entries A, C (a record) and D give A, B, D.
                val temp = mutableListOf<MusicInfo>();
                musicDataList.forEach {
                    if (it.isRecord == true) return@forEach;
                    if (!this.contains(normalMusicInfoList, it)) {
                        val musicInfo = TransferClassHelper.MusicDataToMusicInfo(it);
                        musicInfo?.let {
                            temp.add(musicInfo);
                        }
                    }
                }
                normalMusicInfoList.addAll(temp);
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return normalMusicInfoList;
    }

    /**
     * Linear scan matching entity.getId() against obtainOnlyId; TextUtils.equals counts two nulls
     * as equal, so a null id matches a row whose only-id is null.
     */
    fun contains(musicInfos: List<MusicInfo>, entity: MusicDataEntity): Boolean {
        for (mine in musicInfos) {
            if (TextUtils.equals(entity.getId(), mine.obtainOnlyId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same filtering and pruning as the first half of queryForAll, without merging music data
     * entries.
     */
    fun queryForAllTemp(): List<MusicInfo> {
        val normalMusicInfoList = mutableListOf<MusicInfo>()
        val errorMusicInfoList = mutableListOf<MusicInfo>()
        try {
            musicInfoDao?.let {
                it.queryBuilder().build().list().forEach { info ->
                    if (FileUtils2.findLocalFile(info.play_url) != null) {
                        normalMusicInfoList.add(info);
                    } else {
                        errorMusicInfoList.add(info);
                    }
                }
            }
            for (info in errorMusicInfoList) {
                this.delete(info);
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return normalMusicInfoList;
    }

    /**
     * Returns false when the dao is null or no row has this UniqueId; this method has no try, so
     * an exception from unique() reaches the caller.
     */
    fun uniqueId(onlyId: String?): Boolean {
        var result: MusicInfo? = null;
        musicInfoDao?.let {
            result = it.queryBuilder().where(MusicInfoDao.Properties.UniqueId.eq(onlyId)).unique()
        }
        return result != null;
    }

    fun update(entity: MusicInfo) {
        GlobalScope.launch {
            try {
                musicInfoDao?.let { dao ->

                    val temp = dao
                            .queryBuilder()
                            .where(MusicInfoDao.Properties.UniqueId.eq(entity.obtainOnlyId()))
                            .list();
                    // No MusicInfo row with this id means the music is tracked by
                    // musicDataDaoHelper, so the entity is handed there instead.
                    if (CollectionUtils.isEmpty(temp)) {
                        MainApplication.getInstance().musicDataEntityDaoHelper.update(entity.obtainOnlyId(), entity);
                    } else {
                        // Each stored row takes the entity's state, progress, song_name and
                        // is_storage before it is written back.
                        temp?.forEach {
                            it.refreshState(entity);
                            it.is_storage = entity.is_storage;
                            dao.update(it);
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Loads the one row for id, sets share and writes it back; no match does nothing, and a
     * failure is caught and printed inside the coroutine.
     */
    fun updateShareStatus(id: String?, share: MusicInfo.Share?) {
        GlobalScope.launch {
            try {
                musicInfoDao?.let { dao ->
                    val temp = dao
                            .queryBuilder()
                            .where(MusicInfoDao.Properties.UniqueId.eq(id))
                            .unique()
                    temp?.let {
                        it.share = share;
                        dao.update(it);
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same load, change and write-back pattern as updateShareStatus, applied to song_name.
     */
    fun updateSongName(id: String?, name: String?) {
        GlobalScope.launch {
            try {
                musicInfoDao?.let { dao ->
                    val temp = dao
                            .queryBuilder()
                            .where(MusicInfoDao.Properties.UniqueId.eq(id))
                            .unique()
                    temp?.let {
                        it.song_name = name;
                        dao.update(it);
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Among the rows for id, only those whose music type equals the only-local state are deleted;
     * other rows stay.
     */
    fun delete(id: String) {
        GlobalScope.launch {

            try {
                musicInfoDao?.let { dao ->
                    val temp = dao
                            .queryBuilder()
                            .where(MusicInfoDao.Properties.UniqueId.eq(id))
                            .list()
                    temp?.apply {
                        if (this.isNotEmpty()) {
                            for (music in this) {
                                if (TextUtils.equals(DownloadStates.StateValues.getOnlyLocal(), music.getMusic_type())) {
                                    // Each match is deleted as its own row, so rows of other
                                    // types sharing that only-id stay.
                                    dao.delete(music);
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Looks the row up by onlyId but falls back with id, so the two arguments may differ and both
     * must be supplied.
     */
    fun update(onlyId: String?, id: String?, status: Int) {
        GlobalScope.launch {
            try {
                musicInfoDao?.let { dao ->
                    val temp = dao
                            .queryBuilder()
                            .where(MusicInfoDao.Properties.UniqueId.eq(onlyId))
                            .unique();
                    temp?.let {
                        it.state = status;
                        dao.update(it);
                    } ?: let {
                        MainApplication.getInstance().musicDataEntityDaoHelper.update(id, status)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
