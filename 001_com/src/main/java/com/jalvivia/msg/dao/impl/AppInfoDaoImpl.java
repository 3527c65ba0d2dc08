/*
 * Reads and inserts rows of the app_info table with Hibernate native SQL and maps each row into
 * AppInfo by column alias. Every method uses the session from BaseMessageDao inside the
 * class-level transaction bound to the "message" manager. Reads declare each alias with addScalar
 * and a type, and aliasToBean then copies the values into AppInfo properties of the same names.
 * Most reads keep only rows with status 1. getByAppId applies no status filter and adds the
 * business type name through a join.
 */
package com.jalvivia.msg.dao.impl;

import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.msg.dao.AppInfoDao;
import com.jalvivia.msg.dao.BaseMessageDao;
import com.jalvivia.msg.entity.AppInfo;
import com.jalvivia.msg.vo.AppInfoVo;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional(value = "message")
public class AppInfoDaoImpl extends BaseMessageDao implements AppInfoDao {

    @Override
    public List<AppInfo> queryAllAppInfos() {
        // Each alias must match an AppInfo property, and once addScalar is used only the declared
        // aliases reach the bean, so a column added to the select also needs its own addScalar
        // line.
        Query query = this.getSession().createSQLQuery("select app_id as appId,app_name as appName,app_code as appCode,sign ,status,business_type_id as businessTypeId,create_person as createPerson,create_time as createTime,update_person as updatePerson,update_time as updateTime from app_info where status = 1").addScalar("appId", StandardBasicTypes.INTEGER)
                .addScalar("appName", StandardBasicTypes.STRING)
                .addScalar("appCode", StandardBasicTypes.STRING)
                .addScalar("sign", StandardBasicTypes.STRING)
                .addScalar("status", StandardBasicTypes.INTEGER)
                .addScalar("createPerson", StandardBasicTypes.STRING)
                .addScalar("createTime", StandardBasicTypes.DATE)
                .addScalar("updatePerson", StandardBasicTypes.STRING)
                .addScalar("updateTime", StandardBasicTypes.DATE)
                .addScalar("businessTypeId", StandardBasicTypes.LONG);
        // aliasToBean builds one AppInfo per row; when no row is active the result is an empty
        // list.
        query.setResultTransformer(Transformers.aliasToBean(AppInfo.class));
        return query.list();
    }

    /**
     * 根据应用id查询应用信息，如果指定了应用id去查询指定应用的信息，没有指定应用id则返回所有应用信息。
     */
    @Override
    public List<AppInfo> getByAppId(Long appId) {
        // The SQL is assembled piecemeal because the where clause is appended only when an id is
        // given.
        StringBuilder sql = new StringBuilder();
        sql.append("select app.app_id as appId,app.app_name as appName,app.app_code as appCode,app.sign as sign," +
                "app.status as status,app.business_type_id as businessTypeId, b.business_type_name as businessTypeName  from  app_info AS app left join " +
                "  business_type AS b on  app.business_type_id = b.type_id ");
        // A null appId returns every app, active or not; otherwise the numeric id is written into
        // the SQL text, so 5 makes the query end in "b.type_id where app_id=5".
        if (null != appId) {
            sql.append("where app_id=" + appId);
        }
        // No creator or time aliases are declared here, so those properties stay unset on the
        // returned beans.
        Query query = this.getSession().createSQLQuery(sql.toString()).addScalar("appId", StandardBasicTypes.INTEGER)
                .addScalar("appName", StandardBasicTypes.STRING)
                .addScalar("appCode", StandardBasicTypes.STRING)
                .addScalar("sign", StandardBasicTypes.STRING)
                .addScalar("status", StandardBasicTypes.INTEGER)
                .addScalar("businessTypeId", StandardBasicTypes.LONG)
                .addScalar("businessTypeName", StandardBasicTypes.STRING);
        query.setResultTransformer(Transformers.aliasToBean(AppInfo.class));
        return query.list();
    }

