/*
 * Stores a launch JSON string for each user and game type through a generated DAO given at
 * construction. getLaunch reads the stored string, and insertOrUpdateLaunch uses that result to
 * choose between inserting a new entity and rewriting the existing one. After destroy() clears the
 * DAO, reads return null and writes do nothing.
 */
package cybemex.project.common.db;

import android.text.TextUtils;

import lifecycle.Destroyable;

import cybemex.project.common.db.entity.MiniGameLaunchRecordEntity;
import cybemex.project.common.db.gen.MiniGameLaunchRecordEntityDao;

public class MiniGameLaunchRecordDaoHelper implements Destroyable {
    private MiniGameLaunchRecordEntityDao mMiniGameLaunchRecordEntityDao;

    public MiniGameLaunchRecordDaoHelper(MiniGameLaunchRecordEntityDao miniGameLaunchRecordEntityDao) {
        this.mMiniGameLaunchRecordEntityDao = miniGameLaunchRecordEntityDao;
    }

    @Override
    public void destroy() {
        if (mMiniGameLaunchRecordEntityDao != null) {
            mMiniGameLaunchRecordEntityDao = null;
        }
    }

    /**
     * Returns null for an empty key, a destroyed DAO or no matching entity. Otherwise it returns
     * the entity's stored JSON as is.
     */
    public String getLaunch(String user_id, String game_type) {
        if (TextUtils.isEmpty(user_id)) return null;
        if (TextUtils.isEmpty(game_type)) return null;
        if (mMiniGameLaunchRecordEntityDao != null) {
            MiniGameLaunchRecordEntity records = mMiniGameLaunchRecordEntityDao.queryBuilder().where(
                    MiniGameLaunchRecordEntityDao.Properties.UserId.eq(user_id),
                    MiniGameLaunchRecordEntityDao.Properties.Game_type.eq(game_type)
            ).build().unique();
            if (records == null) return null;
            return records.getGame_launch_json();
        }
        return null;
    }

    public void insertOrUpdateLaunch(String user_id, String game_type, String launch_json) {
        if (TextUtils.isEmpty(user_id)) return;
        if (TextUtils.isEmpty(game_type)) return;
        // Empty JSON is never written, so an entity saved here always holds a non-empty string.
        if (TextUtils.isEmpty(launch_json)) return;
        if (mMiniGameLaunchRecordEntityDao == null) return;
        // The branch is chosen by the returned string, not by the entity itself, so an entity
        // whose stored JSON is empty would also lead to the insert branch.
        String launch = getLaunch(user_id, game_type);
        if (TextUtils.isEmpty(launch)) {
            MiniGameLaunchRecordEntity entity = new MiniGameLaunchRecordEntity();
            entity.setGame_launch_json(launch_json);
            entity.setUserId(user_id);
            entity.setGame_type(game_type);
            mMiniGameLaunchRecordEntityDao.insert(entity);
        } else {
            // The entity is queried again because getLaunch returns only its JSON string. If this
            // second query finds nothing, the method ends without writing.
            MiniGameLaunchRecordEntity records = mMiniGameLaunchRecordEntityDao.queryBuilder().where(
                    MiniGameLaunchRecordEntityDao.Properties.UserId.eq(user_id),
                    MiniGameLaunchRecordEntityDao.Properties.Game_type.eq(game_type)
            ).build().unique();
            if (records != null) {
                records.setGame_launch_json(launch_json);
                mMiniGameLaunchRecordEntityDao.update(records);
            }
        }

    }
}
