/*
 * Reads and writes biz_function rows with native SQL, mapping each row by column alias onto
 * BizFunction or, when joined with app_info for the app's name and code, onto BizFuncFullInfo. The
 * single-row lookups run the query as a list and return its first element or null. Inserts and
 * deletes run as native updates, while update goes through the session's entity mapping instead.
 * All calls run in transactions of the manager named "message".
 */
package com.jalvivia.msg.dao.impl;

import com.jalvivia.msg.dao.BaseMessageDao;
import com.jalvivia.msg.dao.BizFunctionDao;
import com.jalvivia.msg.entity.BizFuncFullInfo;
import com.jalvivia.msg.entity.BizFunction;
import com.jalvivia.msg.vo.BizFunctionVo;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Repository
@Transactional(value = "message")
public class BizFunctionDaoImpl extends BaseMessageDao implements BizFunctionDao {

    @Override
    public List<BizFunction> queryAllBizFunction() {
        // Each addScalar fixes the Java type of one alias, so aliasToBean receives Integer, String
        // and Date values that fit the bean's setters; every alias in the select needs a bean
        // property of the same name.
        Query query = this
                .getSession()
                .createSQLQuery("select biz_id as bizId,biz_code as bizCode,app_id as appId,biz_name as bizName,status ,desc_info as descInfo,create_person as createPerson,create_time as createTime,update_person as updatePerson,update_time as updateTime from biz_function")
                .addScalar("bizId", StandardBasicTypes.INTEGER)
                .addScalar("bizCode", StandardBasicTypes.STRING)
                .addScalar("appId", StandardBasicTypes.INTEGER)
                .addScalar("bizName", StandardBasicTypes.STRING)
                .addScalar("status", StandardBasicTypes.INTEGER)
                .addScalar("descInfo", StandardBasicTypes.STRING)
                .addScalar("createPerson", StandardBasicTypes.STRING)
                .addScalar("createTime", StandardBasicTypes.DATE)
                .addScalar("updatePerson", StandardBasicTypes.STRING)
                .addScalar("updateTime", StandardBasicTypes.DATE);
        // There is no where clause, so rows of every status and every app come back, in the
        // database's own order.
        query.setResultTransformer(Transformers.aliasToBean(BizFunction.class));
        return query.list();
    }

    @Override
    public List<BizFuncFullInfo> queryAllBizFuncAppInfo(int appId) {

        // Columns present in both tables, such as app_id, status and the audit columns, are
        // qualified with biz_function so the select is not ambiguous and reports the function's
        // own values. The inner join drops functions whose app_id has no app_info row, and no
        // status filter applies to either table.
        Query query = this
                .getSession()
                .createSQLQuery("select biz_id as bizId,biz_code as bizCode,biz_function.app_id as appId,app_info.app_name as appName,app_info.app_code as appCode,biz_name as bizName,biz_function.status ,desc_info as descInfo,biz_function.create_person as createPerson,biz_function.create_time as createTime,biz_function.update_person as updatePerson,biz_function.update_time as updateTime  from biz_function,app_info WHERE biz_function.app_id = app_info.app_id and app_info.app_id= :appId")
                .addScalar("bizId", StandardBasicTypes.INTEGER)
                .addScalar("bizCode", StandardBasicTypes.STRING)
                .addScalar("appId", StandardBasicTypes.INTEGER)
                .addScalar("appName", StandardBasicTypes.STRING)
                .addScalar("appCode", StandardBasicTypes.STRING)
                .addScalar("bizName", StandardBasicTypes.STRING)
                .addScalar("status", StandardBasicTypes.INTEGER)
                .addScalar("descInfo", StandardBasicTypes.STRING)
                .addScalar("createPerson", StandardBasicTypes.STRING)
                .addScalar("createTime", StandardBasicTypes.DATE)
                .addScalar("updatePerson", StandardBasicTypes.STRING)
                .addScalar("updateTime", StandardBasicTypes.DATE);
        // appId is a primitive int, so there is no null case; an id with no app_info row gives an
        // empty list.
        query.setParameter("appId", appId);
        query.setResultTransformer(Transformers.aliasToBean(BizFuncFullInfo.class));
        return query.list();
    }

