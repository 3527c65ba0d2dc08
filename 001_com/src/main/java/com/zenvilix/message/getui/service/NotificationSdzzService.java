/*
 * Declares the same notification and batch operations as the other notification service. Its
 * direct add also takes an int app value. It adds two client lookups: one returns a single
 * PushData for a user and app type, and the other returns every PushData entry for the user.
 */
package com.zenvilix.message.getui.service;

import com.zenvilix.dto.PagedResult;
import com.zenvilix.dto.logging.Notification;
import com.zenvilix.dto.push.Push;
import com.zenvilix.dto.push.PushData;

import java.util.List;

public interface NotificationSdzzService {
	Notification addNotification(Long batchNotificationId,String appClient, Long userId, String type, String dataJson);

	Notification addNotification(Long batchNotificationId, String appClient, String clientId, String type, Long pushWakeupLogId, String dataJson);

	PagedResult<Notification> getNotifications(long userId, int pageNo, int pageSize);

	long getBatchNotificationId(String type, boolean userUnique);

	void updateBatchNotification(long batchNotificationId, int total, String type, String appClient);

	Notification addNotification(String appClient,Long userId, String type, String dataJson,String clientId,String content,int app, Long batchNotificationId);

	void persistNotificationBatch(Push push, List<PushData> pushDataList, String json);
	
	/**
	 * The implementation in this document returns the first match, or null when there is none.
	 */
	PushData getClientIdByUserId(long userId, String appType);
	
	List<PushData> getClientIdByUserId(long userId);
}
