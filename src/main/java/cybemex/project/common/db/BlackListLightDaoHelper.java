/*
 * Keeps a per-account block list in the local greenDAO database, where each row links an owner id
 * (FromUserId) to a blocked UserId. Every method first rejects an empty owner id and then a null
 * DAO. Each wraps its work in a try that discards exceptions, so callers get null, false or no
 * change instead of an error. refresh() and refreshAll() form a two-step sync: first stamp each
 * current entry with one update time, then sweep the rows that carry any other time.
 */
package cybemex.project.common.db;

import android.content.Context;
import android.text.TextUtils;

import com.garteria.Logger;

import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.common.db.entity.BlackListLightEntity;
import cybemex.project.common.db.gen.BlackListLightEntityDao;
import cybemex.project.common.db.gen.DaoMaster;
import cybemex.project.common.db.gen.DaoSession;

/**
 * 内部简单黑名单辅助类
 */

public class BlackListLightDaoHelper implements Destroyable {

    private static final String TAG = "BlackListLightDaoHelper";

    private DaoMaster mDaoMaster;
    private GreenDaoDevOpenHelper mHelper;
    private DaoSession mDaoSession;
    private BlackListLightEntityDao mDao;

    public BlackListLightDaoHelper(Context context) {
        try {
            // Opens the shared werewolf_db file through GreenDaoDevOpenHelper. If any step throws,
            // mDao stays null and every method below returns early.
            mHelper = new GreenDaoDevOpenHelper(context, "werewolf_db", null);
            mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
            mDaoSession = mDaoMaster.newSession();
            mDao = mDaoSession.getBlackListLightEntityDao();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the owner's rows, or null when the owner id is empty, the DAO is missing or the
     * query throws, so callers see null as well as empty lists.
     */
    public List<BlackListLightEntity> getAllList(String myUserId) {
        try {
            if (TextUtils.isEmpty(myUserId)) {
                Logger.log(TAG, "myUserId is empty");
                return null;
            }
            if (mDao != null) {
                return mDao.queryBuilder()
                        .where(BlackListLightEntityDao.Properties.FromUserId.eq(myUserId)).build().list();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Adds the entry only when no row for this owner and entity.getUserId() exists yet, so a
     * repeated call changes nothing. The owner id is written into the entity just before the
     * insert.
     */
    public void insert(String myUserId, BlackListLightEntity entity) {
        try {
            if (TextUtils.isEmpty(myUserId)) {
                Logger.log(TAG, "myUserId is empty");
                return ;
            }
            if (entity == null) {
                return ;
            }
            if (mDao == null) {
                return ;
            }
            BlackListLightEntity oldEntity = mDao.queryBuilder()
                    .where(BlackListLightEntityDao.Properties.FromUserId.eq(myUserId),
                    BlackListLightEntityDao.Properties.UserId.eq(entity.getUserId())).build().unique();
            if (oldEntity != null) {
                return ;
            } else {
                entity.setFromUserId(myUserId);
                mDao.insert(entity);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Upserts one entry with a sync stamp. An existing row gets only its updateTime changed, and
     * no other fields of the passed entity are copied. A missing row is inserted with owner and
     * stamp set.
     */
    public void refresh(String myUserId, BlackListLightEntity entity, long updateTime) {
        try {
            if (TextUtils.isEmpty(myUserId)) {
                Logger.log(TAG, "myUserId is empty");
                return ;
            }
            if (entity == null) {
                return ;
            }
            if (mDao == null) {
                return ;
            }
            // Set before the lookup so the insert branch stores the stamp too.
            entity.setUpdateTime(updateTime);
            BlackListLightEntity oldEntity = mDao.queryBuilder()
                    .where(BlackListLightEntityDao.Properties.FromUserId.eq(myUserId),
                    BlackListLightEntityDao.Properties.UserId.eq(entity.getUserId())).build().unique();
            if (oldEntity != null) {
                // modify
                oldEntity.setUpdateTime(updateTime);
                mDao.update(oldEntity);
            } else {
                // insert
                entity.setFromUserId(myUserId);
                mDao.insert(entity);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sweep step: deletes every owner row whose updateTime differs from the given one. For
     * example, after refresh(id, a, 100) and refresh(id, b, 100), a call with 100 keeps a and b
     * but removes an older row c stamped 90. An empty owner id makes getAllList return null, so
     * nothing is deleted.
     */
    public void refreshAll(String myUserId, long updateTime) {
        try {
            List<BlackListLightEntity> entityList = getAllList(myUserId);
            if (entityList != null && entityList.size() > 0) {
                for (BlackListLightEntity entity : entityList) {
                    if (entity.getUpdateTime() != updateTime) {
                        if (mDao != null) {
                            mDao.delete(entity);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes the row linking this owner to userId if one is found. If none is found, nothing
     * changes.
     */
    public void delete(String myUserId, String userId) {
        try {
            if (TextUtils.isEmpty(myUserId)) {
                Logger.log(TAG, "myUserId is empty");
                return ;
            }
            if (mDao == null) {
                return ;
            }
            BlackListLightEntity entity = mDao.queryBuilder()
                    .where(BlackListLightEntityDao.Properties.FromUserId.eq(myUserId),
                    BlackListLightEntityDao.Properties.UserId.eq(userId)).build().unique();
            if (entity != null) {
                mDao.delete(entity);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes this owner's rows one at a time and leaves other owners' rows untouched.
     */
    public void deleteAll(String myUserId) {
        try {
            if (TextUtils.isEmpty(myUserId)) {
                Logger.log(TAG, "myUserId is empty");
                return ;
            }
            if (mDao == null) {
                return ;
            }
            List<BlackListLightEntity> entityList = mDao.queryBuilder()
                    .where(BlackListLightEntityDao.Properties.FromUserId.eq(myUserId)).build().list();
            if (entityList != null) {
                for (BlackListLightEntity entity : entityList) {
                    mDao.delete(entity);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * True only when a row for this owner and userId is found. An empty owner id, a missing DAO or
     * a thrown query all give false.
     */
    public boolean hasEntity(String myUserId, String userId) {
        try {
            if (TextUtils.isEmpty(myUserId)) {
                Logger.log(TAG, "myUserId is empty");
                return false;
            }
            if (mDao == null) {
                return false;
            }
            BlackListLightEntity entity = mDao.queryBuilder()
                    .where(BlackListLightEntityDao.Properties.FromUserId.eq(myUserId),
                    BlackListLightEntityDao.Properties.UserId.eq(userId)).build().unique();
            if (entity != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void destroy() {
        if (mHelper != null) {
            mHelper.close();
        }
    }
}
