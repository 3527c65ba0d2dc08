/*
 * Reads and writes message templates in the message_template table with native SQL run on the
 * Hibernate session supplied by BaseMessageDao. Each read query aliases every column to a
 * camelCase name, declares its type with addScalar and lets Transformers.aliasToBean fill
 * MessageTemplate or TemplateFullInfo through the matching setters, so an alias, its addScalar
 * type and the bean property have to change together. The list queries see only rows with status
 * 1, and the joined queries also drop templates lacking a matching app_info or biz_function row.
 * The lookup by id and the delete ignore status. The class-level transaction annotation names the
 * message transaction manager, so each public method runs inside a transaction from it.
 */
package com.jalvivia.msg.dao.impl;

import com.jalvivia.msg.dao.BaseMessageDao;
import com.jalvivia.msg.dao.MessageTemplateDao;
import com.jalvivia.msg.entity.MessageTemplate;
import com.jalvivia.msg.entity.TemplateFullInfo;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Repository
@Transactional("message")
public class MessageTemplateDaoImpl extends BaseMessageDao implements MessageTemplateDao {

    /**
     * Returns every active template (status = 1) as MessageTemplate beans with no order by, so row
     * order is whatever the database yields; a table without active rows gives an empty list, not
     * null.
     */
    @Override
    public List<MessageTemplate> queryAllMessageTemplate() {
        // The type column is table-qualified. Once addScalar is used, Hibernate returns only the
        // declared scalars, so every alias selected here needs an addScalar entry with exactly the
        // same spelling or its property stays unset.
        Query query = getSession().createSQLQuery("select msg_tmp_id as msgTmpId," +
                "app_id as appId," +
                "message_template.type as type, " +
                "biz_code as bizCode," +
                "msg_type as msgType," +
                "content," +
                "third_tmp_id as thirdTmpId," +
                "servicer_code as servicerCode," +
                "replace_list as replaceList," +
                "desc_info as descInfo," +
                "status," +
                "sign," +
                "create_person as createPerson," +
                "create_time as createTime," +
                "update_person as updatePerson," +
                "update_time as updateTime from message_template where status = 1")
                .addScalar("msgTmpId", StandardBasicTypes.INTEGER)
                .addScalar("appId", StandardBasicTypes.INTEGER)
                .addScalar("type", StandardBasicTypes.INTEGER)
                .addScalar("bizCode", StandardBasicTypes.STRING)
                .addScalar("msgType", StandardBasicTypes.INTEGER)
                .addScalar("content", StandardBasicTypes.STRING)
                .addScalar("thirdTmpId", StandardBasicTypes.STRING)
                .addScalar("servicerCode", StandardBasicTypes.STRING)
                .addScalar("replaceList", StandardBasicTypes.STRING)
                .addScalar("descInfo", StandardBasicTypes.STRING)
                .addScalar("status", StandardBasicTypes.INTEGER)
                .addScalar("sign", StandardBasicTypes.STRING)
                .addScalar("createPerson", StandardBasicTypes.STRING)
                .addScalar("createTime", StandardBasicTypes.DATE)
                .addScalar("updatePerson", StandardBasicTypes.STRING)
                .addScalar("updateTime", StandardBasicTypes.DATE);


        // aliasToBean looks up a setter for each returned alias, so an alias with no matching
        // property on MessageTemplate fails when the rows are transformed.
        query.setResultTransformer(Transformers.aliasToBean(MessageTemplate.class));
        // list() runs the SQL at this point, inside the transaction opened for this method, and
        // applies the transformer to each row.
        return query.list();
    }

