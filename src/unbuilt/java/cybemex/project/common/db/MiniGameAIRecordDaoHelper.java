/*
 * Reads, creates and changes stored AI progress (AI level and winning streak) for a user and game
 * type through a generated DAO passed in at construction. getAIRecord and updateAiRecord locate
 * the entity with the same query on user id and game type. insertNewRecord builds and inserts a
 * new entity without first looking for an existing one. Once destroy() clears the DAO, every
 * method returns early and does nothing.
 */
package cybemex.project.common.db;

import android.text.TextUtils;

import com.garteria.Logger;

import lifecycle.Destroyable;

import cybemex.project.common.db.entity.MiniGameAIRecordEntity;
import cybemex.project.common.db.gen.MiniGameAIRecordEntityDao;
import cybemex.project.common.db.model.MiniGameAiRecord;

public class MiniGameAIRecordDaoHelper implements Destroyable {
    private static final String TAG = "MiniGameAIRecordDaoHelp";
    /**
     * Null after destroy(). Every method checks it before touching storage, so later calls return
     * null or do nothing.
     */
    private MiniGameAIRecordEntityDao mMiniGameAIRecordEntityDao;

    public MiniGameAIRecordDaoHelper(MiniGameAIRecordEntityDao miniGameAIRecordEntityDao) {
        this.mMiniGameAIRecordEntityDao = miniGameAIRecordEntityDao;

    }

    @Override
    public void destroy() {
        if (mMiniGameAIRecordEntityDao != null) {
            mMiniGameAIRecordEntityDao = null;
        }
    }

    /**
     * Returns a new MiniGameAiRecord that copies only ai_level and winning_streak from the
     * matching entity. Returns null when either key is empty, the DAO is gone or no entity
     * matches. The stored user_token is never read here.
     */
    public MiniGameAiRecord getAIRecord(String user_id, String game_type) {
        if (TextUtils.isEmpty(user_id)) return null;
        if (TextUtils.isEmpty(game_type)) return null;
        if (mMiniGameAIRecordEntityDao != null) {
            MiniGameAIRecordEntity records = mMiniGameAIRecordEntityDao.queryBuilder().where(
                    MiniGameAIRecordEntityDao.Properties.User_id.b(user_id),
                    MiniGameAIRecordEntityDao.Properties.Game_type.b(game_type)
            ).build().u();
            if (records != null) {
                MiniGameAiRecord miniGameAiRecord = new MiniGameAiRecord();
                miniGameAiRecord.ai_level = records.getAi_level();
                miniGameAiRecord.winning_streak = records.getWinning_streak();
                Logger.p(TAG, "get " + records);
                return miniGameAiRecord;
            }
        }
        return null;
    }

    /**
     * Only empty strings block the insert; api_level is stored as the AI level. Numbers are saved
     * as given with no range check, and nothing here checks for an existing entity with the same
     * user and game type.
     */
    public void insertNewRecord(String user_id, String user_token, String game_type, int api_level, int winning_streak) {
        if (TextUtils.isEmpty(user_id)) return;
        if (TextUtils.isEmpty(user_token)) return;
        if (TextUtils.isEmpty(game_type)) return;
        if (mMiniGameAIRecordEntityDao != null) {
            MiniGameAIRecordEntity records = new MiniGameAIRecordEntity();
            records.setUser_id(user_id);
            records.setUser_token(user_token);
            records.setAi_level(api_level);
            records.setWinning_streak(winning_streak);
            records.setGame_type(game_type);
            mMiniGameAIRecordEntityDao.insert(records);
            Logger.p(TAG, "insert " + records);
        }
    }

    /**
     * Changes only ai_level and winning_streak on the entity found by the same query as
     * getAIRecord. If nothing matches it returns without inserting, so a first record has to come
     * from insertNewRecord.
     */
    public void updateAiRecord(String user_id, String game_type, int ai_level, int winning_streak) {
        if (TextUtils.isEmpty(user_id)) return;
        if (TextUtils.isEmpty(game_type)) return;
        if (mMiniGameAIRecordEntityDao != null) {
            MiniGameAIRecordEntity records = mMiniGameAIRecordEntityDao.queryBuilder().where(
                    MiniGameAIRecordEntityDao.Properties.User_id.b(user_id),
                    MiniGameAIRecordEntityDao.Properties.Game_type.b(game_type)
            ).build().u();
            if (records == null) return;
            records.setAi_level(ai_level);
            records.setWinning_streak(winning_streak);
            mMiniGameAIRecordEntityDao.update(records);
            Logger.p(TAG, "update " + records);
        }
    }
}
