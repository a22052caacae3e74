/*
 * Stores and queries per-user game result rows through a DAO from the AppDatabase singleton.
 * addMiniGameRecord gives each row a random id and returns it, which a caller can later pass to
 * removeMiniGameRecord. destroy clears the DAO, after which queries return null and writes do
 * nothing. The userToken parameter is written to the userId column, and the query methods take
 * their userToken argument as a user id, so the two sides match.
 */
package com.cybemex.lib_common.helper;

import android.text.TextUtils;

import com.cybemex.lib_datasource.bean.MiniGameRecordEntity;
import com.cybemex.lib_datasource.database.AppDatabase;

import java.util.List;
import java.util.UUID;

import lifecycle.Destroyable;

import app.dao.MiniGameRecordDao;

//小游戏跟用户关系类
public class MiniGameRecordDaoHelper implements Destroyable {

    private MiniGameRecordDao mMiniGameRecordEntityDao = AppDatabase.getInstance().getMiniGameRecordDao();

    //把对局记录加入到数据库
    public String addMiniGameRecord(String gameToken, String userToken, String type, long gameScoreRecordValue, long gameCostTime) {
        if (TextUtils.isEmpty(userToken) == true) {
            return "";
        }
        if (TextUtils.isEmpty(gameToken) == true) {
            return "";
        }
        // A random 36-character UUID string, so each call yields a new record id.
        String uuid = UUID.randomUUID().toString();
        MiniGameRecordEntity miniGameRecordEntity = new MiniGameRecordEntity();
        // userToken goes into the userId column and gameToken into the userToken column.
        miniGameRecordEntity.setUserId(userToken);
        miniGameRecordEntity.setUserToken(gameToken);
        miniGameRecordEntity.setGameType(type);
        miniGameRecordEntity.setGameScoreRecordValue(gameScoreRecordValue);
        miniGameRecordEntity.setGameCostTime(gameCostTime);
        miniGameRecordEntity.setGameRecordId(uuid);
        if (mMiniGameRecordEntityDao != null){
            mMiniGameRecordEntityDao.insert(miniGameRecordEntity);
        }
        return uuid;
    }

    @Override
    public void destroy() {
        if (mMiniGameRecordEntityDao != null){
            // Nulling makes every later call skip the DAO; repeated calls have no further effect.
            mMiniGameRecordEntityDao = null;
        }
    }

    //根据用户token和小游戏类型获取对局记录
    public List<MiniGameRecordEntity> getMiniGameRecord(String userToken, String gameType){
        if (TextUtils.isEmpty(userToken) == true) {
            return null;
        }
        if (mMiniGameRecordEntityDao != null){
            List<MiniGameRecordEntity> listGame = mMiniGameRecordEntityDao.queryByUserIdAndType(userToken,gameType);
            if (listGame != null){
                return listGame;
            }
        }
        return null;
    }

    //根据userNumber获取对局记录
    public List<MiniGameRecordEntity> getMiniGameReocrd(String userNumber){
        if (TextUtils.isEmpty(userNumber) == true) {
            return null;
        }
        if (mMiniGameRecordEntityDao != null){
            List<MiniGameRecordEntity> listGame = mMiniGameRecordEntityDao.queryByUserId(userNumber);
            if (listGame != null){
                return listGame;
            }
        }
        return null;
    }

    //移除对局记录
    public void removeMiniGameRecord(String userToken, String movieType ,String gameRecordId){
        if (TextUtils.isEmpty(userToken) == true) {
            return ;
        }
        if (mMiniGameRecordEntityDao != null){
            MiniGameRecordEntity miniGameRecordEntity = mMiniGameRecordEntityDao.queryByUserIdGameRecordIdAndType(userToken,gameRecordId,movieType);
            if (miniGameRecordEntity != null){
                removeRecord(miniGameRecordEntity);
            }
        }
    }

    //删除数据库的关系
    public void removeRecord(MiniGameRecordEntity miniGameRecordEntity){
        if (mMiniGameRecordEntityDao != null){
            mMiniGameRecordEntityDao.delete(miniGameRecordEntity);
        }
    }
}
