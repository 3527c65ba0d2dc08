/*
 * Stores and reads push notification records in the database reached through the sdzz transaction
 * manager. persistNotificationBatch writes one notification row per recipient in a single
 * multi-row insert, and updatePushDate stamps the recipients' client ids in client_id_log with the
 * current date. getNotifications pages a user's undeleted notifications, newest first.
 * queryClientIdByUserId lists the client id and app client registered for a user, optionally
 * narrowed by an app type string.
 */
package com.zenvilix.message.getui.dao.impl;

import com.zenvilix.dto.PagedResult;
import com.zenvilix.dto.push.Push;
import com.zenvilix.dto.push.PushData;
import com.zenvilix.entities.NotificationEntity;
import com.zenvilix.helpers.JSONUtils;
import com.zenvilix.message.getui.dao.NotificationSdzzDAO;
import com.zenvilix.message.getui.dao.dataSource.BaseGenericSdzzDAO;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional("sdzz")
public class NotificationSdzzDAOImpl extends BaseGenericSdzzDAO<NotificationEntity> implements NotificationSdzzDAO{
    
    public NotificationSdzzDAOImpl() {
        super(NotificationEntity.class);
    }

	@Override
    public PagedResult<NotificationEntity> getNotifications(long userId, int pageNo, int pageSize) {
        Query query = getSession().createQuery("from NotificationEntity n where n.deleted=:deleted and n.userId =:userId order by n.notificationId desc");
        query.setParameter("userId", userId);
        query.setParameter("deleted", false);
        // The offset is derived from a one-based page. With pageNo 3 and pageSize 20, reading
        // starts at offset 40 and asks for 21 rows.
        query.setFirstResult((pageNo - 1) * pageSize);
        query.setMaxResults(pageSize + 1);
        
        List<NotificationEntity> notifications = query.list();
        // One extra row is requested to detect a next page, and it is removed below so that at
        // most pageSize records are returned.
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
    	// Sets pushed_date to today's date string from the database's clock, for every listed
    	// client id.
    	String sql= "update client_id_log set pushed_date=date_format(now(), '%Y-%m-%d') where client_id in(:clientIds)";
    	SQLQuery exequery= getSession().createSQLQuery(sql); 
    	exequery.setParameterList("clientIds", clientIds);
        exequery.executeUpdate();
    }
    
    
    @Override
    public void persistNotificationBatch(Push push,List<PushData> pushDataList,String pushJson){
    	// Nothing is inserted for a null or empty recipient list.
    	if(null!=pushDataList && pushDataList.size()>0){
    		String content=null;
    		 try {
    			  // If the JSON cannot be parsed, the error is printed and content stays null for
    			  // every row.
    			  Map map = JSONUtils.json2map(pushJson);
    		      content = (String) map.get("content");  
             } catch (Exception e) {
                 e.printStackTrace();
             }
    		StringBuffer sqlInsertBuffer = new StringBuffer(
    				" INSERT INTO notification(user_id,client_id,content,type,data,app_client,batch_notification_id,created_date) VALUES");
    		 for(int i=0;i<pushDataList.size();i++){
    			 PushData vo=pushDataList.get(i);
    			 // Placeholders are numbered per row, such as :clientId0 and :appClient0, and the
    			 // other values are shared by all rows. The user id goes into the SQL text
    			 // directly.
    			 sqlInsertBuffer.append("("+vo.getUserId()+" ,:clientId"+i+",:content,:pushType,:data,:appClient"+i+",:batchNotificationId,NOW())");
    			 sqlInsertBuffer.append(",");
    		 }
         	 // Removes the final comma so the VALUES list ends with the last row.
         	 SQLQuery query=getSession().createSQLQuery(sqlInsertBuffer.substring(0, sqlInsertBuffer.length()-1));
	         query.setParameter("data", pushJson);
	         query.setParameter("content", content);
	         query.setParameter("pushType", push.getPushType());
	         query.setParameter("batchNotificationId", push.getBatchNotificationId());
	         // one bound client id and app client per inserted row
	         for(int i=0;i<pushDataList.size();i++){
	        	 PushData vo=pushDataList.get(i);
	        	 // A null client id or app client is stored as the text "null" via String.valueOf.
	        	 query.setParameter("clientId"+i, String.valueOf(vo.getClientId()));
	        	 query.setParameter("appClient"+i, String.valueOf(vo.getAppClient()));
	         }
	         query.executeUpdate();
    	}
    }

	@Override
	public List<PushData> queryClientIdByUserId(long userId,String appType) {
		// The default of 1 is bound only when appType is non-empty.
		int app=1;
		String sql = "select client_id as clientId,app_client as appClient from client_id where user_id = :userId ";
		if(StringUtils.isNotEmpty(appType)) {
			// Any appType containing "sdzz" selects app 1, and anything else selects 2. For
			// "sdzz_pro", app is 1 and only app_client values ending in "pro" match.
			app = appType.contains("sdzz")?1:2; 
			boolean isPro = appType.contains("pro");
			sql+=" and app = :app ";
			if(isPro){
				sql+=" and app_client like '%pro'";
			}
		}
		// Both columns are declared as strings so that aliasToBean can call PushData's clientId
		// and appClient setters.
		Query query = getSession().createSQLQuery(sql).addScalar("clientId",StandardBasicTypes.STRING).addScalar("appClient",StandardBasicTypes.STRING);
		query.setResultTransformer(Transformers.aliasToBean(PushData.class));
		query.setParameter("userId", userId);
		// The :app placeholder exists only when the app filter was appended, so binding must
		// follow the same condition.
		if(StringUtils.isNotEmpty(appType)) {
			query.setParameter("app", app);
		}
		return query.list();
	}
    
    
}
