/*
 * Reads rows of app_servicer_ref, which link an app to a servicer, with Hibernate native SQL and
 * maps them into AppServicerRef by column alias under the "message" transaction manager. The full
 * listing keeps only rows with status 1. The lookup by id reads rows of any status and also fills
 * channelName.
 */
package com.jalvivia.msg.dao.impl;

import com.jalvivia.msg.dao.AppServicerDao;
import com.jalvivia.msg.dao.BaseMessageDao;
import com.jalvivia.msg.entity.AppServicerRef;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Repository
@Transactional(value = "message")
public class AppServicerDaoImpl extends BaseMessageDao implements AppServicerDao {

    @Override
    public List<AppServicerRef> queryAllAppServicerRefs() {
        // channelName is not selected here, so it stays unset on listed beans; every other alias
        // needs both a matching addScalar and an AppServicerRef property.
        Query query = this.getSession().createSQLQuery("select as_ref_id as asRefId,app_id as appId,servicer_code as servicerCode,link_info as linkInfo,status ,msg_type as msgType,rank,create_person as createPerson,create_time as createTime,update_person as updatePerson,update_time as updateTime from app_servicer_ref where status = 1").addScalar("asRefId", StandardBasicTypes.INTEGER)
                .addScalar("appId", StandardBasicTypes.INTEGER)
                .addScalar("servicerCode", StandardBasicTypes.STRING)
                .addScalar("linkInfo", StandardBasicTypes.STRING)
                .addScalar("status", StandardBasicTypes.INTEGER)
                .addScalar("msgType", StandardBasicTypes.INTEGER)
                .addScalar("rank", StandardBasicTypes.INTEGER)
                .addScalar("createPerson", StandardBasicTypes.STRING)
                .addScalar("createTime", StandardBasicTypes.DATE)
                .addScalar("updatePerson", StandardBasicTypes.STRING)
                .addScalar("updateTime", StandardBasicTypes.DATE);
        query.setResultTransformer(Transformers.aliasToBean(AppServicerRef.class));
        return query.list();
    }

    @Override
    public AppServicerRef getAppServicerRefById(Long appServicerRefId) {
        // There is no status filter, so an inactive link is still returned when it is looked up by
        // id.
        Query query = this.getSession().createSQLQuery("select as_ref_id as asRefId,channel_name as channelName, app_id as appId,servicer_code as servicerCode,link_info as linkInfo,status ,msg_type as msgType,rank,create_person as createPerson,create_time as createTime,update_person as updatePerson,update_time as updateTime from app_servicer_ref where as_ref_id=:appServicerRefId").addScalar("asRefId", StandardBasicTypes.INTEGER)
                .addScalar("appId", StandardBasicTypes.INTEGER)
                .addScalar("servicerCode", StandardBasicTypes.STRING)
                .addScalar("linkInfo", StandardBasicTypes.STRING)
                .addScalar("status", StandardBasicTypes.INTEGER)
                .addScalar("msgType", StandardBasicTypes.INTEGER)
                .addScalar("rank", StandardBasicTypes.INTEGER)
                .addScalar("createPerson", StandardBasicTypes.STRING)
                .addScalar("createTime", StandardBasicTypes.DATE)
                .addScalar("updatePerson", StandardBasicTypes.STRING)
                .addScalar("updateTime", StandardBasicTypes.DATE)
                .addScalar("channelName", StandardBasicTypes.STRING);
        query.setParameter("appServicerRefId", appServicerRefId);
        query.setResultTransformer(Transformers.aliasToBean(AppServicerRef.class));
        List<AppServicerRef> appServicerRefs = query.list();
        // Spring's CollectionUtils.isEmpty treats null and empty alike; when no row matches the
        // method returns null, and if several rows shared the id only the first would be kept.
        return CollectionUtils.isEmpty(appServicerRefs) ? null : appServicerRefs.get(0);
    }

}
