/*
 * Reads and writes rows of the business_ref table through native SQL on the Hibernate session from
 * BaseMessageDao, inside transactions on the "message" transaction manager. The paged listing and
 * its count build the same WHERE clause from a parameter map and a business type id list, so a
 * caller pairs getBusinessRefByIdList with getAllCounts to show one page plus a total. Removal is
 * a soft delete that sets is_delete to 1. Every read in this class filters on is_delete = 0, so
 * removed rows vanish from all of them while staying in the table. Results are mapped onto
 * BusinessRef or BusinessRefInfo beans by matching column aliases to property names.
 */
package com.jalvivia.msg.dao.impl;

import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.common.utils.StringUtils;
import com.jalvivia.msg.dao.BaseMessageDao;
import com.jalvivia.msg.dao.BusinessRefDao;
import com.jalvivia.msg.entity.BusinessRef;
import com.jalvivia.msg.entity.BusinessRefInfo;
import com.jalvivia.msg.vo.AddBusinessTemplateInfoVo;
import com.jalvivia.msg.vo.BusinessTemplateInfoVo;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional(value = "message")
public class BusinessRefDaoImpl extends BaseMessageDao implements BusinessRefDao {

    /**
     * Lists refs matching the filters in params, optionally paged. A key in params counts only
     * when its value is non-null and its toString() is non-empty, so an empty string behaves like
     * an absent key. Every filter value is bound as a String built with toString(), whatever its
     * original type.
     */
    @Override
    public List<BusinessRef> getBusinessRefByIdList(List<Long> businessTypeIdList, Map<String, Object> params,Integer startCount,Integer pageSize) {
        StringBuilder stringBuilder = new StringBuilder();
        // filter values are bound as query parameters
        Map<String, String> bindings = new HashMap<>();
        // The left joins keep refs that have no matching template or servicer link. Only the
        // msgType and servicerCode filters read the joined columns, and when set they drop such
        // refs, because a NULL column never equals the bound value.
        stringBuilder.append("SELECT " +
                "    br.id as id, " +
                "    br.app_id AS appId, " +
                "    br.biz_function_id AS bizFunctionId, " +
                "    br.app_servicer_id AS appServicerId, " +
                "    br.message_template_id AS messageTemplateId, " +
                "    br.send_rule_id AS sendRuleId, " +
                "    br.rank as rank, " +
                "    br.send_flag AS sendFlag, " +
                "    br.business_type_id AS businessTypeId, " +
                "    br.create_person AS createPerson, " +
                "    br.create_time AS createTime, " +
                "    br.update_person AS updatePerson, " +
                "    br.update_time AS updateTime " +
                "FROM " +
                "    business_ref br " +
                "    left join  message_template mt on br.message_template_id = mt.msg_tmp_id " +
                "    left join  app_servicer_ref asr on br.app_servicer_id = asr.as_ref_id " +
                "where br.is_delete = 0 ");
        // Soft-deleted rows are left out, and every filter below starts with "and".
        if(null != params.get("appId") && StringUtils.isNotEmpty(params.get("appId").toString())) {
            stringBuilder.append("and br.app_id = :appId ");
            bindings.put("appId", params.get("appId").toString());
        }
        if (null != params.get("sendFlag") && StringUtils.isNotEmpty(params.get("sendFlag").toString())) {
            stringBuilder.append("and br.send_flag = :sendFlag ");
            bindings.put("sendFlag", params.get("sendFlag").toString());
        }
        if (null != params.get("bizFunctionId") && StringUtils.isNotEmpty(params.get("bizFunctionId").toString())) {
            stringBuilder.append("and br.biz_function_id = :bizFunctionId ");
            bindings.put("bizFunctionId", params.get("bizFunctionId").toString());
        }
        // The time range is added only when both bounds are present and non-empty; with just one
        // of them given, no time filter is applied at all. Both ends are inclusive on update_time.
        if (null != params.get("startTime") && null != params.get("endTime")&& StringUtils.isNotEmpty(params.get("startTime").toString()) && StringUtils.isNotEmpty(params.get("endTime").toString())) {
            stringBuilder.append("and br.update_time >= :startTime ");
            stringBuilder.append("and br.update_time <= :endTime ");
            bindings.put("startTime", params.get("startTime").toString());
            bindings.put("endTime", params.get("endTime").toString());
        }

        if (Objects.nonNull(params.get("msgType")) && StringUtils.isNotEmpty(params.get("msgType").toString())) {
            stringBuilder.append("and mt.type = :msgType ");
            bindings.put("msgType", params.get("msgType").toString());
        }
        if (null != params.get("servicerCode") && StringUtils.isNotEmpty(params.get("servicerCode").toString())) {
            stringBuilder.append("and asr.servicer_code = :servicerCode ");
            bindings.put("servicerCode", params.get("servicerCode").toString());
        }
        // A null or empty id list adds no condition, so every business type matches. Each id is
        // written as a quoted literal followed by a comma; for ids [3, 7] the text reads
        // "in('3','7'," until the trailing comma is cut and ")" is appended, giving "in('3','7')".
        if (CollectionUtils.isNotEmpty(businessTypeIdList)){
            stringBuilder.append("and br.business_type_id in(");
            for (Long businessTypeId:businessTypeIdList) {
                stringBuilder.append("'").append(businessTypeId).append("',");
            }
            // Rebuilds the builder without its last character, the comma left by the final id.
            // This is only sound because the list is known to be non-empty here; otherwise it
            // would cut the opening parenthesis.
            stringBuilder=new StringBuilder(stringBuilder.substring(0,stringBuilder.length()-1));
            stringBuilder.append(")");
        }
        // Paging applies only when both values are given, using LIMIT offset,count: startCount 20
        // with pageSize 10 returns the 21st to 30th matching rows. With either value null, all
        // matches are returned.
        if(null != startCount && null != pageSize){
            stringBuilder.append(" limit " + startCount + "," + pageSize);
        }
        // Once scalars are declared, only those aliases are returned, each with the Java type
        // given here, and aliasToBean sets the BusinessRef property of the same name. A column
        // added to the SELECT must therefore also get a scalar and a matching bean property.
        Query query = getSession().createSQLQuery(stringBuilder.toString()).
                addScalar("id", StandardBasicTypes.LONG).
        addScalar("appId", StandardBasicTypes.LONG).
        addScalar("bizFunctionId",StandardBasicTypes.LONG).
        addScalar("appServicerId",StandardBasicTypes.LONG).
        addScalar("messageTemplateId",StandardBasicTypes.LONG).
        addScalar("sendRuleId",StandardBasicTypes.LONG).
        addScalar("rank",StandardBasicTypes.INTEGER).
        addScalar("sendFlag",StandardBasicTypes.INTEGER).
        addScalar("businessTypeId",StandardBasicTypes.LONG).
        addScalar("createPerson",StandardBasicTypes.STRING).
        addScalar("createTime",StandardBasicTypes.DATE).
        addScalar("updatePerson",StandardBasicTypes.STRING).
        addScalar("updateTime",StandardBasicTypes.DATE);
        // Parameters are set only after the SQL text is final, because each :name placeholder
        // exists only when its filter was appended; the bindings map holds exactly those names, no
        // more and no fewer.
        for (Map.Entry<String, String> binding : bindings.entrySet()) {
            query.setParameter(binding.getKey(), binding.getValue());
        }
        query.setResultTransformer(Transformers.aliasToBean(BusinessRef.class));
        return query.list();
    }

