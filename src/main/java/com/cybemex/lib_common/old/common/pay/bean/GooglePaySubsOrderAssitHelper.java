/*
 * Keeps a record of order ids in a local table through EntityDaoHelper, letting callers mark, test
 * and clear an order. Each method does nothing, or answers false, when the id is empty or after
 * destroy has cleared the DAO.
 */
package com.cybemex.lib_common.old.common.pay.bean;

import android.text.TextUtils;

import lifecycle.Destroyable;
import app.chat.model.OrderExtraEntity;
import app.database.EntityDaoHelper;

public class GooglePaySubsOrderAssitHelper implements Destroyable {

    private EntityDaoHelper mDao;

    public GooglePaySubsOrderAssitHelper(EntityDaoHelper mDao) {
        this.mDao = mDao;
    }

    public boolean contains(String orderId) {
        if (mDao == null) {
            return false;
        }
        if (TextUtils.isEmpty(orderId)) {
            return false;
        }
        // Any exception from the query is printed and treated as the order being absent.
        try {
            OrderExtraEntity entity = mDao.query(orderId);
            return entity != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void delete(String orderId) {
        if (mDao == null) {
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        // Unlike contains, an exception from the DAO here reaches the caller.
        OrderExtraEntity entity = mDao.query(orderId);
        if (entity != null) {
            mDao.delete(entity);
        }
    }

    @Override
    public void destroy() {
        // After this every method becomes a no-op, and contains answers false.
        mDao = null;
    }

    public void insert(String orderId) {
        if (mDao == null) {
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        // Queries first so an id already present is not inserted a second time.
        OrderExtraEntity entity = mDao.query(orderId);
        if (entity == null) {
            entity = new OrderExtraEntity();
            entity.setOrderId(orderId);
            mDao.insert(entity);
        }
    }

}
