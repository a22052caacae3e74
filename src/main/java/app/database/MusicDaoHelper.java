/*
 * Gives thin access to the music info DAO from AppDatabase: it inserts MusicInfo rows, lists all
 * of them, and rewrites an alias by oid.
 */
package app.database;

import com.cybemex.lib_datasource.bean.MusicInfo;
import com.cybemex.lib_datasource.database.AppDatabase;

import app.dao.MusicInfoDao;
import app.log.Logger2;

import java.util.List;

public class MusicDaoHelper {
    public final static String TAG = "MusicDaoHelper";
    public final MusicInfoDao musicDao;

    public MusicDaoHelper() {
        musicDao = AppDatabase.getInstance().getMusicInfoDao();
    }

    public void saveMusic(MusicInfo entity) {
        // This is the same insert as insertMusic, except the returned row id is dropped and not
        // logged.
        musicDao.insert(entity);
    }

    public long insertMusic(MusicInfo entity) {
        long res = musicDao.insert(entity);
        Logger2.d(TAG, "insert, row is: "+res);
        return res;
    }
    public List<MusicInfo> getAllMusic() {
        return musicDao.queryAll();
    }

    public void updateShare(String oid, MusicInfo.Share share) {
        // No-op
    }

    public void removeMusic(String oid, String alias) {
        // The DAO takes the alias first and the oid second, and no row is deleted here.
        musicDao.updateAliasByOId(alias, oid);
    }
}