    /**
     * Counts the rows matching the same filters as getBusinessRefByIdList, without paging, to give
     * the total behind a paged listing. Its condition blocks must stay in step with that method,
     * or the total will not agree with the pages.
     */
    @Override
    public Integer getAllCounts(List<Long> businessTypeIdList, Map<String, Object> params) {
        StringBuilder stringBuilder = new StringBuilder();
        // filter values are bound as query parameters
        Map<String, String> bindings = new HashMap<>();
        stringBuilder.append("select count(1) as totalCount from business_ref br left join message_template mt on br.message_template_id = mt.msg_tmp_id left join app_servicer_ref asr on br.app_servicer_id = asr.as_ref_id where br.is_delete = 0 ");
        if(null != params.get("appId") && StringUtils.isNotEmpty(params.get("appId").toString())) {
            stringBuilder.append("and br.app_id = :appId ");
            bindings.put("appId", params.get("appId").toString());
        }
        if (null != params.get("sendFlag") && StringUtils.isNotEmpty(params.get("sendFlag").toString())) {
            stringBuilder.append("and br.send_flag = :sendFlag ");
            bindings.put("sendFlag", params.get("sendFlag").toString());
        }
        if (null != params.get("bizFunctionId") && StringUtils.isNotEmpty(params.get("bizFunctionId").toString())) {
            stringBuilder.append("and br.biz_function_id = :bizFunctionId ");
            bindings.put("bizFunctionId", params.get("bizFunctionId").toString());
        }
        if (null != params.get("startTime") && null != params.get("endTime")&& StringUtils.isNotEmpty(params.get("startTime").toString()) && StringUtils.isNotEmpty(params.get("endTime").toString())) {
            stringBuilder.append("and br.update_time >= :startTime ");
            stringBuilder.append("and br.update_time <= :endTime ");
            bindings.put("startTime", params.get("startTime").toString());
            bindings.put("endTime", params.get("endTime").toString());
        }

        if(Objects.nonNull(params.get("msgType")) && StringUtils.isNotEmpty(params.get("msgType").toString())) {
            stringBuilder.append("and mt.type = :msgType ");
            bindings.put("msgType", params.get("msgType").toString());
        }
        if (null != params.get("servicerCode") && StringUtils.isNotEmpty(params.get("servicerCode").toString())) {
            stringBuilder.append("and asr.servicer_code = :servicerCode ");
            bindings.put("servicerCode", params.get("servicerCode").toString());
        }
        // Same quoted, comma-separated id list as in the listing query, with the trailing comma
        // removed before the closing parenthesis.
        if (CollectionUtils.isNotEmpty(businessTypeIdList)){
            stringBuilder.append("and br.business_type_id in(");
            for (Long businessTypeId:businessTypeIdList) {
                stringBuilder.append("'").append(businessTypeId).append("',");
            }
            stringBuilder=new StringBuilder(stringBuilder.substring(0,stringBuilder.length()-1));
            stringBuilder.append(")");
        }
        Query query = getSession().createSQLQuery(stringBuilder.toString())
                .addScalar("totalCount", StandardBasicTypes.INTEGER);
        for (Map.Entry<String, String> binding : bindings.entrySet()) {
            query.setParameter(binding.getKey(), binding.getValue());
        }
        // count(1) without GROUP BY always yields exactly one row, so uniqueResult returns a value
        // here even when nothing matches; that value is turned to text and parsed back to an int,
        // so zero matches gives 0.
        return Integer.parseInt(query.uniqueResult().toString());
    }

