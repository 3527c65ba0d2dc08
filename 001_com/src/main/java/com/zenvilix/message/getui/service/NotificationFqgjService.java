/*
 * Declares how push notifications are recorded against a user or a client id, how a user's
 * notifications are listed page by page, and how batch records are managed. A batch id comes from
 * getBatchNotificationId. Notifications then reference that id, and updateBatchNotification
 * reports the batch's total.
 */
package com.zenvilix.message.getui.service;

import com.zenvilix.dto.PagedResult;
import com.zenvilix.dto.logging.Notification;
import com.zenvilix.dto.push.Push;
import com.zenvilix.dto.push.PushData;

import java.util.List;

public interface NotificationFqgjService {
	Notification addNotification(Long batchNotificationId,String appClient, Long userId, String type, String dataJson);

	Notification addNotification(Long batchNotificationId, String appClient, String clientId, String type, Long pushWakeupLogId, String dataJson);

	PagedResult<Notification> getNotifications(long userId, int pageNo, int pageSize);

	long getBatchNotificationId(String type, boolean userUnique);

	void updateBatchNotification(long batchNotificationId, int total, String type, String appClient);

	Notification addNotification(String appClient,Long userId, String type, String dataJson,String clientId,String content, Long batchNotificationId);

	void persistNotificationBatch(Push push, List<PushData> pushDataList, String json);
	
	String getClientIdByUserId(long userId);
}