    /**
     * Returns active templates together with their application and business-function names. The
     * comma-separated FROM with equality conditions is an inner join: a template whose app_id or
     * biz_code has no matching row is left out, and a biz_code present in several biz_function
     * rows would repeat the template once per match.
     */
    @Override
    public List<TemplateFullInfo> queryAllTemplateAppInfo(){
        // Unlike the MessageTemplate queries, msgType, status and type are read here as strings
        // and isCommon as an integer, so the TemplateFullInfo setters have to accept those types.
        Query query = getSession().createSQLQuery("select msg_tmp_id as msgTmpId," +
                "biz_id as bizId," +
                "message_template.biz_code as bizCode," +
                "biz_name as bizName," +
                "message_template.app_id as appId," +
                "app_info.app_name as appName," +
                "is_common as IsCommon," +
                "app_info.app_code as appCode," +
                "msg_type as msgType," +
                "content," +
                "third_tmp_id as thirdTmpId, " +
                "servicer_code as servicerCode," +
                "replace_list as replaceList," +
                "message_template.desc_info as descInfo," +
                "message_template.status," +
                "message_template.create_person as createPerson," +
                "message_template.create_time as createTime," +
                "message_template.type as type," +
                "message_template.update_person as updatePerson," +
                "message_template.update_time as updateTime," +
                "message_template.sign as sign " +
                " from message_template,app_info,biz_function " +
                "where app_info.app_id = message_template.app_id " +
                "and message_template.status = 1 " +
                "and biz_function.biz_code = message_template.biz_code")
                .addScalar("msgTmpId", StandardBasicTypes.INTEGER)
                .addScalar("bizId", StandardBasicTypes.STRING)
                .addScalar("bizCode", StandardBasicTypes.STRING)
                .addScalar("bizName", StandardBasicTypes.STRING)
                .addScalar("appId", StandardBasicTypes.INTEGER)
                .addScalar("appCode", StandardBasicTypes.STRING)
                .addScalar("appName", StandardBasicTypes.STRING)
                .addScalar("msgType", StandardBasicTypes.STRING)
                .addScalar("content", StandardBasicTypes.STRING)
                .addScalar("thirdTmpId", StandardBasicTypes.STRING)
                .addScalar("servicerCode", StandardBasicTypes.STRING)
                .addScalar("replaceList", StandardBasicTypes.STRING)
                .addScalar("descInfo", StandardBasicTypes.STRING)
                .addScalar("status", StandardBasicTypes.STRING)
                .addScalar("createPerson", StandardBasicTypes.STRING)
                .addScalar("createTime", StandardBasicTypes.DATE)
                .addScalar("updatePerson", StandardBasicTypes.STRING)
                .addScalar("type", StandardBasicTypes.STRING)
                .addScalar("updateTime", StandardBasicTypes.DATE)
                .addScalar("isCommon", StandardBasicTypes.INTEGER)
                .addScalar("sign", StandardBasicTypes.STRING);


        query.setResultTransformer(Transformers.aliasToBean(TemplateFullInfo.class));
        return query.list();
    }

    /**
     * 根据appId获取所有短信模版
     *
     * @param appId
     * @return
     */
    @Override
    public List<TemplateFullInfo> queryAllTemplateAppInfo(int appId) {
        // Same join and active-status filter as the overload without arguments, narrowed to one
        // application through the bound :appId and sorted by msg_tmp_id descending. For example,
        // ids 7, 12 and 9 of app 3 come back as 12, 9, 7; an appId with no templates yields an
        // empty list.
        Query query = getSession().createSQLQuery(
            "select msg_tmp_id as msgTmpId,biz_id as bizId,message_template.biz_code as bizCode,biz_name as bizName,message_template.app_id as appId,app_info.app_name as appName," +
                "is_common as IsCommon,app_info.app_code as appCode," +
                "msg_type as msgType,content," +
                "third_tmp_id as thirdTmpId, " +
                "servicer_code as servicerCode,replace_list as replaceList," +
                "message_template.desc_info as descInfo,message_template.status," +
                "message_template.create_person as createPerson," +
                "message_template.create_time as createTime," +
                "message_template.update_person as updatePerson," +
                "message_template.type as type, "+
                "message_template.update_time as updateTime," +
                "message_template.sign as sign "  +
                " from message_template,app_info,biz_function where app_info.app_id = " +
                "message_template.app_id " +
                "and message_template.status = 1 " +
                "and biz_function.biz_code = message_template.biz_code " +
                "and message_template.app_id = :appId " +
                "order by message_template.msg_tmp_id desc ")
                .addScalar("msgTmpId", StandardBasicTypes.INTEGER)
                .addScalar("bizId", StandardBasicTypes.STRING)
                .addScalar("bizCode", StandardBasicTypes.STRING)
                .addScalar("bizName", StandardBasicTypes.STRING)
                .addScalar("appId", StandardBasicTypes.INTEGER)
                .addScalar("appCode", StandardBasicTypes.STRING)
                .addScalar("appName", StandardBasicTypes.STRING)
                .addScalar("msgType", StandardBasicTypes.STRING)
                .addScalar("content", StandardBasicTypes.STRING)
                .addScalar("thirdTmpId", StandardBasicTypes.STRING)
                .addScalar("servicerCode", StandardBasicTypes.STRING)
                .addScalar("replaceList", StandardBasicTypes.STRING)
                .addScalar("descInfo", StandardBasicTypes.STRING)
                .addScalar("status", StandardBasicTypes.STRING)
                .addScalar("createPerson", StandardBasicTypes.STRING)
                .addScalar("createTime", StandardBasicTypes.DATE)
                .addScalar("updatePerson", StandardBasicTypes.STRING)
                .addScalar("updateTime", StandardBasicTypes.DATE)
                .addScalar("isCommon", StandardBasicTypes.INTEGER)
                .addScalar("type", StandardBasicTypes.STRING)
                .addScalar("sign", StandardBasicTypes.STRING)
                .setParameter("appId", appId);


        query.setResultTransformer(Transformers.aliasToBean(TemplateFullInfo.class));
        return query.list();
    }