    /**
     * Ids of refs that use the given message template, found by delegating with only the template
     * argument set.
     */
    @Override
    public List<Integer> getRefIdByTempId(Integer messageTemplateId) {
        return getRefIdByOther(null, null, null, messageTemplateId, null);
    }

    /**
     * Ids of refs that use the given business function, found by delegating with only the function
     * argument set.
     */
    @Override
    public List<Integer> getRefIdByBizFunc(Integer bizFuncId) {
        return getRefIdByOther(null, bizFuncId, null, null, null);
    }

    /**
     * Returns the ids of business_ref rows that are not soft-deleted and match every non-null
     * argument. Each argument adds its table to the FROM list, plus a join condition and an
     * equality on the given id.
     */
    @Override
    public List<Integer> getRefIdByOther(Integer appId, Integer bizFunctionId, Integer appServicerId, Integer messageTemplateId, Integer sendRuleId){
        // notFilter stays true until the first condition has been added to the where clause
        boolean notFilter = true;
        // Example: with appId=5 and sendRuleId=9 the query becomes "FROM business_ref ,app_info
        // ,send_rule where app_info.app_id = business_ref.app_id AND business_ref.app_id = 5 and
        // business_ref.send_rule_id = send_rule.rule_id AND send_rule.rule_id = 9 and
        // business_ref.is_delete = 0".
        StringBuilder sql = new StringBuilder("SELECT business_ref.id FROM business_ref ");
        // Callers must pass at least one non-null argument: the closing is_delete condition starts
        // with "and" and relies on a condition before it.
        StringBuilder whereString = new StringBuilder(" where ");
        // Each block below follows one pattern: add the table to the FROM list, build a join
        // condition plus an equality on the given id, and prefix it with "and" unless it is the
        // first condition.
        if(Objects.nonNull(appId)){
            sql.append(",app_info ");
            String temp = " app_info.app_id = business_ref.app_id AND business_ref.app_id = " + appId + " ";
            if(notFilter){
                whereString.append(temp);
                notFilter = false;
            }else {
                whereString.append(" and ").append(temp);
            }
        }
        if(Objects.nonNull(bizFunctionId)){
            sql.append(",biz_function ");
            String temp = " business_ref.biz_function_id = biz_function.biz_id " +
                    "AND  biz_function.biz_id = " + bizFunctionId + " ";
            if(notFilter){
                whereString.append(temp);
                notFilter = false;
            }else {
                whereString.append(" and ").append(temp);
            }
        }
        if(Objects.nonNull(appServicerId)){
            sql.append(",servicer ");
            String temp = " business_ref.app_servicer_id = servicer.servicer_id and servicer_id = " + appServicerId + " ";
            if(notFilter){
                whereString.append(temp);
                notFilter = false;
            }else {
                whereString.append(" and ").append(temp);
            }
        }
        if(Objects.nonNull(messageTemplateId)) {
            sql.append(",message_template ");
            String temp = " business_ref.message_template_id = message_template.msg_tmp_id and message_template.msg_tmp_id =" + messageTemplateId + " ";
            if(notFilter){
                whereString.append(temp);
                notFilter = false;
            }else {
                whereString.append(" and ").append(temp);
            }
        }
        if(Objects.nonNull(sendRuleId)) {
            sql.append(",send_rule ");
            String temp = " business_ref.send_rule_id = send_rule.rule_id AND send_rule.rule_id = " + sendRuleId + " ";
            if(notFilter){
                whereString.append(temp);
                notFilter = false;
            }else {
                whereString.append(" and ").append(temp);
            }
        }
        sql.append(whereString).append(" and business_ref.is_delete = 0");
        // Only the id column is declared, as INTEGER, so the list holds Integer ids rather than
        // whole rows.
        Query query = getSession().createSQLQuery(sql.toString()).
                addScalar("id", StandardBasicTypes.INTEGER);
        return query.list();
    }

