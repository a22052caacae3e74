/*
 * Wraps the pay-order DAO from AppDatabase, forwarding the PayOrderDao interface unchanged and
 * adding key-style helpers keyed by order id. Each of hasKey, removeByKey and updateValue looks up
 * a row first and acts only when one exists, with the otherData1 column serving as the stored
 * value.
 */
package app.database;

import android.text.TextUtils;

import com.cybemex.lib_datasource.database.AppDatabase;

import app.chat.model.UserPayOrderEntity;
import app.dao.PayOrderDao;

import java.util.List;

public class KeyValueDaoHelper implements PayOrderDao {

    public final PayOrderDao dao;

    public KeyValueDaoHelper() {
        dao = AppDatabase.getInstance().getPayOrderDao();
    }

    @Override
    public List<UserPayOrderEntity> getAll() {
        return dao.getAll();
    }

    @Override
    public UserPayOrderEntity getByUserAndOrder(String userId, String orderId) {
        return dao.getByUserAndOrder(userId, orderId);
    }

    @Override
    public void update(UserPayOrderEntity... user) {
        dao.update(user);
    }

    @Override
    public long insert(UserPayOrderEntity entity) {
        return dao.insert(entity);
    }

    @Override
    public void delete(UserPayOrderEntity... entity) {
        dao.delete(entity);
    }

    /*
     * 自定义辅助方法
     * */

    public boolean hasKey(String oid) {
        // A null or empty oid answers false without touching the database; an exception from the
        // query is printed and also yields false.
        if (TextUtils.isEmpty(oid)) return false;
        if (dao != null) {
            try {
                UserPayOrderEntity entity = dao.query(oid);
                return entity != null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void removeByKey(String oid) {
        // Unlike hasKey, there is no empty-key guard here, and query errors reach the caller.
        UserPayOrderEntity db = query(oid);
        if (db != null) {
            delete(db);
        }
    }

    public void updateValue(String userId, String oid, String value) {
        // The lookup needs both the user and the order id, so a row with the same oid under
        // another user is left untouched; with no match nothing is written.
        UserPayOrderEntity db = getByUserAndOrder(userId, oid);
        if (db != null) {
            db.setOtherData1(value);
            update(db);
        }
    }

    @Override
    public UserPayOrderEntity query(String oid) {
        return dao.query(oid);
    }
}