    /**
     * 根据模版id获取短信模版
     *
     * @param messageTemplateId
     * @return
     */
    @Override
    public MessageTemplate getMessageTemplateById(Long messageTemplateId) {
        // Looks up by msg_tmp_id without the status filter, so inactive templates are returned
        // too. The Long id is bound as a named parameter even though msgTmpId is read back as an
        // integer.
        Query query = getSession().createSQLQuery("select " +
                "msg_tmp_id as msgTmpId," +
                "app_id as appId," +
                "message_template.type as type," +
                "biz_code as bizCode," +
                "msg_type as msgType," +
                "content," +
                "third_tmp_id as thirdTmpId," +
                "servicer_code as servicerCode," +
                "replace_list as replaceList," +
                "desc_info as descInfo," +
                "status," +
                "sign," +
                "create_person as createPerson," +
                "create_time as createTime," +
                "update_person as updatePerson," +
                "update_time as updateTime from message_template where msg_tmp_id=:messageTemplateId")
                .addScalar("msgTmpId", StandardBasicTypes.INTEGER)
                .addScalar("appId", StandardBasicTypes.INTEGER)
                .addScalar("bizCode", StandardBasicTypes.STRING)
                .addScalar("msgType", StandardBasicTypes.INTEGER)
                .addScalar("type", StandardBasicTypes.INTEGER)
                .addScalar("content", StandardBasicTypes.STRING)
                .addScalar("thirdTmpId", StandardBasicTypes.STRING)
                .addScalar("servicerCode", StandardBasicTypes.STRING)
                .addScalar("replaceList", StandardBasicTypes.STRING)
                .addScalar("descInfo", StandardBasicTypes.STRING)
                .addScalar("status", StandardBasicTypes.INTEGER)
                .addScalar("sign", StandardBasicTypes.STRING)
                .addScalar("createPerson", StandardBasicTypes.STRING)
                .addScalar("createTime", StandardBasicTypes.DATE)
                .addScalar("updatePerson", StandardBasicTypes.STRING)
                .addScalar("updateTime", StandardBasicTypes.DATE);

        // Parameters are bound by name, so this call and the transformer call may come in either
        // order as long as both precede list().
        query.setParameter("messageTemplateId", messageTemplateId);
        query.setResultTransformer(Transformers.aliasToBean(MessageTemplate.class));
        List<MessageTemplate> messageTemplates = query.list();
        // list() gives an empty list when nothing matches, which is turned into null, so callers
        // must null-check. If several rows shared the id, only the first would be returned.
        return CollectionUtils.isEmpty(messageTemplates) ? null : messageTemplates.get(0);

    }

    @Override
    public boolean del(Long msgTmpId) {
        // Removes the row outright instead of changing its status. executeUpdate reports how many
        // rows were deleted, so true means at least one row matched and false means the id was
        // absent.
        Query query = getSession().createSQLQuery("DELETE FROM message_template WHERE msg_tmp_id =:msgTmpId");
        query.setParameter("msgTmpId", msgTmpId);
        return query.executeUpdate() != 0;
    }

    @Override
    public void save(MessageTemplate messageTemplate) {
        // msg_tmp_id, status and the create/update audit columns are not in the column list, so
        // their values come from the database side. is_common is always written as 1 whatever the
        // bean holds, and template_type comes from getTemplateType, a property the read queries
        // never select.
        Query query = getSession().createSQLQuery("INSERT INTO message_template" +
                "(app_id, msg_type,type,content, biz_code, " +
                " replace_list, desc_info ,servicer_code, sign," +
                " template_type,is_common)" +
                " VALUES " +
                "( :appId, :msgType,:type, :content, :bizCode,:replaceList, :descInfo ,:servicerCode, :sign, :templateType,:is_common)")
                .setParameter("appId", messageTemplate.getAppId())
                .setParameter("msgType", messageTemplate.getMsgType())
                .setParameter("type", messageTemplate.getType())
                .setParameter("content", messageTemplate.getContent())
                .setParameter("descInfo", messageTemplate.getDescInfo())
                .setParameter("replaceList", messageTemplate.getReplaceList())
                .setParameter("servicerCode", messageTemplate.getServicerCode())
                .setParameter("bizCode", messageTemplate.getBizCode())
                .setParameter("sign", messageTemplate.getSign())
                .setParameter("templateType", messageTemplate.getTemplateType())
                .setParameter("is_common", 1);

        // The affected-row count and any generated id are discarded, so the caller gets no
        // confirmation or key back.
        query.executeUpdate();

    }

}
