/*
 * Keeps one launch JSON string per user id and game type through the mini game launch record DAO,
 * which is taken from AppDatabase when the helper is created. Reads return null for blank keys, a
 * missing DAO or a missing row. Saves ignore blank input, then either insert a new record or
 * overwrite the JSON of the one found.
 */
package app.database;

import android.text.TextUtils;

import com.cybemex.lib_datasource.bean.MiniGameLaunchRecordEntity;
import com.cybemex.lib_datasource.database.AppDatabase;

import app.dao.MiniGameLaunchRecordDao;

public class MiniGameLaunchRecordHelper {
    public final MiniGameLaunchRecordDao launchRecordDao = AppDatabase.getInstance().getMiniGameLaunchRecordDao();

    public String getLaunchJson(String userId, String gameType) {
        if (TextUtils.isEmpty(userId)) return null;
        if (TextUtils.isEmpty(gameType)) return null;
        if (launchRecordDao != null) {
            MiniGameLaunchRecordEntity entity = launchRecordDao.findByUserIdAndType(userId, gameType);
            if (entity == null) return null;
            return entity.getGame_launch_json();
        }
        return null;
    }

    public void saveLaunchJson(String userId, String gameType, String json) {
        if (TextUtils.isEmpty(userId)) return;
        if (TextUtils.isEmpty(gameType)) return;
        if (TextUtils.isEmpty(json)) return;
        if (launchRecordDao == null) return;

        //如果启动描述为空，则认为记录为空
        String launchTotalJson = getLaunchJson(userId, gameType);
        if (TextUtils.isEmpty(launchTotalJson)) {
            MiniGameLaunchRecordEntity launchRecord = new MiniGameLaunchRecordEntity();
            launchRecord.setGame_launch_json(json);
            launchRecord.setUserId(userId);
            launchRecord.setGame_type(gameType);
            launchRecordDao.insert(launchRecord);
        } else {
            // The entity is read again because the check above yields just its JSON; if the row is
            // gone by now, the save is silently skipped.
            MiniGameLaunchRecordEntity launchRecord = launchRecordDao.findByUserIdAndType(userId, gameType);
            if (launchRecord != null) {
                launchRecord.setGame_launch_json(json);
                launchRecordDao.update(launchRecord);
            }
        }
    }
}
