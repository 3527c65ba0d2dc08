/*
 * Batch notification persistence for the fqgj data source, plus an update of a batch's total, type
 * and app client.
 */
package com.zenvilix.message.getui.dao;

import com.zenvilix.dao.GenericDAO;
import com.zenvilix.entities.BatchNotificationEntity;

public interface BatchNotificationFqgjDAO extends GenericDAO<BatchNotificationEntity>{
    
    public void updatePushTotal(long batchNotificationId, int total, String type, String appClient);

}