    @Override
    public List<BizFuncFullInfo> queryAllBizFuncAppInfo() {
        // Same select and mapping as the overload above but without the app filter, so it lists
        // every function that has a matching app.
        Query query = this
                .getSession()
                .createSQLQuery("select biz_id as bizId,biz_code as bizCode,biz_function.app_id as appId,app_info.app_name as appName,app_info.app_code as appCode,biz_name as bizName,biz_function.status ,desc_info as descInfo,biz_function.create_person as createPerson,biz_function.create_time as createTime,biz_function.update_person as updatePerson,biz_function.update_time as updateTime  from biz_function,app_info WHERE biz_function.app_id = app_info.app_id;")
                .addScalar("bizId", StandardBasicTypes.INTEGER)
                .addScalar("bizCode", StandardBasicTypes.STRING)
                .addScalar("appId", StandardBasicTypes.INTEGER)
                .addScalar("appName", StandardBasicTypes.STRING)
                .addScalar("appCode", StandardBasicTypes.STRING)
                .addScalar("bizName", StandardBasicTypes.STRING)
                .addScalar("status", StandardBasicTypes.INTEGER)
                .addScalar("descInfo", StandardBasicTypes.STRING)
                .addScalar("createPerson", StandardBasicTypes.STRING)
                .addScalar("createTime", StandardBasicTypes.DATE)
                .addScalar("updatePerson", StandardBasicTypes.STRING)
                .addScalar("updateTime", StandardBasicTypes.DATE);

        query.setResultTransformer(Transformers.aliasToBean(BizFuncFullInfo.class));
        return query.list();
    }

    @Override
    public BizFunction getBizFunctionByBizCode(String bizCode) {
        // Only rows with status 1 match; a code whose row has another status gives null here,
        // though getBizFuncByBizCode would still return it.
        Query query = this
                .getSession()
                .createSQLQuery("select biz_id as bizId,biz_code as bizCode,app_id as appId,biz_name as bizName,status ,desc_info as descInfo,create_person as createPerson,create_time as createTime,update_person as updatePerson,update_time as updateTime from biz_function where biz_code =:bizCode and status = 1")
                .addScalar("bizId", StandardBasicTypes.INTEGER)
                .addScalar("bizCode", StandardBasicTypes.STRING)
                .addScalar("appId", StandardBasicTypes.INTEGER)
                .addScalar("bizName", StandardBasicTypes.STRING)
                .addScalar("status", StandardBasicTypes.INTEGER)
                .addScalar("descInfo", StandardBasicTypes.STRING)
                .addScalar("createPerson", StandardBasicTypes.STRING)
                .addScalar("createTime", StandardBasicTypes.DATE)
                .addScalar("updatePerson", StandardBasicTypes.STRING)
                .addScalar("updateTime", StandardBasicTypes.DATE);
        query.setParameter("bizCode", bizCode);
        query.setResultTransformer(Transformers.aliasToBean(BizFunction.class));
        List<BizFunction> bizFunctions = query.list();
        // With no order by, if several active rows share the code, the first one the database
        // returns is the one handed back.
        return CollectionUtils.isEmpty(bizFunctions) ? null : bizFunctions.get(0);
    }