    /**
     * Soft-deletes the refs with the given ids by setting is_delete to 1 and returns the number of
     * rows the update changed; the rows stay in the table and drop out of every read here.
     */
    @Override
    public Integer deleteByBusinessRefId(List<Long> businessRefIdList) {
        // A null or empty list returns 0 without touching the database. Without this early return
        // the statement would get no where clause and mark every row of the table as deleted.
        if(CollectionUtils.isEmpty(businessRefIdList)){
            return 0;
        }
        StringBuilder sql=new StringBuilder();
        sql.append("update business_ref set is_delete = 1 ");
        if(CollectionUtils.isNotEmpty(businessRefIdList)){
            sql.append("where id in (");
            // For ids [4, 9] the loop and the trim that follows produce "update business_ref set
            // is_delete = 1 where id in ('4','9')".
            for(Long businessRefId:businessRefIdList){
                sql.append("'").append(businessRefId).append("',");
            }
            sql=new StringBuilder(sql.substring(0,sql.length()-1));
            sql.append(")");
        }
        Query query=getSession().createSQLQuery(sql.toString());
        return query.executeUpdate();
    }

    /**
     * Inserts one business_ref row from the seven bound values of the VO; columns not listed, such
     * as is_delete, send_flag and the audit fields, are left to the table's defaults. Null VO
     * values are bound as they are.
     */
    @Override
    public void addBusinessTemplateInfo(AddBusinessTemplateInfoVo addBusinessTemplateInfoVo) {
        Query query = getSession().createSQLQuery("insert into business_ref(app_id, biz_function_id, app_servicer_id, " +
                "message_template_id, send_rule_id, business_type_id, rank) VALUES (:appId, :bizFunctionId, " +
                ":appServicerId, :messageTemplateId, :sendRuleId, :businessTypeId, :rank)");
        query.setParameter("appId", addBusinessTemplateInfoVo.getAppId());
        query.setParameter("bizFunctionId", addBusinessTemplateInfoVo.getBizFunctionId());
        query.setParameter("appServicerId", addBusinessTemplateInfoVo.getAppServicerId());
        query.setParameter("messageTemplateId", addBusinessTemplateInfoVo.getMessageTemplateId());
        query.setParameter("sendRuleId", addBusinessTemplateInfoVo.getSendRuleId());
        query.setParameter("businessTypeId", addBusinessTemplateInfoVo.getBusinessTypeId());
        query.setParameter("rank", addBusinessTemplateInfoVo.getRank());
        query.executeUpdate();
    }

