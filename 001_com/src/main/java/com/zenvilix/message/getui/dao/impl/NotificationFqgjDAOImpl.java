/*
 * Stores and reads push notification records in the database reached through the fqgj transaction
 * manager. persistNotificationBatch writes one notification row per recipient in a single
 * multi-row insert, and updatePushDate stamps the recipients' client ids in client_id_log with the
 * current date. getNotifications pages a user's undeleted notifications, newest first. updateRead
 * and markAsRead set the read flag on one notification or on all rows of a batch for one client,
 * and getClientIdByUserId reads the client id stored on a user row.
 */
package com.zenvilix.message.getui.dao.impl;

import com.zenvilix.dto.PagedResult;
import com.zenvilix.dto.push.Push;
import com.zenvilix.dto.push.PushData;
import com.zenvilix.entities.NotificationEntity;
import com.zenvilix.helpers.JSONUtils;
import com.zenvilix.message.getui.dao.NotificationFqgjDAO;
import com.zenvilix.message.getui.dao.dataSource.BaseGenericFqgjDAO;

import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional("fqgj")
public class NotificationFqgjDAOImpl extends BaseGenericFqgjDAO<NotificationEntity> implements NotificationFqgjDAO{
    
    public NotificationFqgjDAOImpl() {
        super(NotificationEntity.class);
    }

    @Override
    public void updateRead(long notificationId) {
        // HQL bulk update on the entity property read. It bypasses entities already loaded in the
        // session, so those keep their old flag.
        Query query = getSession().createQuery("update NotificationEntity set read =:read where id = :notificationId");
        query.setParameter("read", true);
        query.setParameter("notificationId", notificationId);
        query.executeUpdate();
    }

    @Override
    public void markAsRead(long batchId, String clientId) {
        // Marks every notification of the batch sent to this client, which may be more than one
        // row.
        Query query = getSession().createQuery("update NotificationEntity set read =:read where batchNotificationId = :batchId and clientId = :clientId");
        query.setParameter("read", true);
        query.setParameter("batchId", batchId);
        query.setParameter("clientId", clientId);
        query.executeUpdate();
    }

	@Override
    public PagedResult<NotificationEntity> getNotifications(long userId, int pageNo, int pageSize) {
        Query query = getSession().createQuery("from NotificationEntity n where n.deleted=:deleted and n.userId =:userId order by n.notificationId desc");
        query.setParameter("userId", userId);
        query.setParameter("deleted", false);
        // The offset is derived from a one-based page. With pageNo 2 and pageSize 10, rows start
        // at offset 10 and up to 11 are read. pageNo 0 gives a negative offset.
        query.setFirstResult((pageNo - 1) * pageSize);
        query.setMaxResults(pageSize + 1);
        
        List<NotificationEntity> notifications = query.list();
        // The extra row only shows that more exist: 11 rows for pageSize 10 means hasNextPage, and
        // the 11th is dropped below so that at most pageSize records are returned.
        boolean hasNextPage = notifications.size() > pageSize;
        PagedResult<NotificationEntity> result = new PagedResult<NotificationEntity>();
        result.setHasNextPage(hasNextPage);
        if(hasNextPage){
            notifications.remove(notifications.size()-1);
        }
        result.setRecords(notifications);
        
        return result;
    }
    
    @Override
    public void  updatePushDate(List<String> clientIds){
    	// Sets pushed_date to today's date as a yyyy-MM-dd string, using the database's clock.
    	String sql= "update client_id_log set pushed_date=date_format(now(), '%Y-%m-%d') where client_id in(:clientIds)";
    	SQLQuery exequery= getSession().createSQLQuery(sql); 
    	// setParameterList expands the list into the IN clause, one bound value per client id.
    	exequery.setParameterList("clientIds", clientIds);
        exequery.executeUpdate();
    }
    
    
    @Override
    public void persistNotificationBatch(Push push,List<PushData> pushDataList,String pushJson){
    	// A null or empty list writes nothing and builds no statement.
    	if(null!=pushDataList && pushDataList.size()>0){
    		String content=null;
    		 try {
    			  // content is read from the push JSON. If parsing throws, the error is printed
    			  // and the rows are stored with a null content.
    			  Map map = JSONUtils.json2map(pushJson);
    		      content = (String) map.get("content");  
             } catch (Exception e) {
                 e.printStackTrace();
             }
    		StringBuffer sqlInsertBuffer = new StringBuffer(
    				" INSERT INTO notification(user_id,client_id ,content,type,data,app_client,batch_notification_id,created_date) VALUES");
    		 for(int i=0;i<pushDataList.size();i++){
    			 PushData vo=pushDataList.get(i);
    			 // Each row gets its own indexed placeholders, while content, type, data and batch
    			 // id are shared. For two recipients the statement is VALUES
    			 // (u0,:clientId0,...,:appClient0,...),(u1,:clientId1,...,:appClient1,...). The
    			 // user id is concatenated into the SQL text as a number.
    			 sqlInsertBuffer.append("("+vo.getUserId()+" ,:clientId"+i+",:content,:pushType,:data,:appClient"+i+",:batchNotificationId,NOW())");
    			 sqlInsertBuffer.append(",");
    		 }
         	 // Drops the trailing comma left by the last appended row.
         	 SQLQuery query=getSession().createSQLQuery(sqlInsertBuffer.substring(0, sqlInsertBuffer.length()-1));
	         query.setParameter("data", pushJson);
	         query.setParameter("content", content);
	         query.setParameter("pushType", push.getPushType());
	         query.setParameter("batchNotificationId", push.getBatchNotificationId());
	         // one bound client id and app client per inserted row
	         for(int i=0;i<pushDataList.size();i++){
	        	 PushData vo=pushDataList.get(i);
	        	 // String.valueOf turns a null client id or app client into the text "null".
	        	 query.setParameter("clientId"+i, String.valueOf(vo.getClientId()));
	        	 query.setParameter("appClient"+i, String.valueOf(vo.getAppClient()));
	         }
	         query.executeUpdate();
    	}
    }

	@Override
	public String getClientIdByUserId(long userId) {
		// Native SQL on the user table. A missing user or a null client_id both give null.
		Query query = getSession().createSQLQuery("select client_id from user where id = :userId");
		query.setParameter("userId", userId);
		// Each uniqueResult call executes the query, and more than one matching row makes
		// Hibernate throw.
		if (query.uniqueResult() != null) {
			return String.valueOf(query.uniqueResult());
		}
		return null;
	}
    
    
}
