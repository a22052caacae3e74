/*
 * Records subscription order ids in a greenDAO table so that insert() stores each id at most once.
 * contains() reports whether an id is stored, insert() adds it if absent and delete() removes it.
 * All three do nothing, or return false, for an empty id or once destroy() has dropped the DAO.
 */
package cybemex.project.common.db;

import android.text.TextUtils;

import lifecycle.Destroyable;

import cybemex.project.common.db.entity.GooglePaySubsOrderAssitEntity;
import cybemex.project.common.db.gen.GooglePaySubsOrderAssitEntityDao;

public class GooglePaySubsOrderAssitHelper implements Destroyable {

    private GooglePaySubsOrderAssitEntityDao mDao;

    public GooglePaySubsOrderAssitHelper(GooglePaySubsOrderAssitEntityDao dao) {
        this.mDao = dao;
    }

    /**
     * Any exception from the query is printed and the id is treated as not stored.
     */
    public boolean contains(String orderId) {
        if (mDao == null) {
            return false;
        }
        if (TextUtils.isEmpty(orderId)) {
            return false;
        }

        try {
            GooglePaySubsOrderAssitEntity entity = mDao.queryBuilder()
                    .where(GooglePaySubsOrderAssitEntityDao.Properties.OrderId.eq(orderId)).build().unique();
            if (entity != null) {
                return true;
            } else { //为空则表示可插入
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Looks the id up first, so repeated calls with one id leave a single row. Unlike in
     * contains(), a query exception here propagates to the caller.
     */
    public void insert(String orderId) {
        if (mDao == null) {
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        GooglePaySubsOrderAssitEntity entity = mDao.queryBuilder()
                .where(GooglePaySubsOrderAssitEntityDao.Properties.OrderId.eq(orderId)).build().unique();
        if (entity != null) {
            //存在则不需要插入
        } else {
            entity = new GooglePaySubsOrderAssitEntity();
            entity.setOrderId(orderId);
            mDao.insert(entity);
        }
    }

    public void delete(String orderId) {
        if (mDao == null) {
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        GooglePaySubsOrderAssitEntity entity = mDao.queryBuilder()
                .where(GooglePaySubsOrderAssitEntityDao.Properties.OrderId.eq(orderId)).build().unique();
        if (entity != null) {
            mDao.delete(entity);
        }
    }

    @Override
    public void destroy() {
        mDao = null;
    }
}
