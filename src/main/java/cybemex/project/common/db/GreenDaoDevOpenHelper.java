/*
 * Open helper for the app's greenDAO database that replaces the inherited upgrade step with a call
 * to MigrationHelper. It hands MigrationHelper the database and the DAO classes whose tables are
 * to be carried across a schema change. DaoHelper and BlackListLightDaoHelper both open
 * werewolf_db through the three-argument constructor.
 */
package cybemex.project.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garteria.Logger;

import cybemex.project.common.db.gen.BlackListLightEntityDao;
import cybemex.project.common.db.gen.DaoMaster;
import cybemex.project.common.db.gen.EmojiPackageEntityDao;
import cybemex.project.common.db.gen.GooglePaySubsOrderAssitEntityDao;
import cybemex.project.common.db.gen.MiniGameAIRecordEntityDao;
import cybemex.project.common.db.gen.MiniGameLaunchRecordEntityDao;
import cybemex.project.common.db.gen.MiniGameRecordEntityDao;
import cybemex.project.common.db.gen.MusicDataEntityDao;
import cybemex.project.common.db.gen.MusicInfoDao;
import cybemex.project.common.db.gen.RoomTempMsgListRecordEntityDao;
import cybemex.project.common.db.gen.RoomTempMsgRecordEntityDao;
import cybemex.project.common.db.gen.UserPayOrderEntityDao;

import org.greenrobot.greendao.database.Database;

/**
 * greenDao升级
 */
public class GreenDaoDevOpenHelper extends DaoMaster.DevOpenHelper {

    public static final String TAG = "GreenDaoDevOpenHelper";

    /**
     * Both constructors only forward to DevOpenHelper. The helpers in this package use the
     * three-argument one with a null cursor factory.
     */
    public GreenDaoDevOpenHelper(Context context, String name) {
        super(context, name);
    }

    public GreenDaoDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Logs the version pair, then passes the whole upgrade to MigrationHelper. A table whose
        // DAO class is not in the list below is not handed to it, so a new entity table needs its
        // DAO class added there.
        Logger.logInfo(TAG, "onUpgrade in GreenDaoDevOpenHelper, from version " + oldVersion + " to " + newVersion);
        /**
         * 第一个参数之后是需要数据迁移的表对应的Dao类
         */
        MigrationHelper.getInstance().migrate(db, MusicDataEntityDao.class,
                MiniGameRecordEntityDao.class,
                BlackListLightEntityDao.class,
                UserPayOrderEntityDao.class,
                MiniGameLaunchRecordEntityDao.class,
                MusicInfoDao.class,
                MiniGameAIRecordEntityDao.class,
                GooglePaySubsOrderAssitEntityDao.class,
                EmojiPackageEntityDao.class,
                RoomTempMsgListRecordEntityDao.class,
                RoomTempMsgRecordEntityDao.class);
    }
}
