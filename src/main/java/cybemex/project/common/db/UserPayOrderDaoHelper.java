/*
 * Opens the "werewolf_db" database through GreenDaoDevOpenHelper and builds a greenDAO session on
 * its writable database. Pay order rows are inserted, updated, deleted and looked up through the
 * session's UserPayOrderEntityDao. Every operation first checks isDestroy and that the DAO is
 * present, so after release() writes do nothing and reads return null. release() has to be the
 * last call, because it clears the session, closes the helper and cannot be undone.
 */
package cybemex.project.common.db;

import android.content.Context;
import android.text.TextUtils;

import com.garteria.Logger;

import java.util.List;

import cybemex.project.common.db.entity.UserPayOrderEntity;
import cybemex.project.common.db.gen.DaoMaster;
import cybemex.project.common.db.gen.DaoSession;
import cybemex.project.common.db.gen.UserPayOrderEntityDao;

public class UserPayOrderDaoHelper {

    private static final String TAG = "UserPayOrderDaoHelper";
    /**
     * Set to true only by release() and never reset; every operation checks it before touching the
     * database.
     */
    private boolean isDestroy = false;
    private DaoMaster.DevOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;


    private UserPayOrderEntityDao mUserPayDao;

    /**
     * The database is opened here in the constructor, on whichever thread creates the helper.
     */
    public UserPayOrderDaoHelper(Context context) {
        mHelper = new GreenDaoDevOpenHelper(context, "werewolf_db", null);
        mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        Logger.log(TAG, "UserPayOrderDaoHelper: create Session Over");
        mUserPayDao = mDaoSession.getUserPayOrderEntityDao();
        Logger.log(TAG, "UserPayOrderDaoHelper: create UserPayDao Over");
    }

    public void insertData(UserPayOrderEntity userPayData) {
        if (!isDestroy && mUserPayDao != null) {
            mUserPayDao.insert(userPayData);
        }
    }


    public void deleteData(String userId, String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        if (!isDestroy && mUserPayDao != null) {
            // Removes at most one row, the single entity the query returns for this orderId.
            UserPayOrderEntity orderEntity = mUserPayDao.queryBuilder().where(UserPayOrderEntityDao.Properties.OrderId.eq(orderId)).build().unique();
            if (orderEntity != null) {
                mUserPayDao.delete(orderEntity);
            }
        }

    }

    /**
     * Sets orderState on the row matching both userId and orderId and writes it back. A missing
     * row or a released helper makes this a silent no-op.
     */
    public void updateData(String userId,String orderId, int newOrderState) {
        if (!isDestroy && mUserPayDao != null) {
            UserPayOrderEntity orderEntity = mUserPayDao.queryBuilder().where(UserPayOrderEntityDao.Properties.UserId.eq(userId),UserPayOrderEntityDao.Properties.OrderId.eq(orderId)).build().unique();
            if (orderEntity != null) {
                orderEntity.setOrderState(newOrderState);
                mUserPayDao.update(orderEntity);
            }
        }

    }

    /**
     * Uses the same lookup as updateData but stores orderStringData in otherData1 and leaves the
     * state alone.
     */
    public void updateDataOtherData(String userId,String orderId,String orderStringData) {
        if (!isDestroy && mUserPayDao != null) {
            UserPayOrderEntity orderEntity = mUserPayDao.queryBuilder().where(UserPayOrderEntityDao.Properties.UserId.eq(userId),UserPayOrderEntityDao.Properties.OrderId.eq(orderId)).build().unique();
            if (orderEntity != null) {
                orderEntity.setOtherData1(orderStringData);
                mUserPayDao.update(orderEntity);
            }
        }

    }

    /**
     * Returns null, not an empty list, for an empty userId or after release(), so callers must
     * check for null.
     */
    public List<UserPayOrderEntity> getAllUserOrderEntity(String userId) {
        List<UserPayOrderEntity> orderEntities = null;
        if(TextUtils.isEmpty(userId)){
            return orderEntities;
        }
        if (!isDestroy && mUserPayDao != null) {
            orderEntities = mUserPayDao.queryBuilder().where(UserPayOrderEntityDao.Properties.UserId.eq(userId)).build().list();
        }
        return orderEntities;
    }

    /**
     * Returns every stored order of every user, or null after release().
     */
    public List<UserPayOrderEntity> getAllUserOrderEntity() {
        List<UserPayOrderEntity> orderEntities = null;
        if (!isDestroy && mUserPayDao != null) {
            orderEntities = mUserPayDao.queryBuilder().build().list();
        }
        return orderEntities;
    }

    public UserPayOrderEntity getUserPayOrderByOrderId(String orderId) {
        if(TextUtils.isEmpty(orderId)){
            return null;
        }
        if (!isDestroy && mUserPayDao != null) {
            UserPayOrderEntity orderEntity = mUserPayDao.queryBuilder().where(UserPayOrderEntityDao.Properties.OrderId.eq(orderId)).build().unique();
            return orderEntity;
        }
        return null;
    }


    /**
     * Runs only once, since later calls see isDestroy as true and do nothing. The session is
     * cleared before the helper closes the database, and every reference is set to null, so the
     * other methods' null checks fail as well.
     */
    public void release() {
        if (!isDestroy) {
            if (mUserPayDao != null) {
                mUserPayDao = null;
            }
            if (mDaoSession != null) {
                mDaoSession.clear();
                mDaoSession = null;
            }
            if (mDaoMaster != null) {
                mDaoMaster = null;
            }
            if (mHelper != null) {
                mHelper.close();
                mHelper = null;
            }
            isDestroy = true;
            Logger.log(TAG, "release: release Over");
        }
    }

}
