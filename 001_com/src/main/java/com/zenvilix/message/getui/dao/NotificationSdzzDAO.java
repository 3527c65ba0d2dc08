/*
 * Notification persistence for the sdzz data source. It pages a user's notifications, bulk-inserts
 * one row per push recipient, stamps push dates by client id, and lists a user's client ids and
 * app clients.
 */
package com.zenvilix.message.getui.dao;

import com.zenvilix.dao.GenericDAO;
import com.zenvilix.dto.PagedResult;
import com.zenvilix.dto.push.Push;
import com.zenvilix.dto.push.PushData;
import com.zenvilix.entities.NotificationEntity;

import java.util.List;

public interface NotificationSdzzDAO extends GenericDAO<NotificationEntity>{
    
    public PagedResult<NotificationEntity> getNotifications(long userId, int pageNo, int pageSize);
    
    public void  updatePushDate(List<String> clientIds);
    
    public void persistNotificationBatch(Push push, List<PushData> pushDataList, String pushJson);
    
    public List<PushData> queryClientIdByUserId(long userId,String appType);
}