    /**
     * Updates only the columns whose VO value is non-null, for the row whose id matches the VO's
     * id. At least one of the six fields must be set, or the SET list is empty. is_delete is not
     * part of the filter, so a soft-deleted row is updated too.
     */
    @Override
    public void updateBusinessTemplateInfo(BusinessTemplateInfoVo businessTemplateInfoVo) {
        StringBuilder sql=new StringBuilder();
        sql.append("update business_ref set ");
        if(null != businessTemplateInfoVo.getAppId()){
            sql.append("app_id = " + businessTemplateInfoVo.getAppId() + ",");
        }
        if(null != businessTemplateInfoVo.getBizFunctionId()){
            sql.append("biz_function_id = " + businessTemplateInfoVo.getBizFunctionId() + ",");
        }
        if(null != businessTemplateInfoVo.getAppServicerId()){
            sql.append("app_servicer_id = " + businessTemplateInfoVo.getAppServicerId() + ",");
        }
        if(null != businessTemplateInfoVo.getMessageTemplateId()){
            sql.append("message_template_id = " + businessTemplateInfoVo.getMessageTemplateId() + ",");
        }
        if(null != businessTemplateInfoVo.getSendRuleId()){
            sql.append("send_rule_id = " + businessTemplateInfoVo.getSendRuleId() + ",");
        }
        if(null != businessTemplateInfoVo.getBusinessTypeId()){
            sql.append("business_type_id = " + businessTemplateInfoVo.getBusinessTypeId() + " ");
        }
        // Every field except businessTypeId is written with a trailing comma, so when the last
        // field written ends in a comma it is replaced by a space. Example: only appId 3 set, with
        // id 12, gives "update business_ref set app_id = 3  where id = 12".
        if(sql.charAt(sql.length() - 1) == ','){
            sql.setCharAt(sql.length() - 1, ' ');
        }

        sql.append("where id = " + businessTemplateInfoVo.getId());
        Query query=getSession().createSQLQuery(sql.toString());
        query.executeUpdate();
    }

    /**
     * Fetches only the id column, so the returned BusinessRef is useful for existence checks only.
     * Returns null when no row has that id or the row is soft-deleted.
     */
    @Override
    public BusinessRef getByBusinessId(Long businessRefId) {
        Query query=getSession().createSQLQuery("select id from business_ref where id=:id and is_delete = 0 ").addScalar("id", StandardBasicTypes.LONG);
        query.setParameter("id",businessRefId);
        query.setResultTransformer(Transformers.aliasToBean(BusinessRef.class));
        List<BusinessRef> businessRefs=query.list();
        return CollectionUtils.isNotEmpty(businessRefs)?businessRefs.get(0):null;
    }

