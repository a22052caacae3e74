/*
 * Wraps a UserPayOrderEntityDao with null-tolerant lookups, inserts, updates and deletes of saved
 * purchase order rows, keyed by order id and user id. Every method first checks the held DAO.
 * After destroy(), reads answer false, null or nothing, and writes are silently dropped. Lookups
 * by order id fall back from unique() to list() because several rows may share one order id.
 * refreshUserToken rewrites the token and the first spare field on every row of one user.
 */
package cybemex.project.common.db;

import android.text.TextUtils;

import com.garteria.Logger;
import com.mirezo.CollectionUtils;

import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.common.db.entity.UserPayOrderEntity;
import cybemex.project.common.db.gen.UserPayOrderEntityDao;
import cybemex.project.common.utils.Utils;

import org.greenrobot.greendao.query.Query;

public class UserPayOrderDaoV2Helper implements Destroyable {

    private static final String TAG = "UserPayOrderDaoV2Helper";

    /**
     * Set by the constructor and cleared by destroy(); while null, every operation below is
     * skipped.
     */
    private UserPayOrderEntityDao mUserPayDao = null;

    public UserPayOrderDaoV2Helper(UserPayOrderEntityDao mUserPayDao) {
        this.mUserPayDao = mUserPayDao;
    }

    /**
     * Empty or null ids answer false without a query. Any exception from the query, including the
     * one unique() throws when several rows match, is printed and the method answers false.
     */
    public boolean containsOrderId(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return false;
        }
        if (mUserPayDao != null) {
            try {
                UserPayOrderEntity entity = mUserPayDao.queryBuilder().where(UserPayOrderEntityDao.Properties.OrderId.eq(orderId)).build().unique();
                if (entity != null) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void deleteData(String userId, String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;

        }
        if (mUserPayDao != null) {
            Query<UserPayOrderEntity> query = mUserPayDao.queryBuilder().where(UserPayOrderEntityDao.Properties.OrderId.eq(orderId)).build();
            try {
                // With a single match the row is deleted here. When two rows share the order id,
                // unique() throws and the catch deletes both.
                UserPayOrderEntity entity = (UserPayOrderEntity) query.unique();
                mUserPayDao.delete(entity);
            } catch (Exception e) {
                Logger.e(TAG, "deleteData error: " + e);
                // unique() fails when several rows match, so delete them one by one
                try {
                    List<UserPayOrderEntity> entities = query.list();
                    for (UserPayOrderEntity entity : entities) {
                        // Goes through the null-checking overload, so each matched row is removed
                        // with its own delete call.
                        deleteData(entity);
                    }
                } catch (Exception e1) {
                    Logger.e(TAG, "deleteData error: " + e1);
                    e.printStackTrace();
                }
            }
        }

    }

    public void deleteData(UserPayOrderEntity entity) {
        if (entity != null && mUserPayDao != null) {
            mUserPayDao.delete(entity);
        }
    }

    @Override
    public void destroy() {
        mUserPayDao = null;
    }

    /**
     * Returns every row with no filter. It returns null only when the DAO has been cleared, so
     * callers must tell that apart from an empty list.
     */
    public List<UserPayOrderEntity> getAllUserOrderEntity() {
        if (mUserPayDao != null) {
            return mUserPayDao.queryBuilder().build().list();
        }
        return null;
    }

    public UserPayOrderEntity getUserPayOrderByOrderId(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return null;
        }

        if (mUserPayDao != null) {
            Query<UserPayOrderEntity> query = mUserPayDao.queryBuilder().where(UserPayOrderEntityDao.Properties.OrderId.eq(orderId)).build();
            try {
                // With one matching row this returns it directly, and with none unique() yields
                // null. With, say, two rows sharing the id, it throws and the catch returns the
                // first row from list().
                UserPayOrderEntity entity = (UserPayOrderEntity) query.unique();
                return entity;
            } catch (Exception e) {
                // unique() fails when several rows match, so take the first one
                try {
                    List<UserPayOrderEntity> entities = query.list();
                    // An empty list would throw here, and the inner catch turns that into null.
                    return entities.get(0);
                } catch (Exception e1) {
                    return null;
                }

            }
        }
        return null;
    }

    public void insertData(UserPayOrderEntity entity) {
        if (mUserPayDao != null) {
            mUserPayDao.insert(entity);
        }
    }

    /**
     * 刷新所有的错误补单数据 token
     */
    public void refreshUserToken(String userId, String newToken) {

        if (TextUtils.isEmpty(userId)) {
            return;
        }

        if (TextUtils.isEmpty(newToken)) {
            return;
        }

        // User ids that Utils.checkUserIdIsTourist accepts are left untouched.
        if (Utils.checkUserIdIsTourist(userId)) {
            return;
        }

        if (mUserPayDao != null) {

            List<UserPayOrderEntity> entities = mUserPayDao.queryBuilder().where(UserPayOrderEntityDao.Properties.UserId.eq(userId)).list();
            if (CollectionUtils.isEmpty(entities)) {
                return;
            }

            // Each matching row gets the new token in otherData2 and has otherData1 reset to "0",
            // each with its own update call. If an exception occurs part way, the earlier rows are
            // already written.
            for (UserPayOrderEntity orderEntity : entities) {
                orderEntity.setOtherData2(newToken);
                orderEntity.setOtherData1("0");
                mUserPayDao.update(orderEntity);
            }
        }
    }

    public void updateData(String userId, String orderId, int state) {
        if (mUserPayDao != null) {
            // Unlike the order-id lookups, this unique() call is not wrapped, so a user and order
            // pair matching several rows throws to the caller. No match changes nothing.
            UserPayOrderEntity entity = mUserPayDao.queryBuilder().where(UserPayOrderEntityDao.Properties.UserId.eq(userId), UserPayOrderEntityDao.Properties.OrderId.eq(orderId)).build().unique();
            if (entity != null) {
                entity.setOrderState(state);
                mUserPayDao.update(entity);
            }
        }
    }

    public void updateDataOtherData(String userId, String orderId, String otherData1) {
        if (mUserPayDao != null) {
            // Same user-and-order lookup as updateData, but writes otherData1 instead of
            // orderState.
            UserPayOrderEntity entity = mUserPayDao.queryBuilder().where(UserPayOrderEntityDao.Properties.UserId.eq(userId), UserPayOrderEntityDao.Properties.OrderId.eq(orderId)).build().unique();
            if (entity != null) {
                entity.setOtherData1(otherData1);
                mUserPayDao.update(entity);
            }
        }
    }

    public List<UserPayOrderEntity> getAllUserOrderEntity(String userId) {
        // An empty user id returns null rather than running the query, as does a cleared DAO.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (mUserPayDao != null) {
            return mUserPayDao.queryBuilder().where(UserPayOrderEntityDao.Properties.UserId.eq(userId)).build().list();
        }
        return null;
    }

}
