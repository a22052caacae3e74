/*
 * Exposes the payment-assist DAO from the shared AppDatabase instance behind the same PayAssitDao
 * interface, forwarding each call with its arguments unchanged, so callers can build this helper
 * instead of fetching the DAO themselves.
 */
package app.database;

import com.cybemex.lib_datasource.database.AppDatabase;

import app.chat.model.OrderExtraEntity;
import app.dao.PayAssitDao;

import java.util.List;

public class EntityDaoHelper implements PayAssitDao {
    public final PayAssitDao payAssitDao;

    public EntityDaoHelper() {
        // The DAO is fetched once per helper, and every method uses that instance.
        payAssitDao = AppDatabase.getInstance().getPayAssitDao();
    }

    @Override
    public List<OrderExtraEntity> getAll() {
        return payAssitDao.getAll();
    }

    @Override
    public long insert(OrderExtraEntity entity) {
        return payAssitDao.insert(entity);
    }

    @Override
    public void delete(OrderExtraEntity... entity) {
        payAssitDao.delete(entity);
    }

    @Override
    public void update(OrderExtraEntity... entity) {
        payAssitDao.update(entity);
    }

    @Override
    public OrderExtraEntity query(String oid) {
        return payAssitDao.query(oid);
    }
}
