/*
 * Opens the shared werewolf_db database once and exposes the greenDAO session and its per-table
 * DAOs. Feature helpers such as EmojiPackageDaoHelper and GooglePaySubsOrderAssitHelper take one
 * of these DAOs in their constructors. Once destroy() has cleared the session, every getter
 * returns null, so a getter called after teardown must be null-checked. destroy() releases the
 * session, then the master, then the open helper.
 */
package cybemex.project.common.db;

import android.content.Context;

import lifecycle.Destroyable;

import cybemex.project.common.db.gen.DaoMaster;
import cybemex.project.common.db.gen.DaoSession;
import cybemex.project.common.db.gen.EmojiPackageEntityDao;
import cybemex.project.common.db.gen.GooglePaySubsOrderAssitEntityDao;
import cybemex.project.common.db.gen.MiniGameAIRecordEntityDao;
import cybemex.project.common.db.gen.MiniGameLaunchRecordEntityDao;
import cybemex.project.common.db.gen.MiniGameRecordEntityDao;
import cybemex.project.common.db.gen.MusicDataEntityDao;
import cybemex.project.common.db.gen.MusicInfoDao;
import cybemex.project.common.db.gen.RoomTempMsgBlackListEntityDao;
import cybemex.project.common.db.gen.RoomTempMsgListRecordEntityDao;
import cybemex.project.common.db.gen.RoomTempMsgRecordEntityDao;
import cybemex.project.common.db.gen.RoomTempRecordEntityDao;
import cybemex.project.common.db.gen.UserPayOrderEntityDao;

public class DaoHelper implements Destroyable {

    private static final String TAG = "DaoHelper";
    private DaoMaster mDaoMaster;
    private GreenDaoDevOpenHelper mHelper;
    private DaoSession mDaoSession;

    public DaoHelper(Context context) {
        // The database opens eagerly here, so any upgrade work in GreenDaoDevOpenHelper can run
        // during construction. Unlike in BlackListLightDaoHelper, an exception here reaches the
        // caller.
        mHelper = new GreenDaoDevOpenHelper(context, "werewolf_db", null);
        mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    /**
     * Raw session for tables that have no dedicated getter below; returns null after destroy().
     */
    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public MusicDataEntityDao getMusicDataEntityDao() {
        return mDaoSession != null ? mDaoSession.getMusicDataEntityDao() : null;
    }

    public MiniGameRecordEntityDao getMiniGameEntityDao() {
        return mDaoSession != null ? mDaoSession.getMiniGameRecordEntityDao() : null;
    }

    public MiniGameLaunchRecordEntityDao getMiniGameLaunchRecord() {
        return mDaoSession != null ? mDaoSession.getMiniGameLaunchRecordEntityDao() : null;
    }

    public MiniGameAIRecordEntityDao getMiniGameAIEntityDao() {
        return mDaoSession != null ? mDaoSession.getMiniGameAIRecordEntityDao() : null;
    }

    public UserPayOrderEntityDao getUserPayOrderEntity() {
        return mDaoSession != null ? mDaoSession.getUserPayOrderEntityDao() : null;
    }

    public MusicInfoDao getMusicInfoDao() {
        return mDaoSession != null ? mDaoSession.getMusicInfoDao() : null;
    }

    public GooglePaySubsOrderAssitEntityDao getGoogleSubsOrderAssitEntity() {
        return mDaoSession != null ? mDaoSession.getGooglePaySubsOrderAssitEntityDao() : null;
    }

    public EmojiPackageEntityDao getEmojiEntity() {
        return mDaoSession != null ? mDaoSession.getEmojiPackageEntityDao() : null;
    }

    public RoomTempMsgRecordEntityDao getRoomTempMsgDao() {
        return mDaoSession != null ? mDaoSession.getRoomTempMsgRecordEntityDao() : null;
    }

    public RoomTempRecordEntityDao getRoomTempRecordDao() {
        return mDaoSession != null ? mDaoSession.getRoomTempRecordEntityDao() : null;
    }

    public RoomTempMsgListRecordEntityDao getRoomTempMsgListDao() {
        return mDaoSession != null ? mDaoSession.getRoomTempMsgListRecordEntityDao() : null;
    }

    public RoomTempMsgBlackListEntityDao getRoomTempMsgBlackListDao() {
        return mDaoSession != null ? mDaoSession.getRoomTempMsgBlackListEntityDao() : null;
    }

    @Override
    public void destroy() {
        if (mDaoSession != null) {
            mDaoSession.clear();
            mDaoSession = null;
        }
        if (mDaoMaster != null) {
            mDaoMaster = null;
        }
        if (mHelper != null) {
            // Closing the open helper closes the SQLite database, so DAOs handed out earlier are
            // no longer usable after destroy().
            mHelper.close();
            mHelper = null;
        }
    }
}
