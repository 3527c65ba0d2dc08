/*
 * Notification persistence for the fqgj data source. It pages a user's notifications, bulk-inserts
 * one row per push recipient, stamps push dates by client id, marks notifications read singly or
 * per batch and client, and reads a user's client id.
 */
package com.zenvilix.message.getui.dao;

import com.zenvilix.dao.GenericDAO;
import com.zenvilix.dto.PagedResult;
import com.zenvilix.dto.push.Push;
import com.zenvilix.dto.push.PushData;
import com.zenvilix.entities.NotificationEntity;

import java.util.List;

public interface NotificationFqgjDAO extends GenericDAO<NotificationEntity>{
    
    public PagedResult<NotificationEntity> getNotifications(long userId, int pageNo, int pageSize);
    
    public void  updatePushDate(List<String> clientIds);
    
    public void persistNotificationBatch(Push push, List<PushData> pushDataList, String pushJson);
    
    public void updateRead(long notificationId);
    
    public void markAsRead(long batchId, String clientId);

    public String getClientIdByUserId(long userId);
}
