/*
 * Writes batch notification records through the fqgj session and transaction manager. Besides the
 * generic DAO operations inherited from BaseGenericFqgjDAO, it updates a batch's total, type and
 * app client with one native SQL statement.
 */
package com.zenvilix.message.getui.dao.impl;

import com.zenvilix.entities.BatchNotificationEntity;
import com.zenvilix.message.getui.dao.BatchNotificationFqgjDAO;
import com.zenvilix.message.getui.dao.dataSource.BaseGenericFqgjDAO;

import org.hibernate.Query;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional("fqgj")
public class BatchNotificationFqgjDAOImpl extends BaseGenericFqgjDAO<BatchNotificationEntity> implements BatchNotificationFqgjDAO{
    
    public BatchNotificationFqgjDAOImpl() {
        super(BatchNotificationEntity.class);
    }

    @Override
    public void updatePushTotal(long batchNotificationId, int total, String type, String appClient) {
        // Native SQL against the batch_notification table, not HQL. It sets all three columns at
        // once, and a non-matching id updates no row without error.
        Query query = getSession().createSQLQuery("update batch_notification set total =:total,type = :type,app_client = :appClient where id = :batchNotificationId");
        query.setParameter("batchNotificationId", batchNotificationId);
        query.setParameter("total", total);
        query.setParameter("type", type);
        query.setParameter("appClient", appClient);
        query.executeUpdate();
    }
}