    /**
     * Returns every business_ref row that is not soft-deleted, joined with its business function,
     * servicer link and message template. The function and template must belong to the same app_id
     * as the ref, and rows missing any of the three are left out.
     */
    @Override
    public List<BusinessRefInfo> getAll() {
        // appCode and ruleContent come from correlated subqueries, so a missing app_info or
        // send_rule row leaves that field null instead of dropping the ref. The send rule must
        // belong to the ref's app_id, and limit 1 keeps ruleContent to a single value when several
        // rules match. The template's sign column reaches the bean as appSign.
        Query query = getSession().createSQLQuery("select ref.id as id,ref.app_id as appId,(select app_code from app_info where app_id = ref.app_id) as appCode, " +
                "ref.biz_function_id as bizFunctionId,ref.app_servicer_id as appServicerId," +
                "ref.message_template_id as messageTemplateId,ref.send_rule_id as sendRuleId," +
                "ref.rank as rank,ref.send_flag as sendFlag,ref.create_person as createPerson," +
                "ref.create_time as createTime,fun.biz_code as bizCode,fun.biz_name as bizName," +
                "appServer.servicer_code as servicerCode,appServer.link_info as linkInfo,template.msg_type as msgType, " +
                "template.template_type as templateType,template.content as content," +
                "template.replace_list as replaceList,template.desc_info as descInfo," +
                "template.sign as appSign,template.type as type,(select rule_content  from send_rule where rule_id = ref.send_rule_id and app_id = ref.app_id limit 1) as ruleContent " +
                " from business_ref ref, biz_function fun, app_servicer_ref appServer, message_template template " +
                " where ref.biz_function_id = fun.biz_id and ref.app_id = fun.app_id and ref.app_servicer_id = appServer.as_ref_id " +
                " and ref.message_template_id = template.msg_tmp_id and ref.app_id = template.app_id and ref.is_delete = 0").
                addScalar("id", StandardBasicTypes.LONG).
                addScalar("appId", StandardBasicTypes.LONG).
                addScalar("appCode", StandardBasicTypes.STRING).
                addScalar("bizFunctionId",StandardBasicTypes.LONG).
                addScalar("appServicerId",StandardBasicTypes.LONG).
                addScalar("messageTemplateId",StandardBasicTypes.LONG).
                addScalar("sendRuleId",StandardBasicTypes.LONG).
                addScalar("rank",StandardBasicTypes.INTEGER).
                addScalar("sendFlag",StandardBasicTypes.INTEGER).
                addScalar("createPerson",StandardBasicTypes.STRING).
                addScalar("createTime",StandardBasicTypes.DATE).
                addScalar("bizCode", StandardBasicTypes.STRING).
                addScalar("bizName",StandardBasicTypes.STRING).
                addScalar("servicerCode",StandardBasicTypes.STRING).
                addScalar("linkInfo",StandardBasicTypes.STRING).
                addScalar("msgType",StandardBasicTypes.STRING).
                addScalar("templateType",StandardBasicTypes.STRING).
                addScalar("content", StandardBasicTypes.STRING).
                addScalar("appSign",StandardBasicTypes.STRING).
                addScalar("type",StandardBasicTypes.STRING).
                addScalar("replaceList",StandardBasicTypes.STRING).
                addScalar("descInfo",StandardBasicTypes.STRING).
                addScalar("ruleContent", StandardBasicTypes.STRING)
                ;
        // Every alias matches a BusinessRefInfo property, so adding a column needs an alias, a
        // scalar declaration and a bean property with the same name.
        query.setResultTransformer(Transformers.aliasToBean(BusinessRefInfo.class));
        return query.list();
    }

