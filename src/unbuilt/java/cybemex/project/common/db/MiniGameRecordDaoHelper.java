/*
 * Saves and looks up individual mini-game score records for a user, each tagged with a record id
 * generated on insert, through a generated DAO passed in at construction. addMiniGameRecord
 * creates the id that removeMiniGameRecord later matches, together with user id and game type, to
 * find the entity to delete. Once destroy() clears the DAO, queries return null instead of a list.
 */
package cybemex.project.common.db;

import android.text.TextUtils;

import java.util.List;
import java.util.UUID;

import lifecycle.Destroyable;

import cybemex.project.common.db.entity.MiniGameRecordEntity;
import cybemex.project.common.db.gen.MiniGameRecordEntityDao;

public class MiniGameRecordDaoHelper implements Destroyable {
    private MiniGameRecordEntityDao mMiniGameRecordEntityDao;

    public MiniGameRecordDaoHelper(MiniGameRecordEntityDao miniGameRecordEntityDao) {
        this.mMiniGameRecordEntityDao = miniGameRecordEntityDao;
    }

    /**
     * Returns the new random UUID string used as the record id, or "" when user id or token is
     * empty. The id is still returned when the DAO is already null and nothing was inserted, so a
     * non-empty result does not prove the record was stored.
     */
    public String addMiniGameRecord(String userToken, String userId, String gameType, long gameScoreValue, long gameCostTime) {
        if (TextUtils.isEmpty(userId)) return "";
        if (TextUtils.isEmpty(userToken)) return "";
        String id = UUID.randomUUID().toString();
        MiniGameRecordEntity entity = new MiniGameRecordEntity();
        entity.setUserId(userId);
        entity.setUserToken(userToken);
        entity.setGameType(gameType);
        entity.setGameScoreRecordValue(gameScoreValue);
        entity.setGameCostTime(gameCostTime);
        entity.setGameRecordId(id);
        if (mMiniGameRecordEntityDao != null) {
            mMiniGameRecordEntityDao.insert(entity);
        }
        return id;
    }

    @Override
    public void destroy() {
        if (mMiniGameRecordEntityDao != null) {
            mMiniGameRecordEntityDao = null;
        }
    }

    /**
     * Only userId is checked for emptiness, and game_type goes into the query as given. Returns
     * what the built query's n() yields, or null when userId is empty or the DAO is gone.
     */
    public List<MiniGameRecordEntity> getMiniGameRecord(String userId, String game_type) {
        if (TextUtils.isEmpty(userId)) return null;
        if (mMiniGameRecordEntityDao != null) {
            return mMiniGameRecordEntityDao.queryBuilder().where(
                    MiniGameRecordEntityDao.Properties.UserId.b(userId),
                    MiniGameRecordEntityDao.Properties.GameType.b(game_type)
            ).build().n();
        }
        return null;
    }

    /**
     * Works like getMiniGameRecord but filters only by user id, so records of every game type come
     * back together.
     */
    public List<MiniGameRecordEntity> getMiniGameReocrd(String user_id) {
        if (TextUtils.isEmpty(user_id)) return null;
        if (mMiniGameRecordEntityDao != null) {
            return mMiniGameRecordEntityDao.queryBuilder().where(
                    MiniGameRecordEntityDao.Properties.UserId.b(user_id)
            ).build().n();
        }
        return null;
    }

    /**
     * User id, record id and game type must all match before the entity is passed to removeRecord.
     * If nothing matches, storage is left untouched.
     */
    public void removeMiniGameRecord(String userId, String gameType, String recordId) {
        if (TextUtils.isEmpty(userId)) return;
        if (mMiniGameRecordEntityDao != null) {
            MiniGameRecordEntity record = mMiniGameRecordEntityDao.queryBuilder().where(
                    MiniGameRecordEntityDao.Properties.UserId.b(userId),
                    MiniGameRecordEntityDao.Properties.GameRecordId.b(recordId),
                    MiniGameRecordEntityDao.Properties.GameType.b(gameType)
            ).build().u();
            if (record != null) {
                removeRecord(record);
            }
        }
    }

    /**
     * Deletes the given entity directly with no key checks, so an entity already obtained from one
     * of the list queries can be passed straight in.
     */
    public void removeRecord(MiniGameRecordEntity record) {
        if (mMiniGameRecordEntityDao != null) {
            mMiniGameRecordEntityDao.delete(record);
        }
    }
}
