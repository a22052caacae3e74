/*
 * Reads, inserts and updates one AI level and winning streak per user and game type through a DAO.
 * The DAO is taken from the AppDatabase singleton when the helper is built; destroy clears it,
 * after which reads return null and writes do nothing. Every method returns early on an empty key.
 * Lookups pass their token to findByUserIdAndType, matched against the user id that
 * insertNewRecord fills from miniGameToken, so that is the value to pass when reading back.
 */
package com.cybemex.lib_common.helper;

import android.text.TextUtils;

import com.cybemex.lib_common.bean.MiniGameAiRecord;
import com.cybemex.lib_datasource.bean.MiniGameAIRecordEntity;
import com.cybemex.lib_datasource.database.AppDatabase;

import lifecycle.Destroyable;

import app.toolkit.LogUtils;

import app.dao.MiniGameAIRecordDao;

//AI等级管理类
public class MiniGameAIRecordDaoHelper implements Destroyable {

    private static final String TAG = "MiniGameAIRecordDaoHelp";

    /**
     * The initializer runs at construction, so AppDatabase.getInstance() has to be usable by the
     * time this helper is created.
     */
    private MiniGameAIRecordDao mMiniGameAIRecordEntityDao = AppDatabase.getInstance().getMiniGameAIRecordDao();

    @Override
    public void destroy() {
        // Once nulled, the DAO checks below turn every later call into a no-op; calling destroy
        // again changes nothing.
        if (mMiniGameAIRecordEntityDao != null){
            mMiniGameAIRecordEntityDao = null;
        }
    }

    //根据用户token和小游戏分类获取AI记录
    public MiniGameAiRecord getAIRecord(String gameToken, String role) {
        // An empty key gives the same null as no stored row, so callers cannot tell the two cases
        // apart.
        if (TextUtils.isEmpty(gameToken) == true) {
            return null;
        }
        if (TextUtils.isEmpty(role) == true) {
            return null;
        }
        if (mMiniGameAIRecordEntityDao != null){
            MiniGameAIRecordEntity miniGameAIRecordEntity = mMiniGameAIRecordEntityDao.findByUserIdAndType(gameToken, role);
            if (miniGameAIRecordEntity != null){
                // Only the AI level and winning streak are copied out; the other entity fields are
                // not exposed.
                MiniGameAiRecord miniGameAiRecord = new MiniGameAiRecord();
                miniGameAiRecord.ai_level = miniGameAIRecordEntity.getAi_level();
                miniGameAiRecord.winning_streak = miniGameAIRecordEntity.getWinning_streak();
                LogUtils.info(TAG,"get " + miniGameAIRecordEntity);
                return miniGameAiRecord;
            }
        }
        return null;
    }

    //插入AI新记录
    public void insertNewRecord(String miniGameToken, String userToken, String role, int aiLevel, int winning_streak){
        if (TextUtils.isEmpty(miniGameToken) == true) {
            return;
        }
        if (TextUtils.isEmpty(userToken) == true) {
            return;
        }
        if (TextUtils.isEmpty(role) == true) {
            return;
        }
        if (mMiniGameAIRecordEntityDao != null){
            MiniGameAIRecordEntity miniGameAIRecordEntity = new MiniGameAIRecordEntity();
            // user_id takes miniGameToken and game_type takes role, the two keys that getAIRecord
            // and updateAiRecord search by.
            miniGameAIRecordEntity.setUser_id(miniGameToken);
            miniGameAIRecordEntity.setUser_token(userToken);
            miniGameAIRecordEntity.setAi_level(aiLevel);
            miniGameAIRecordEntity.setWinning_streak(winning_streak);
            miniGameAIRecordEntity.setGame_type(role);
            mMiniGameAIRecordEntityDao.insert(miniGameAIRecordEntity);
            LogUtils.info(TAG,"insert " + miniGameAIRecordEntity);
        }
    }

    //更新AI记录
    public void updateAiRecord(String gameToken, String role, int aiLevel, int winning_streak){
        if (TextUtils.isEmpty(gameToken) == true) {
            return ;
        }
        if (TextUtils.isEmpty(role) == true) {
            return ;
        }
        if (mMiniGameAIRecordEntityDao != null){
            MiniGameAIRecordEntity miniGameAIRecordEntity = mMiniGameAIRecordEntityDao.findByUserIdAndType(gameToken,role);
            if (miniGameAIRecordEntity == null){
                return;
            }
            // Read, modify, write: the fetched row keeps its other fields and only these two are
            // overwritten before update.
            miniGameAIRecordEntity.setAi_level(aiLevel);
            miniGameAIRecordEntity.setWinning_streak(winning_streak);
            mMiniGameAIRecordEntityDao.update(miniGameAIRecordEntity);
            LogUtils.info(TAG,"update " + miniGameAIRecordEntity);
        }
    }
}
