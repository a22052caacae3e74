/*
 * Wraps one MusicDataEntityDao with null-guarded insert, query, update and delete calls for music
 * rows, catching and printing every failure so callers get -1, null or an empty list instead of an
 * exception. Rows split by the isRecord flag into songs and recordings. A song is kept only while
 * FileUtils2 can resolve a local file for its play URL. A recording is kept while it is a cloud
 * record or its local file exists, and the listing methods delete rows that fail these checks as a
 * side effect. queryForAll scans on a worker thread, merges matching entries from the
 * application's shared music helper, and answers on the UI thread.
 */
package cybemex.project.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.garteria.FileUtils2;
import com.garteria.ThreadUtils;
import com.garteria.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.MainApplication;
import cybemex.project.common.db.gen.DaoMaster;
import cybemex.project.common.db.gen.DaoSession;
import cybemex.project.common.db.gen.MusicDataEntityDao;
import cybemex.project.music.daoentity.MusicDataEntity;
import com.cybemex.lib_datasource.bean.MusicInfo;
import cybemex.project.music.musiccompany.concrete.DownloadStates;
import cybemex.project.voice.utils.TransferClassHelper;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Implements Destroyable so an owner can release the DAO reference; the DAO is the only state
 * held.
 */
public class MusicDataEntityDaoHelper implements Destroyable {

    private static final String TAG = "MusicDaoHelper";

    /**
     * Null once destroy() runs; every method except initAllMusicAndReturn checks it before use.
     */
    private MusicDataEntityDao musicDataEntityDao;