    @Override
    public BizFunction getBizFunctionById(Long bizFunctionId) {
        // Unlike the code lookups, this one accepts a row of any status.
        Query query = this
                .getSession()
                .createSQLQuery("select biz_id as bizId,biz_code as bizCode,app_id as appId,biz_name as bizName,status ,desc_info as descInfo,"
                        + "create_person as createPerson,create_time as createTime,update_person as updatePerson,update_time as updateTime from biz_function "
                        + "where biz_id=:bizFunctionId")
                .addScalar("bizId", StandardBasicTypes.INTEGER)
                .addScalar("bizCode", StandardBasicTypes.STRING)
                .addScalar("appId", StandardBasicTypes.INTEGER)
                .addScalar("bizName", StandardBasicTypes.STRING)
                .addScalar("status", StandardBasicTypes.INTEGER)
                .addScalar("descInfo", StandardBasicTypes.STRING)
                .addScalar("createPerson", StandardBasicTypes.STRING)
                .addScalar("createTime", StandardBasicTypes.DATE)
                .addScalar("updatePerson", StandardBasicTypes.STRING)
                .addScalar("updateTime", StandardBasicTypes.DATE);
        query.setParameter("bizFunctionId", bizFunctionId);
        query.setResultTransformer(Transformers.aliasToBean(BizFunction.class));
        List<BizFunction> bizFunctions = query.list();
        // No row with this biz_id gives null rather than an exception.
        return CollectionUtils.isEmpty(bizFunctions) ? null : bizFunctions.get(0);
    }

    /**
     * Removes the biz_function row with this biz_id. Returns true when it went, false when none
     * matched.
     */
    @Override
    public boolean del(Long bizId) {
        Query query = this.getSession().createSQLQuery("DELETE FROM biz_function WHERE biz_id =:bizId");
        query.setParameter("bizId", bizId);
        // The row count is compared with zero rather than one, so true is also returned if more
        // than one row is removed.
        return query.executeUpdate() != 0;
    }

    @Override
    public void save(BizFunctionVo bizFunctionVo) {
        // Status is always written as 1, so a saved function is at once found by
        // getBizFunctionByBizCode; the create and update columns are not set here and take their
        // table defaults.
        Query query = this
                .getSession()
                .createSQLQuery(
                        "INSERT INTO biz_function(app_id, biz_code, biz_name,desc_info,status) VALUES ( :appId, :bizCode, :bizName, :descInfo, 1)")
                .setParameter("appId", bizFunctionVo.getAppId()).setParameter("bizCode", bizFunctionVo.getBizCode())
                .setParameter("bizName", bizFunctionVo.getBizName()).setParameter("descInfo", bizFunctionVo.getDescInfo());

        query.executeUpdate();
    }

    @Override
    public void update(BizFunction bizFunction) {
        // This is the only write through the session's entity mapping rather than native SQL; it
        // writes the mapped columns from the object and needs the object's id set to find the row.
        this.getSession().update(bizFunction);
    }

    @Override
    public BizFunction getBizFuncByBizCode(String bizCode) {
        // Same select and mapping as getBizFunctionByBizCode but with no status filter, so
        // inactive functions are found too; if the code repeats, the first row returned wins.
        Query query = this
                .getSession()
                .createSQLQuery("select biz_id as bizId,biz_code as bizCode,app_id as appId,biz_name as bizName,status ,desc_info as descInfo,create_person as createPerson,create_time as createTime,update_person as updatePerson,update_time as updateTime from biz_function where biz_code=:bizCode")
                .addScalar("bizId", StandardBasicTypes.INTEGER)
                .addScalar("bizCode", StandardBasicTypes.STRING)
                .addScalar("appId", StandardBasicTypes.INTEGER)
                .addScalar("bizName", StandardBasicTypes.STRING)
                .addScalar("status", StandardBasicTypes.INTEGER)
                .addScalar("descInfo", StandardBasicTypes.STRING)
                .addScalar("createPerson", StandardBasicTypes.STRING)
                .addScalar("createTime", StandardBasicTypes.DATE)
                .addScalar("updatePerson", StandardBasicTypes.STRING)
                .addScalar("updateTime", StandardBasicTypes.DATE);
        query.setParameter("bizCode", bizCode);
        query.setResultTransformer(Transformers.aliasToBean(BizFunction.class));
        List<BizFunction> bizFunctions = query.list();
        return CollectionUtils.isEmpty(bizFunctions) ? null : bizFunctions.get(0);
    }

}
