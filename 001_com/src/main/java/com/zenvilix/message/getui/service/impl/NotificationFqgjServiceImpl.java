/*
 * Records push notifications and their batches through two DAOs and returns DTO copies of what was
 * stored. Each add method builds a NotificationEntity, passes it to the DAO's create, and only
 * then copies it into a Notification, so values set during create reach the caller. A batch is
 * opened by getBatchNotificationId, whose id the add methods take, and closed by
 * updateBatchNotification. Paging, batch persistence and client lookup are passed straight to the
 * DAOs.
 */
package com.zenvilix.message.getui.service.impl;

import com.zenvilix.dto.PagedResult;
import com.zenvilix.dto.logging.Notification;
import com.zenvilix.dto.push.Push;
import com.zenvilix.dto.push.PushData;
import com.zenvilix.entities.BatchNotificationEntity;
import com.zenvilix.entities.NotificationEntity;
import com.zenvilix.helpers.JSONUtils;
import com.zenvilix.message.getui.dao.BatchNotificationFqgjDAO;
import com.zenvilix.message.getui.dao.NotificationFqgjDAO;
import com.zenvilix.message.getui.service.NotificationFqgjService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("notificationFqgjService")
public class NotificationFqgjServiceImpl implements NotificationFqgjService{
	@Autowired
	private NotificationFqgjDAO notificationFqgjDAO;
	
	@Autowired
	private BatchNotificationFqgjDAO batchNotificationFqgjDAO;

	@Override
	public Notification addNotification(Long batchNotificationId,String appClient, Long userId, String type, String dataJson) {
		Notification notification = new Notification();
		NotificationEntity entity = new NotificationEntity();
		entity.setUserId(userId);
		entity.setData(dataJson);
		entity.setType(type);
		entity.setAppClient(appClient);
		entity.setBatchNotificationId(batchNotificationId);
		// Content comes from the pushContent key of dataJson, and a parse failure is swallowed,
		// which leaves content null. When the key is absent, the concatenation gives the text
		// "null" rather than a null value: for {"title":"x"} the stored content is "null".
		Map map = null;
		try {
			map = JSONUtils.json2map(dataJson);
		} catch (Exception e) {
			// ignore
		}
		entity.setContent( map != null ? map.get("pushContent") + "" : null);
		notificationFqgjDAO.create(entity);
		// Copying happens after create so the DTO carries what the DAO set, but the properties
		// field is left out of the copy.
		BeanUtils.copyProperties(entity, notification, new String[] {"properties"});

		return notification;
	}
	
	@Override
	public Notification addNotification(Long batchNotificationId,String appClient, String clientId, String type, Long pushWakeupLogId,String dataJson) {
		Notification notification = new Notification();
		NotificationEntity entity = new NotificationEntity();
		entity.setClientId(clientId);
		entity.setData(dataJson);
		entity.setType(type);
		entity.setAppClient(appClient);
		entity.setBatchNotificationId(batchNotificationId);
		entity.setPushWakeupLogId(pushWakeupLogId);
		Map map = null;
		try {
			map = JSONUtils.json2map(dataJson);
		} catch (Exception e) {
			// ignore
		}
		entity.setContent( map != null ? map.get("pushContent") + "" : null);
		notificationFqgjDAO.create(entity);
		BeanUtils.copyProperties(entity, notification, new String[] {"properties"});

		return notification;
	}

	@Override
	public PagedResult<Notification> getNotifications(long userId, int pageNo, int pageSize) {
		PagedResult<NotificationEntity> pagedResult = notificationFqgjDAO.getNotifications(userId, pageNo, pageSize);
		PagedResult<Notification> results = new PagedResult<Notification>();
		// Page metadata is copied as is, but records are skipped here and rebuilt below. Each
		// entity becomes a new Notification, so the result holds DTOs, not entities.
		BeanUtils.copyProperties(pagedResult, results, new String[]{"records"});
		List<Notification> notifications = new ArrayList<Notification>();
		for (NotificationEntity entity : pagedResult.getRecords()) {
			Notification n = new Notification();
			BeanUtils.copyProperties(entity, n);
			notifications.add(n);
		}
		results.setRecords(notifications);
		return results;
	}

	@Override
	public long getBatchNotificationId(String type, boolean userUnique) {
		// Each call creates a new batch record dated now. It returns the id read from the entity
		// after create, so the id depends on create having set it.
		BatchNotificationEntity entity = new BatchNotificationEntity();
		entity.setCreatedDate(new Date());
		batchNotificationFqgjDAO.create(entity);
		return entity.getBatchNotificationId();
	}

	@Override
	public void updateBatchNotification(long batchNotificationId, int total, String type, String appClient) {
		// A total of zero fetches and deletes the batch record instead of storing a zero count.
		// Any other value, negative included, goes to updatePushTotal along with type and
		// appClient.
		if (total == 0) {
			BatchNotificationEntity entity = batchNotificationFqgjDAO.getById(batchNotificationId);
			batchNotificationFqgjDAO.delete(entity);
		} else {
			batchNotificationFqgjDAO.updatePushTotal(batchNotificationId, total, type, appClient);
		}
	}

	@Override
	public Notification addNotification(String appClient, Long userId, String type, String dataJson, String clientId,
			String content, Long batchNotificationId) {
		// Takes content as given instead of parsing dataJson, and sets both userId and clientId on
		// the same record.
		Notification notification = new Notification();
		NotificationEntity entity = new NotificationEntity();
		entity.setUserId(userId);
		entity.setData(dataJson);
		entity.setType(type);
		entity.setAppClient(appClient);
		entity.setBatchNotificationId(batchNotificationId);
		entity.setClientId(clientId);
		entity.setContent(content);
		notificationFqgjDAO.create(entity);
		// Unlike the other add methods, this copy does not exclude properties.
		BeanUtils.copyProperties(entity, notification);
		return notification;
	}

	@Override
	public void persistNotificationBatch(Push push, List<PushData> pushDataList, String pushJson) {
		// Hands the push, its PushData list and the JSON payload to the DAO in one call.
		this.notificationFqgjDAO.persistNotificationBatch(push, pushDataList, pushJson);
		
	}

	@Override
	public String getClientIdByUserId(long userId) {
		// Returns the DAO's result for the user unchanged.
		return notificationFqgjDAO.getClientIdByUserId(userId);
	}
	


}