    /**
     * Runs the same query as getAll narrowed to one ref id. It returns null when the ref is
     * missing or soft-deleted, or when its function or template does not exist under the same
     * app_id, or its servicer link is absent.
     */
    @Override
    public BusinessRefInfo getBusinessRefInfoByRefId(Long businessRefId) {
        Query query = getSession().createSQLQuery("select ref.id as id,ref.app_id as appId,(select app_code from app_info where app_id = ref.app_id) as appCode, " +
                "ref.biz_function_id as bizFunctionId,ref.app_servicer_id as appServicerId," +
                "ref.message_template_id as messageTemplateId,ref.send_rule_id as sendRuleId," +
                "ref.rank as rank,ref.send_flag as sendFlag,ref.create_person as createPerson," +
                "ref.create_time as createTime,fun.biz_code as bizCode,fun.biz_name as bizName," +
                "appServer.servicer_code as servicerCode,appServer.link_info as linkInfo,template.msg_type as msgType, " +
                "template.template_type as templateType,template.content as content," +
                "template.replace_list as replaceList,template.desc_info as descInfo," +
                "template.sign as appSign,template.type as type,(select rule_content  from send_rule where rule_id = ref.send_rule_id and app_id = ref.app_id limit 1) as ruleContent " +
                " from business_ref ref, biz_function fun, app_servicer_ref appServer, message_template template " +
                " where ref.biz_function_id = fun.biz_id and ref.app_id = fun.app_id and ref.app_servicer_id = appServer.as_ref_id " +
                " and ref.message_template_id = template.msg_tmp_id and ref.app_id = template.app_id and ref.is_delete = 0 and ref.id = :businessRefId").
                addScalar("id", StandardBasicTypes.LONG).
                addScalar("appId", StandardBasicTypes.LONG).
                addScalar("appCode", StandardBasicTypes.STRING).
                addScalar("bizFunctionId",StandardBasicTypes.LONG).
                addScalar("appServicerId",StandardBasicTypes.LONG).
                addScalar("messageTemplateId",StandardBasicTypes.LONG).
                addScalar("sendRuleId",StandardBasicTypes.LONG).
                addScalar("rank",StandardBasicTypes.INTEGER).
                addScalar("sendFlag",StandardBasicTypes.INTEGER).
                addScalar("createPerson",StandardBasicTypes.STRING).
                addScalar("createTime",StandardBasicTypes.DATE).
                addScalar("bizCode", StandardBasicTypes.STRING).
                addScalar("bizName",StandardBasicTypes.STRING).
                addScalar("servicerCode",StandardBasicTypes.STRING).
                addScalar("linkInfo",StandardBasicTypes.STRING).
                addScalar("msgType",StandardBasicTypes.STRING).
                addScalar("templateType",StandardBasicTypes.STRING).
                addScalar("content", StandardBasicTypes.STRING).
                addScalar("appSign",StandardBasicTypes.STRING).
                addScalar("type",StandardBasicTypes.STRING).
                addScalar("replaceList",StandardBasicTypes.STRING).
                addScalar("descInfo",StandardBasicTypes.STRING).
                addScalar("ruleContent", StandardBasicTypes.STRING)
                ;
        query.setParameter("businessRefId", businessRefId);
        query.setResultTransformer(Transformers.aliasToBean(BusinessRefInfo.class));
        List<BusinessRefInfo> businessRefInfoList = query.list();
        // Takes the first row when the join yields any; an empty result maps to null.
        return CollectionUtils.isNotEmpty(businessRefInfoList) ? businessRefInfoList.get(0) : null;
    }

    /**
     * Runs on its own with no database: stores a two-element list in a map under "list", reads it
     * back through an instanceof check and prints 1 and 2.
     */
    public static void main(String[] args) {
        Map<String, Object> map = new HashMap<>();
        List list = Lists.newArrayList();
        list.add(1);
        list.add(2);
        map.put("list", list);

        Object o1 = map.get("list");
        if(o1 instanceof List){
            List l = (List) o1;
            l.forEach(System.out::println);
        }
    }
}