    @Override
    public Boolean existAppInfoByAppName(String appName) {
        Query query = this.getSession().createSQLQuery("select app_id as appId,app_name as appName,app_code as appCode,sign ,status,business_type_id as businessTypeId,create_person as createPerson,create_time as createTime,update_person as updatePerson,update_time as updateTime from app_info where status = 1 and app_name=:appName")
                .addScalar("appId", StandardBasicTypes.INTEGER)
                .addScalar("appName", StandardBasicTypes.STRING)
                .addScalar("appCode", StandardBasicTypes.STRING)
                .addScalar("sign", StandardBasicTypes.STRING)
                .addScalar("status", StandardBasicTypes.INTEGER)
                .addScalar("createPerson", StandardBasicTypes.STRING)
                .addScalar("createTime", StandardBasicTypes.DATE)
                .addScalar("updatePerson", StandardBasicTypes.STRING)
                .addScalar("updateTime", StandardBasicTypes.DATE)
                .addScalar("businessTypeId", StandardBasicTypes.LONG);
        query.setParameter("appName", appName);
        query.setResultTransformer(Transformers.aliasToBean(AppInfo.class));
        List<AppInfo> appInfos = query.list();
        // Only whether the result is empty matters: any number of active rows with that name gives
        // TRUE, while no rows or only inactive rows give FALSE.
        return CollectionUtils.isNotEmpty(appInfos) ? Boolean.TRUE : Boolean.FALSE;
    }

    @Override
    public Boolean existAppInfoByAppId(Long appInfoId) {
        Query query = this.getSession().createSQLQuery("select app_id as appId,app_name as appName,app_code as appCode,sign ,status,business_type_id as businessTypeId,create_person as createPerson,create_time as createTime,update_person as updatePerson,update_time as updateTime from app_info where status = 1 and app_id=:appInfoId")
                .addScalar("appId", StandardBasicTypes.INTEGER)
                .addScalar("appName", StandardBasicTypes.STRING)
                .addScalar("appCode", StandardBasicTypes.STRING)
                .addScalar("sign", StandardBasicTypes.STRING)
                .addScalar("status", StandardBasicTypes.INTEGER)
                .addScalar("createPerson", StandardBasicTypes.STRING)
                .addScalar("createTime", StandardBasicTypes.DATE)
                .addScalar("updatePerson", StandardBasicTypes.STRING)
                .addScalar("updateTime", StandardBasicTypes.DATE)
                .addScalar("businessTypeId", StandardBasicTypes.LONG);
        query.setParameter("appInfoId", appInfoId);
        query.setResultTransformer(Transformers.aliasToBean(AppInfo.class));
        List<AppInfo> appInfos = query.list();
        // Works like the name check, keyed on app_id, so an app whose status is not 1 counts as
        // absent.
        return CollectionUtils.isNotEmpty(appInfos) ? Boolean.TRUE : Boolean.FALSE;
    }

    @Override
    public void addAppInfo(AppInfoVo appInfoVo) {
        // Only four columns are written; status, creator and time columns take whatever defaults
        // the table defines, and the generated app_id is not passed back to the caller.
        Query query = this.getSession().createSQLQuery("INSERT INTO app_info (app_name, app_code, sign, business_type_id) VALUES (:appName, :appCode, :sign, :businessTypeId)");
        query.setParameter("appName", appInfoVo.getAppName());
        query.setParameter("appCode", appInfoVo.getAppCode());
        query.setParameter("sign", appInfoVo.getSign());
        query.setParameter("businessTypeId", appInfoVo.getBusinessTypeId());
        // Runs at once inside the current transaction, and the affected-row count is discarded.
        query.executeUpdate();
    }

    @Override
    public List<AppInfo> getByBusinessTypeId(Long businessTypeId) {
        Query query = this.getSession().createSQLQuery("select app_id as appId,app_name as appName,app_code as appCode,sign ,status,business_type_id as businessTypeId,create_person as createPerson,create_time as createTime,update_person as updatePerson,update_time as updateTime from app_info where status = 1 and business_type_id=:businessTypeId")
                .addScalar("appId", StandardBasicTypes.INTEGER)
                .addScalar("appName", StandardBasicTypes.STRING)
                .addScalar("appCode", StandardBasicTypes.STRING)
                .addScalar("sign", StandardBasicTypes.STRING)
                .addScalar("status", StandardBasicTypes.INTEGER)
                .addScalar("createPerson", StandardBasicTypes.STRING)
                .addScalar("createTime", StandardBasicTypes.DATE)
                .addScalar("updatePerson", StandardBasicTypes.STRING)
                .addScalar("updateTime", StandardBasicTypes.DATE)
                .addScalar("businessTypeId", StandardBasicTypes.LONG);
        // Only active apps in that business type match; a null id binds SQL NULL, and because "=
        // NULL" matches no row the result is an empty list.
        query.setParameter("businessTypeId", businessTypeId);
        query.setResultTransformer(Transformers.aliasToBean(AppInfo.class));
        return query.list();
    }

}