    /**
     * Opens the writable database through GreenDaoDevOpenHelper on the calling thread, so creation
     * or upgrade work happens here, then takes the music DAO from a fresh session.
     */
    public MusicDataEntityDaoHelper(Context context) {
        SQLiteOpenHelper helper = new GreenDaoDevOpenHelper(context, "werewolf_db", null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        musicDataEntityDao = daoSession.getMusicDataEntityDao();
    }

    /**
     * Uses a caller-supplied DAO; passing null makes every guarded method a no-op.
     */
    public MusicDataEntityDaoHelper(MusicDataEntityDao musicDataEntityDao) {
        this.musicDataEntityDao = musicDataEntityDao;
    }

    /**
     * Returns the new row id from the DAO, or -1 when the DAO is gone or the insert throws, for
     * example on a constraint failure.
     */
    public long insert(@NonNull MusicDataEntity musicDataEntity) {
        long result = -1;
        try {
            if (musicDataEntityDao != null) {
                result = musicDataEntityDao.insert(musicDataEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the single match of a query built on the Id property and id, or null when the DAO is
     * gone, nothing is found or the query throws; callers cannot tell these cases apart.
     */
    public MusicDataEntity queryById(String id) {
        MusicDataEntity musicDataEntity = null;
        try {
            if (musicDataEntityDao != null) {
                musicDataEntity = musicDataEntityDao.queryBuilder().where(MusicDataEntityDao.Properties.Id.eq(id)).unique();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return musicDataEntity;
    }

    /**
     * Always answers through callback on the UI thread, even after failures, with whatever was
     * collected so far; callback must not be null.
     */
    public void queryForAll(QueryForAllCallback callback) {
        ThreadUtils.runOnWorkThread(() -> {
            List<MusicDataEntity> musicDataEntityList = new ArrayList<>();
            List<MusicDataEntity> deleteList = new ArrayList<>();
            try {
                if (musicDataEntityDao != null) {
                    QueryBuilder<MusicDataEntity> queryBuilder = musicDataEntityDao.queryBuilder();
                    List<MusicDataEntity> list = queryBuilder.build().list();
                    for (MusicDataEntity musicDao : list) {
                        if (musicDao == null) continue;
                        // Recordings are skipped here and handled by queryForAllRecord; a null
                        // isRecord counts as a song.
                        if (musicDao.isRecord != null && musicDao.isRecord == true)
                            continue;
                        String url = musicDao.getPlay_url();
                        // A song whose play URL resolves to no local file path is treated as stale
                        // and queued for deletion instead of returned.
                        String song = FileUtils2.getLocalFilePath(url);
                        if (song != null) {
                            musicDataEntityList.add(musicDao);
                        } else {
                            deleteList.add(musicDao);
                        }
                    }
                    // Stale rows are removed after the scan; each delete swallows its own error,
                    // so one failure does not stop the rest.
                    for (MusicDataEntity musicDataEntity : deleteList) {
                        delete(musicDataEntity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A separate try lets the shared helper's entries still be merged when the database
            // scan failed.
            try {
                // These entries come from the application-wide helper, not from this instance's
                // DAO.
                List<MusicInfo> tempList = MainApplication.getInstance().getMusicInfoDaoHelper().queryForAllTemp();
                // With no local rows every entry of the current music type is converted and added
                // without a duplicate check.
                if (musicDataEntityList.isEmpty()) {
                    for (MusicInfo musicInfo : tempList) {
                        if (TextUtils.equals(DownloadStates.StateValues.getMusicType(), musicInfo.getMusic_type())) {
                            MusicDataEntity musicEntity = TransferClassHelper.MusicInfoToMusicData(musicInfo);
                            if (musicEntity != null) {
                                musicDataEntityList.add(musicEntity);
                            }
                        }
                    }
                } else {
                    // New entries are gathered apart and appended after the loop, so contains()
                    // compares only against database rows; if the database has ids A and B and the
                    // temp list holds A and C of the music type, only C is converted and appended.
                    List<MusicDataEntity> testList = new ArrayList<>();
                    for (MusicInfo musicInfo : tempList) {
                        if (TextUtils.equals(DownloadStates.StateValues.getMusicType(), musicInfo.getMusic_type())) {
                            if (!contains(musicDataEntityList, musicInfo)) {
                                MusicDataEntity musicEntity = TransferClassHelper.MusicInfoToMusicData(musicInfo);
                                if (musicEntity != null) {
                                    testList.add(musicEntity);
                                }
                            }
                        } else {
                            // Entries of another music type are only logged with their onlyId and
                            // author, never added.
                            Log.e(TAG, "has only id, only id is:" + musicInfo.obtainOnlyId() + "--" + musicInfo.getAuthor_name());
                        }
                    }
                    musicDataEntityList.addAll(testList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Posting back keeps the callback on the main thread, where UI code can use the list
            // directly.
            ThreadUtils.runOnUiThread(() -> {
                callback.onQueryForAllCallback(musicDataEntityList);
            });
        });

    }

    /**
     * Linear scan by id using TextUtils.equals, so two null ids count as a match; the merge
     * therefore costs list size times temp size.
     */
    public boolean contains(List<MusicDataEntity> musicDataEntityList, MusicInfo musicInfo) {
        for (MusicDataEntity musicDataEntity : musicDataEntityList) {
            if (TextUtils.equals(musicInfo.getId(), musicDataEntity.getId())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Same song scan as queryForAll but synchronous and without the merge; it deletes stale rows,
     * so it is not read-only, and it returns an empty list, never null, on failure.
     */
    public List<MusicDataEntity> queryForAllTemp() {
        List<MusicDataEntity> musicDataEntityList = new ArrayList<>();
        List<MusicDataEntity> deleteList = new ArrayList<>();
        try {
            if (musicDataEntityDao != null) {
                QueryBuilder<MusicDataEntity> queryBuilder = musicDataEntityDao.queryBuilder();
                List<MusicDataEntity> list = queryBuilder.build().list();
                for (MusicDataEntity musicDao : list) {
                    if (musicDao == null) continue;
                    if (musicDao.isRecord != null && musicDao.isRecord == true)
                        continue;
                    String url = musicDao.getPlay_url();
                    String song = FileUtils2.getLocalFilePath(url);
                    if (song != null) {
                        musicDataEntityList.add(musicDao);
                    } else {
                        deleteList.add(musicDao);
                    }
                }
                for (MusicDataEntity musicDataEntity : deleteList) {
                    delete(musicDataEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return musicDataEntityList;
    }

    /**
     * Keeps only rows with isRecord true, so songs are neither returned nor deleted here.
     */
    public List<MusicDataEntity> queryForAllRecord() {
        List<MusicDataEntity> musicDataEntityList = new ArrayList<>();
        List<MusicDataEntity> deleteList = new ArrayList<>();
        try {
            if (musicDataEntityDao != null) {
                QueryBuilder<MusicDataEntity> queryBuilder = musicDataEntityDao.queryBuilder();
                List<MusicDataEntity> list = queryBuilder.build().list();
                for (MusicDataEntity musicDao : list) {
                    if (musicDao == null) continue;
                    if (musicDao.isRecord != null && musicDao.isRecord == true) {
                        // Cloud recordings are kept without checking any local file.
                        if (musicDao.getCloudRecord()) {
                            musicDataEntityList.add(musicDao);
                        } else {
                            // A local recording survives only while the file at its local path
                            // exists; a missing file queues the row for deletion.
                            String path = musicDao.getLocalPath();
                            File file = new File(path);
                            if (file.exists()) {
                                musicDataEntityList.add(musicDao);
                            } else {
                                deleteList.add(musicDao);
                            }
                        }
                    }

                }
                for (MusicDataEntity musicDataEntity : deleteList) {
                    delete(musicDataEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Also reported through Logger so the failure shows up in the app's own log.
            Logger.logError("queryForAllRecord", "e" + e.getMessage());
        }
        return musicDataEntityList;
    }

    /**
     * Writes back all fields of the given entity; a failure is printed and otherwise ignored.
     */
    public void update(MusicDataEntity musicDataEntity) {
        try {
            if (musicDataEntityDao != null) {
                musicDataEntityDao.update(musicDataEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the row through the Id property, changes only its state and writes it back; an
     * unmatched id is skipped silently.
     */
    public void update(String id, int status) {
        try {
            if (musicDataEntityDao != null) {
                MusicDataEntity musicDataEntity = musicDataEntityDao.queryBuilder().where(MusicDataEntityDao.Properties.Id.eq(id)).unique();
                if (musicDataEntity != null) {
                    musicDataEntity.setState(status);
                    musicDataEntityDao.update(musicDataEntity);
                    Logger.log(TAG, "update by id success");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches through the OnlyId property and copies just is_storage and state from musicInfo;
     * other musicInfo fields are ignored.
     */
    public void update(String onlyId, MusicInfo musicInfo) {
        try {
            if (musicDataEntityDao != null) {
                MusicDataEntity musicDataEntity = musicDataEntityDao.queryBuilder().where(MusicDataEntityDao.Properties.OnlyId.eq(onlyId)).unique();
                if (musicDataEntity != null) {
                    musicDataEntity.setIs_storage(musicInfo.is_storage);
                    musicDataEntity.setState(musicInfo.state);
                    musicDataEntityDao.update(musicDataEntity);
                    Logger.log(TAG, "update by id success");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike update(String, int), id here is matched against ExtraData, the same field the
     * local-id methods use.
     */
    public void updateState(String id, int state) {
        try {
            if (musicDataEntityDao != null) {
                MusicDataEntity musicDataEntity = musicDataEntityDao.queryBuilder().where(MusicDataEntityDao.Properties.ExtraData.eq(id)).unique();
                if (musicDataEntity != null) {
                    musicDataEntity.setState(state);
                    // Progress drops to 0 only for the reset state; every other state keeps the
                    // stored progress.
                    if (state == DownloadStates.StateValues.getResetState()) {
                        musicDataEntity.setProgress(0);
                    }
                    musicDataEntityDao.update(musicDataEntity);
                    Logger.log(TAG, "update by local_id success");
                }
            }
        } catch (Exception e) {
            Logger.log(TAG, "update by id error, error info = " + e);
            e.printStackTrace();
        }
    }

    /**
     * Removes the given entity; the listing methods rely on this to purge stale rows one at a
     * time.
     */
    public void delete(MusicDataEntity musicDao) {
        try {
            if (musicDataEntityDao != null) {
                musicDataEntityDao.delete(musicDao);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every song row found through the Id property but keeps recordings, logging "has no
     * entity" for each one kept.
     */
    public void delete(String id) {
        try {
            if (musicDataEntityDao != null) {
                List<MusicDataEntity> list = musicDataEntityDao.queryBuilder().where(MusicDataEntityDao.Properties.Id.eq(id)).list();
                if (list != null && !list.isEmpty()) {
                    for (MusicDataEntity musicDao : list) {
                        boolean flag = false;
                        if (musicDao != null) {
                            // A null isRecord counts as a song, so such rows are deleted.
                            if (musicDao.isRecord == null || !musicDao.isRecord) {
                                flag = true;
                            }
                        }
                        if (flag) {
                            delete(musicDao);
                            Logger.log(TAG, "delete by id success");
                        } else {
                            Logger.log(TAG, "delete by id has no entity");
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(TAG, "delete by id error, error info = " + e);
            e.printStackTrace();
        }
    }


    /**
     * Returns true whenever the DAO exists and nothing throws, even if no row matched; false means
     * the DAO was gone or the work threw.
     */
    public boolean deleteByLocalID(String local_id) {
        try {
            if (musicDataEntityDao != null) {
                QueryBuilder<MusicDataEntity> delete = musicDataEntityDao.queryBuilder().where(MusicDataEntityDao.Properties.ExtraData.eq(local_id));
                if (delete.list() != null) {
                    delete.buildDelete().executeDeleteWithoutDetachingEntities();
                    Logger.log(TAG, "delete by id success");
                }
                return true;
            }
        } catch (Exception e) {
            Logger.log(TAG, "delete by id error, error info = " + e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes through the _mid property and logs success once the calls return, whether or not a
     * row matched.
     */
    public void delete(Long _mid) {
        try {
            if (musicDataEntityDao != null) {
                QueryBuilder<MusicDataEntity> delete = musicDataEntityDao.queryBuilder().where(MusicDataEntityDao.Properties._mid.eq(_mid));
                delete.buildDelete().executeDeleteWithoutDetachingEntities();
                Logger.log(TAG, "delete by id success");

            }
        } catch (Exception e) {
            Logger.log(TAG, "delete by id error, error info = " + e);
            e.printStackTrace();
        }
    }

    /**
     * Only drops the DAO reference; afterwards queries return null, -1 or empty lists and writes
     * do nothing.
     */
    @Override
    public void destroy() {
        musicDataEntityDao = null;
    }

    /**
     * Looks up through ExtraData, the same field updateState and deleteByLocalID treat as the
     * local id; null on no match or failure.
     */
    public MusicDataEntity getEntityByLocalID(String id) {
        MusicDataEntity musicDataEntity = null;
        try {
            if (musicDataEntityDao != null) {
                musicDataEntity = musicDataEntityDao.queryBuilder().where(MusicDataEntityDao.Properties.ExtraData.eq(id)).unique();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return musicDataEntity;
    }

    /**
     * Resets every surviving song row to the init state; because it goes through queryForAllTemp,
     * stale songs are deleted first and recordings are left untouched.
     */
    public void initAllMusicAndReturn() {
        List<MusicDataEntity> dataList = queryForAllTemp();
        if (dataList != null) {
            for (MusicDataEntity entity : dataList) {
                entity.setState(DownloadStates.StateValues.getInitState());
                // This update is outside any try, so a failure reaches the caller and leaves the
                // remaining rows unchanged.
                musicDataEntityDao.update(entity);
            }
        }
    }

    /**
     * Receives the merged song list from queryForAll on the UI thread; it may be empty but is
     * never null.
     */
    public interface QueryForAllCallback {
        void onQueryForAllCallback(List<MusicDataEntity> dataList);
    }
}
