/*
 * Reads and writes the message table with native SQL run on the session from getSession: single
 * and batch inserts, status and third-party id updates, the lookup of due scheduled messages,
 * paged listing with matching counts, and per-status statistics. Query methods build the SQL text
 * step by step, appending a condition only when its filter is set, then bind the matching named
 * parameters under the same checks. List and count pairs share their filters so a page and its
 * total agree. Row results become beans through aliasToBean, so column aliases must match bean
 * property names.
 */
package com.jalvivia.msg.dao.impl;

import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.msg.dao.BaseMessageDao;
import com.jalvivia.msg.dao.MessageDao;
import com.jalvivia.msg.entity.MsgInfo;
import com.jalvivia.msg.entity.SmsMsgStatistic;
import com.jalvivia.msg.utils.DateUtil;
import com.jalvivia.msg.vo.MessageDataAnalysisVo;
import com.jalvivia.msg.vo.MessageFilterVo;
import com.jalvivia.msg.vo.MessageResponseVo;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Runs under the transaction manager qualified as message, so each public method joins or opens a
 * transaction there and the native statements it issues run inside it.
 */
@Repository
@Transactional("message")
public class MessageDaoImpl extends BaseMessageDao implements MessageDao {

    @Override
    public void saveMessage(MsgInfo msgInfo) {
        // Binds every column by name; the Date fields go in as Date objects here, while
        // batchSaveMessages first turns them into strings with DateUtil.getDateTime.
        Query query = this.getSession().createSQLQuery("insert into message" +
                "(biz_msg_id,third_msg_id,msg_tmp_id,biz_code,msg_type,servicer_code,receiver,content,send_type,aging_type,status,send_time,ext_info,create_person,create_time,update_person,update_time)" +
                "values(:msgBizId,:thirdMsgId,:msgTmpId,:bizCode,:msgType,:servicerCode,:receiver,:content,:sendType,:agingType,:status,:sendTime,:extInfo,:createPerson,:createTime,:updatePerson,:updateTime)"
        );
        query.setParameter("msgBizId", msgInfo.getBizMsgId());
        query.setParameter("thirdMsgId", msgInfo.getThirdMsgId());
        query.setParameter("msgTmpId", msgInfo.getMsgTmpId());
        query.setParameter("bizCode", msgInfo.getBizCode());
        query.setParameter("msgType", msgInfo.getMsgType());
        query.setParameter("servicerCode", msgInfo.getServicerCode());
        query.setParameter("receiver", msgInfo.getReceiver());
        query.setParameter("content", msgInfo.getContent());
        query.setParameter("sendType", msgInfo.getSendType());
        query.setParameter("agingType", msgInfo.getAgeingType());
        query.setParameter("status", msgInfo.getStatus());
        query.setParameter("sendTime", msgInfo.getSendTime());
        query.setParameter("extInfo", msgInfo.getExtInfo());
        query.setParameter("createPerson", msgInfo.getCreatePerson());
        query.setParameter("createTime", msgInfo.getCreateTime());
        query.setParameter("updatePerson", msgInfo.getUpdatePerson());
        query.setParameter("updateTime", msgInfo.getUpdateTime());
        // Inserts one row; msg_id is not in the column list, so its value is left to the database.
        query.executeUpdate();
    }

    @Override
    public void updateMessageStatus(List<String> thirdMsgIds, Integer status) {
        StringBuffer sqlBuffer = new StringBuffer();
        // Matches on third_msg_id rather than msg_id, so every row sharing one of the given
        // third-party ids gets the new status.
        sqlBuffer.append("update message set status =:status where third_msg_id in(:thirdMsgIds)");
        // setParameterList expands the list into one placeholder per element, so the method
        // expects at least one id.
        Query query = this.getSession().createSQLQuery(sqlBuffer.toString()).setParameter("status",status)
                .setParameterList("thirdMsgIds", thirdMsgIds);
        query.executeUpdate();
    }

    @Override
    public void batchSaveMessages(List<MsgInfo> msgInfos) {
        StringBuffer sqlBuffer = new StringBuffer();
        // Builds one multi-row insert in which each row gets its own parameter set, with the row
        // index appended to every parameter name.
        sqlBuffer.append("insert into message" +
                "(biz_msg_id,third_msg_id,msg_tmp_id,biz_code,msg_type,servicer_code,receiver,content,send_type,aging_type,status,send_time,ext_info,create_person,create_time,update_person,update_time)" +
                "values");
        // For two messages this writes
        // values(:msgBizId0,...,:updateTime0),(:msgBizId1,...,:updateTime1), and leaves a trailing
        // comma after the last group.
        for(int i = 0; i < msgInfos.size(); i++){
            sqlBuffer.append("(")
                    .append(":msgBizId").append(i).append(",")
                    .append(":thirdMsgId").append(i).append(",")
                    .append(":msgTmpId").append(i).append(",")
                    .append(":bizCode").append(i).append(",")
                    .append(":msgType").append(i).append(",")
                    .append(":servicerCode").append(i).append(",")
                    .append(":receiver").append(i).append(",")
                    .append(":content").append(i).append(",")
                    .append(":sendType").append(i).append(",")
                    .append(":agingType").append(i).append(",")
                    .append(":status").append(i).append(",")
                    .append(":sendTime").append(i).append(",")
                    .append(":extInfo").append(i).append(",")
                    .append(":createPerson").append(i).append(",")
                    .append(":createTime").append(i).append(",")
                    .append(":updatePerson").append(i).append(",")
                    .append(":updateTime").append(i).append("),");
        }
        // Drops that final comma; the list must hold at least one message, because otherwise the
        // cut would take the last letter of values instead.
        String sql = sqlBuffer.substring(0,sqlBuffer.length()-1);
        Query query = this.getSession().createSQLQuery(sql);
        // Binds each row's values under the same indexed names the first loop wrote, so both loops
        // must use identical names for all seventeen fields.
        for(int i = 0; i < msgInfos.size(); i++){
            MsgInfo msgInfo = msgInfos.get(i);
            query.setParameter("msgBizId" + i, msgInfo.getBizMsgId());
            query.setParameter("thirdMsgId" + i, msgInfo.getThirdMsgId());
            query.setParameter("msgTmpId" + i, msgInfo.getMsgTmpId());
            query.setParameter("bizCode" + i, msgInfo.getBizCode());
            query.setParameter("msgType" + i, msgInfo.getMsgType());
            query.setParameter("servicerCode" + i, msgInfo.getServicerCode());
            query.setParameter("receiver" + i, msgInfo.getReceiver());
            query.setParameter("content" + i, msgInfo.getContent());
            query.setParameter("sendType" + i, msgInfo.getSendType());
            query.setParameter("agingType" + i, msgInfo.getAgeingType());
            query.setParameter("status" + i, msgInfo.getStatus());
            // Time fields are bound as the strings DateUtil.getDateTime returns, the same form the
            // time filters elsewhere in this class write into their SQL.
            query.setParameter("sendTime" + i, DateUtil.getDateTime(msgInfo.getSendTime()));
            query.setParameter("extInfo" + i, msgInfo.getExtInfo());
            query.setParameter("createPerson" + i, msgInfo.getCreatePerson());
            query.setParameter("createTime" + i, DateUtil.getDateTime(msgInfo.getCreateTime()));
            query.setParameter("updatePerson" + i, msgInfo.getUpdatePerson());
            query.setParameter("updateTime" + i, DateUtil.getDateTime(msgInfo.getUpdateTime()));
        }
        // One statement sends every row, so the list size sets how many parameters that statement
        // carries.
        query.executeUpdate();
    }

    @Override
    public List<MsgInfo> queryTimerSendSmsMsgInfos(Date now, Integer size) {
        // now is turned into text and placed inside the SQL, so the send_time comparison uses
        // whatever format DateUtil.getDateTime produces.
        String date = DateUtil.getDateTime(now);
        // Selects rows with msg_type 1, aging_type 1 and status 0 whose send_time is at or before
        // now; aging_type is aliased ageingType to match the MsgInfo property.
        Query query = this.getSession().createSQLQuery("select msg_id as msgId,biz_msg_id as bizMsgId ,third_msg_id as thirdMsgId,msg_tmp_id as msgTmpId,biz_code as bizCode,msg_type as msgType," +
                "servicer_code as servicerCode,receiver," +
                "content,send_type as sendType,aging_type as ageingType,status,send_time as sendTime," +
                "ext_info as extInfo,create_person as createPerson,create_time as createTime,update_person as updatePerson,update_time as updateTime from message " +
                "where msg_type = 1 and aging_type = 1 and send_time <= '" +date+"' and status = 0")
                .addScalar("msgId", StandardBasicTypes.LONG)
                .addScalar("bizMsgId", StandardBasicTypes.STRING)
                .addScalar("thirdMsgId",StandardBasicTypes.STRING)
                .addScalar("msgTmpId",StandardBasicTypes.INTEGER)
                .addScalar("bizCode",StandardBasicTypes.STRING)
                .addScalar("msgType",StandardBasicTypes.INTEGER)
                .addScalar("servicerCode",StandardBasicTypes.STRING)
                .addScalar("receiver",StandardBasicTypes.STRING)
                .addScalar("content",StandardBasicTypes.STRING)
                .addScalar("sendType",StandardBasicTypes.INTEGER)
                .addScalar("ageingType",StandardBasicTypes.INTEGER)
                .addScalar("status",StandardBasicTypes.INTEGER)
                .addScalar("sendTime",StandardBasicTypes.TIMESTAMP)
                .addScalar("extInfo",StandardBasicTypes.STRING)
                .addScalar("createPerson",StandardBasicTypes.STRING)
                .addScalar("createTime",StandardBasicTypes.TIMESTAMP)
                .addScalar("updatePerson",StandardBasicTypes.STRING)
                .addScalar("updateTime",StandardBasicTypes.TIMESTAMP);
        // aliasToBean fills a new MsgInfo for each row by alias, and the addScalar calls above fix
        // each column's Java type, so changing a MsgInfo property type needs the matching scalar
        // changed too.
        query.setResultTransformer(Transformers.aliasToBean(MsgInfo.class));
        // At most size rows are read; the rest are left for later runs.
        query.setMaxResults(size);
        // Returns an empty list when no row qualifies.
        return query.list();
    }

    @Override
    public void updateThirdMsgIdAndStatus(List<Long> msgIds, String thirdMsgId, Integer status) {
        StringBuffer sqlBuffer = new StringBuffer();
        // Ids are written into the SQL text as numbers: with ids 5 and 7 the loop gives in(5,7,
        // and the next step swaps the last comma for a closing parenthesis.
        sqlBuffer.append("update message set status =:status,third_msg_id =:thirdMsgId where msg_id in(");
        for(Long msgId : msgIds){
            sqlBuffer.append(msgId).append(",");
        }
        // Expects at least one id, since with none the cut removes the opening parenthesis rather
        // than a comma.
        String sql = sqlBuffer.substring(0,sqlBuffer.length()-1)+")";
        // Every listed row gets the same third_msg_id and the same status.
        Query query = this.getSession().createSQLQuery(sql).setParameter("status",status).setParameter("thirdMsgId",thirdMsgId);
        query.executeUpdate();
    }

    @Override
    public Integer countByCondition(String userCode, String serialNum, Integer type) {
        StringBuffer sqlBuffer = new StringBuffer();
        // type is always applied here; the receiver and biz_msg_id conditions are added only for
        // non-empty values.
        sqlBuffer.append("select count(1) from message where msg_type=:type ");
        if(StringUtils.isNotEmpty(userCode)){
            sqlBuffer.append(" and receiver=:userCode ");
        }
        if(StringUtils.isNotEmpty(serialNum)){
            sqlBuffer.append(" and biz_msg_id=:serialNum ");
        }
        Query query = this.getSession().createSQLQuery(sqlBuffer.toString())
                .setParameter("type", type);
        // The bindings repeat the checks used when writing the SQL, so each placeholder in the
        // text is bound exactly once; changing one check without the other makes the query fail.
        if(StringUtils.isNotEmpty(userCode)){
            query.setParameter("userCode",userCode);
        }
        if(StringUtils.isNotEmpty(serialNum)){
            query.setParameter("serialNum",serialNum);
        }
        // The count arrives as whatever numeric type the driver returns, so it is read through its
        // text form; a count above Integer.MAX_VALUE would not parse.
        return Integer.parseInt(query.uniqueResult().toString());
    }

    @Override
    public List<MsgInfo> queryMsgByCondition(String userCode, String serialNum, Integer startIndex, Integer pageSize, Integer type) {
        StringBuffer sqlBuffer = new StringBuffer();
        sqlBuffer.append("select msg_id as msgId,biz_msg_id as bizMsgId ,third_msg_id as thirdMsgId,msg_tmp_id as msgTmpId,biz_code as bizCode,msg_type as msgType," +
                "servicer_code as servicerCode,receiver," +
                "content,send_type as sendType,aging_type as ageingType,status,send_time as sendTime," +
                "ext_info as extInfo,create_person as createPerson,create_time as createTime,update_person as updatePerson,update_time as updateTime from message " +
                "where 1=1 ");
        // Unlike countByCondition, the type condition is optional here, so a null type lists every
        // type.
        if(null != type){
            sqlBuffer.append(" and msg_type=:type ");
        }
        if(StringUtils.isNotEmpty(userCode)){
            sqlBuffer.append(" and receiver=:userCode ");
        }
        if(StringUtils.isNotEmpty(serialNum)){
            sqlBuffer.append(" and biz_msg_id=:serialNum ");
        }
        // Sorts by msg_id descending and pages with offset then row count: startIndex 20 and
        // pageSize 10 return the 21st to 30th rows in that order.
        sqlBuffer.append(" order by msg_id desc limit :startIndex,:pageSize");
        Query query = this.getSession().createSQLQuery(sqlBuffer.toString())
                .addScalar("msgId", StandardBasicTypes.LONG)
                .addScalar("bizMsgId", StandardBasicTypes.STRING)
                .addScalar("thirdMsgId",StandardBasicTypes.STRING)
                .addScalar("msgTmpId",StandardBasicTypes.INTEGER)
                .addScalar("bizCode",StandardBasicTypes.STRING)
                .addScalar("msgType",StandardBasicTypes.INTEGER)
                .addScalar("servicerCode",StandardBasicTypes.STRING)
                .addScalar("receiver",StandardBasicTypes.STRING)
                .addScalar("content",StandardBasicTypes.STRING)
                .addScalar("sendType",StandardBasicTypes.INTEGER)
                .addScalar("ageingType",StandardBasicTypes.INTEGER)
                .addScalar("status",StandardBasicTypes.INTEGER)
                .addScalar("sendTime",StandardBasicTypes.TIMESTAMP)
                .addScalar("extInfo",StandardBasicTypes.STRING)
                .addScalar("createPerson",StandardBasicTypes.STRING)
                .addScalar("createTime",StandardBasicTypes.TIMESTAMP)
                .addScalar("updatePerson",StandardBasicTypes.STRING)
                .addScalar("updateTime",StandardBasicTypes.TIMESTAMP)
                ;
        // Bound under the same checks as the appended conditions; startIndex and pageSize are
        // always bound because the limit clause is always written.
        if(StringUtils.isNotEmpty(userCode)){
            query.setParameter("userCode",userCode);
        }
        if(StringUtils.isNotEmpty(serialNum)){
            query.setParameter("serialNum",serialNum);
        }
        if (null != type){
            query.setParameter("type",type);
        }
        query.setParameter("startIndex",startIndex);
        query.setParameter("pageSize",pageSize);
        // Aliases match MsgInfo properties, and a page past the end gives an empty list.
        query.setResultTransformer(Transformers.aliasToBean(MsgInfo.class));
        return query.list();
    }

    @Override
    public void updatePushMsgs(List<Long> msgIds,Integer status){
        StringBuffer sqlBuffer = new StringBuffer();
        // Builds the id list the same way as updateThirdMsgIdAndStatus and likewise needs at least
        // one id; only status changes.
        sqlBuffer.append("update message set status =:status where msg_id in(");
        for(Long msgId : msgIds){
            sqlBuffer.append(msgId).append(",");
        }
        String sql = sqlBuffer.substring(0,sqlBuffer.length()-1)+")";
        Query query = this.getSession().createSQLQuery(sql).setParameter("status",status);
        query.executeUpdate();
    }

    @Override
    public Integer countUnReadMsg(String userCode,Integer msgType) {
        StringBuffer sqlBuffer = new StringBuffer();
        // Counts rows of the given type whose status is anything but 3; receiver narrows the count
        // only when userCode is non-empty.
        sqlBuffer.append("select count(1) from message where msg_type=:type and status <> 3");
        if(StringUtils.isNotEmpty(userCode)){
            sqlBuffer.append(" and receiver=:userCode ");
        }
        Query query = this.getSession().createSQLQuery(sqlBuffer.toString())
                .setParameter("type", msgType);
        if(StringUtils.isNotEmpty(userCode)){
            query.setParameter("userCode",userCode);
        }
        return Integer.parseInt(query.uniqueResult().toString());
    }

    @Override
    public List<SmsMsgStatistic> querySmsMsgStatistic(List<String> bizCodes,String servicerCode,
                                                       Date startTime, Date endTime, Integer start, Integer pageSize) {
        StringBuffer sqlBuffer = new StringBuffer();
        // Produces one row per combination of biz_code, servicer_code and status, with num holding
        // that group's message count; only msg_type 1 rows are counted.
        sqlBuffer.append("select biz_code as bizCode ,servicer_code as servicerCode ," +
                "status,count(1) as num from message where msg_type = 1");

        // The in list is added, and later bound, only for a non-empty bizCodes, so a null or empty
        // list means no biz_code restriction.
        if(CollectionUtils.isNotEmpty(bizCodes)){
            sqlBuffer.append(" and biz_code in (:bizCodes)");
        }

        if(StringUtils.isNotEmpty(servicerCode)){
            sqlBuffer.append(" and servicer_code=:servicerCode");
        }
        // Both time bounds are inclusive and compare against update_time, written into the SQL as
        // DateUtil.getDateTime text.
        if(null!=startTime ){
            String date= DateUtil.getDateTime(startTime);
            sqlBuffer.append(" and update_time>='"+date +"'");
        }
        if(null != endTime){
            String date= DateUtil.getDateTime(endTime);
            sqlBuffer.append(" and update_time<='"+date + "'");
        }
        // Groups with the most messages come first.
        sqlBuffer.append(" group by biz_code,servicer_code,status order by num desc");
        // Paging applies only when start and pageSize are both given; otherwise every group is
        // returned. With start 0 and pageSize 10 the ten largest groups are read.
        if(null != start && null != pageSize) sqlBuffer.append(" limit " +start+","+pageSize);

        // The four scalars fix the types aliasToBean writes into SmsMsgStatistic, so num comes
        // back as an Integer.
        Query query = this.getSession().createSQLQuery(sqlBuffer.toString())
                .addScalar("bizCode", StandardBasicTypes.STRING)
                .addScalar("servicerCode", StandardBasicTypes.STRING)
                .addScalar("status", StandardBasicTypes.INTEGER)
                .addScalar("num", StandardBasicTypes.INTEGER);
        if(CollectionUtils.isNotEmpty(bizCodes)){
            query.setParameterList("bizCodes", bizCodes);
        }
        if(StringUtils.isNotEmpty(servicerCode)){
            query.setParameter("servicerCode", servicerCode);
        }
        query.setResultTransformer(Transformers.aliasToBean(SmsMsgStatistic.class));
        return query.list();
    }

    @Override
    public Integer countSmsMsgStatistic(List<String> bizCodes,String servicerCode,
                                        Date startTime, Date endTime) {
        StringBuffer sqlBuffer = new StringBuffer();
        // Wraps the grouped query of querySmsMsgStatistic in a derived table and counts its rows,
        // giving the number of groups, not messages: one biz code and servicer with rows in status
        // 0 and 1 counts as 2. The filters here must stay in step with that method so the total
        // matches its pages.
        sqlBuffer.append("select count(1) from (select biz_code as bizCode ,servicer_code as servicerCode ," +
                "status,count(1) as num from message where msg_type = 1");

        if(CollectionUtils.isNotEmpty(bizCodes)){
            sqlBuffer.append(" and biz_code in (:bizCodes)");
        }

        if(StringUtils.isNotEmpty(servicerCode)){
            sqlBuffer.append(" and servicer_code=:servicerCode");
        }
        if(null!=startTime ){
            String date= DateUtil.getDateTime(startTime);
            sqlBuffer.append(" and update_time>='"+date +"'");
        }
        if(null != endTime){
            String date= DateUtil.getDateTime(endTime);
            sqlBuffer.append(" and update_time<='"+date + "'");
        }
        // The derived table needs an alias, here s.
        sqlBuffer.append(" group by biz_code,servicer_code,status)s");

        Query query = this.getSession().createSQLQuery(sqlBuffer.toString());
        if(CollectionUtils.isNotEmpty(bizCodes)){
            query.setParameterList("bizCodes", bizCodes);
        }
        if(StringUtils.isNotEmpty(servicerCode)){
            query.setParameter("servicerCode", servicerCode);
        }
        return Integer.parseInt(query.uniqueResult().toString());
    }

    @Override
    public List<MessageResponseVo> queryMessageListByParams(MessageFilterVo messageFilterVo,Integer start) {
        StringBuffer sqlBuffer = new StringBuffer();
        // Left joins keep messages that have no matching biz_function, app_info, message_template
        // or servicer row, with nulls in those columns; a filter on app.app_id or temp.type still
        // drops such messages, since null equals no value.
        sqlBuffer.append("SELECT  msg.third_msg_id AS thirdMsgId, msg.biz_code AS bizCode, msg.servicer_code AS servicerCode, msg.status as status, msg.msg_type AS msgType, msg.content as content, " +
                "msg.receiver as receiver, msg.send_type AS sendType, msg.aging_type AS agingType, msg.send_time AS sendTime, app.app_id as appId," +
                " app.app_name as appName, ser.servicer_name as servicerName, temp.type as type, msg.update_time as updateTime" +
                " from message msg left join biz_function bf on bf.biz_code = msg.biz_code left join app_info app on app.app_id = bf.app_id " +
                "left join message_template temp on msg.msg_tmp_id = temp.msg_tmp_id left join servicer ser on ser.servicer_code = msg.servicer_code WHERE 1 = 1");
        // appId, sendResult and msgType go into the SQL as quoted text, while bizCode,
        // servicerCode and phone become named parameters that setFilterParameters binds later.
        if(null != messageFilterVo.getAppId()){
            sqlBuffer.append(" and app.app_id = '" + messageFilterVo.getAppId() + "'");
        }
        if(StringUtils.isNotEmpty(messageFilterVo.getBizCode())){
            sqlBuffer.append(" and bf.biz_id = :bizCode");
        }
        if(StringUtils.isNotEmpty(messageFilterVo.getServicerCode())){
            sqlBuffer.append(" and msg.servicer_code=:servicerCode");
        }
        // startTime and endTime bound update_time and sendStartTime and sendEndTime bound
        // send_time; all four bounds are inclusive.
        if(null != messageFilterVo.getStartTime()){
            String date= DateUtil.getDateTime(messageFilterVo.getStartTime());
            sqlBuffer.append(" and msg.update_time>='"+date +"'");
        }
        if(null != messageFilterVo.getEndTime()){
            String date= DateUtil.getDateTime(messageFilterVo.getEndTime());
            sqlBuffer.append(" and msg.update_time<='"+date + "'");
        }
        if(null != messageFilterVo.getSendStartTime()){
            String date= DateUtil.getDateTime(messageFilterVo.getSendStartTime());
            sqlBuffer.append(" and msg.send_time>='"+date +"'");
        }
        if(null != messageFilterVo.getSendEndTime()){
            String date= DateUtil.getDateTime(messageFilterVo.getSendEndTime());
            sqlBuffer.append(" and msg.send_time<='"+date + "'");
        }
        if(StringUtils.isNotEmpty(messageFilterVo.getPhone())){
            sqlBuffer.append(" and msg.receiver=:phone");
        }
        if(null != messageFilterVo.getSendResult()){
            sqlBuffer.append(" and msg.status='"+messageFilterVo.getSendResult() +"'");
        }
        if(null != messageFilterVo.getMsgType()){
            sqlBuffer.append(" and temp.type='"+messageFilterVo.getMsgType() +"'");
        }
        // Highest msg_id first; the limit clause appears only when start and the filter's page
        // size are both present, so leaving either out returns every match.
        sqlBuffer.append(" order by msg.msg_id desc ");
        if(null != start && null != messageFilterVo.getPageSize())
            sqlBuffer.append(" limit " +start+","+ messageFilterVo.getPageSize() );

        // sendTime and updateTime are read as strings, so MessageResponseVo receives the text form
        // of those times rather than Date values.
        Query query = this.getSession().createSQLQuery(sqlBuffer.toString())
                .addScalar("thirdMsgId", StandardBasicTypes.STRING)
                .addScalar("status", StandardBasicTypes.INTEGER)
                .addScalar("msgType", StandardBasicTypes.INTEGER)
                .addScalar("content", StandardBasicTypes.STRING)
                .addScalar("receiver", StandardBasicTypes.STRING)
                .addScalar("appId", StandardBasicTypes.INTEGER)
                .addScalar("bizCode", StandardBasicTypes.STRING)
                .addScalar("servicerCode", StandardBasicTypes.STRING)
                .addScalar("sendType", StandardBasicTypes.INTEGER)
                .addScalar("agingType", StandardBasicTypes.INTEGER)
                .addScalar("sendTime", StandardBasicTypes.STRING)
                .addScalar("appName", StandardBasicTypes.STRING)
                .addScalar("servicerName", StandardBasicTypes.STRING)
                .addScalar("type", StandardBasicTypes.INTEGER)
                .addScalar("updateTime", StandardBasicTypes.STRING);
        // Must run after the SQL is final, because it binds only the parameters whose conditions
        // were appended.
        setFilterParameters(query, messageFilterVo);
        query.setResultTransformer(Transformers.aliasToBean(MessageResponseVo.class));
        return query.list();
    }

    @Override
    public int getAllMessageByParams(MessageFilterVo messageFilterVo) {
        StringBuffer sqlBuffer = new StringBuffer();
        // Counts matching rows as the total for the list query; it has no servicer join because no
        // condition here uses that table. The conditions below mirror queryMessageListByParams and
        // must be changed along with it.
        sqlBuffer.append("SELECT count(1) as totalCount from message msg left join biz_function bf on bf.biz_code = msg.biz_code left join app_info app on app.app_id = bf.app_id left join message_template temp on msg.msg_tmp_id = temp.msg_tmp_id WHERE 1 = 1");
        if(null != messageFilterVo.getAppId()){
            sqlBuffer.append(" and app.app_id = '" + messageFilterVo.getAppId() +"'");
        }
        if(StringUtils.isNotEmpty(messageFilterVo.getBizCode())){
            sqlBuffer.append(" and bf.biz_id = :bizCode");
        }
        if(StringUtils.isNotEmpty(messageFilterVo.getServicerCode())){
            sqlBuffer.append(" and msg.servicer_code=:servicerCode");
        }
        if(null != messageFilterVo.getStartTime()){
            String date= DateUtil.getDateTime(messageFilterVo.getStartTime());
            sqlBuffer.append(" and msg.update_time>='"+date +"'");
        }
        if(null != messageFilterVo.getEndTime()){
            String date= DateUtil.getDateTime(messageFilterVo.getEndTime());
            sqlBuffer.append(" and msg.update_time<='"+date + "'");
        }
        if(null != messageFilterVo.getSendStartTime()){
            String date= DateUtil.getDateTime(messageFilterVo.getSendStartTime());
            sqlBuffer.append(" and msg.send_time>='"+date +"'");
        }
        if(null != messageFilterVo.getSendEndTime()){
            String date= DateUtil.getDateTime(messageFilterVo.getSendEndTime());
            sqlBuffer.append(" and msg.send_time<='"+date + "'");
        }
        if(StringUtils.isNotEmpty(messageFilterVo.getPhone())){
            sqlBuffer.append(" and msg.receiver=:phone");
        }
        if(null != messageFilterVo.getSendResult()){
            sqlBuffer.append(" and msg.status='"+messageFilterVo.getSendResult() +"'");
        }
        if(null != messageFilterVo.getMsgType()){
            sqlBuffer.append(" and temp.type='"+messageFilterVo.getMsgType() +"'");
        }
        // The alias totalCount with an INTEGER scalar makes uniqueResult an Integer, which is
        // still read through its text form.
        Query query = this.getSession().createSQLQuery(sqlBuffer.toString()).addScalar("totalCount", StandardBasicTypes.INTEGER);
        setFilterParameters(query, messageFilterVo);
        return Integer.parseInt(query.uniqueResult().toString());
    }

    @Override
    public MessageDataAnalysisVo getMessageDataAnalysis(MessageFilterVo messageFilterVo) {
        // The shared prefix ends in where, so each copy below supplies its own first condition
        // before the common and-filters are added.
        StringBuilder sql = new StringBuilder("select count(1) as count from message msg left join biz_function bf on bf.biz_code = msg.biz_code left join app_info app on app.app_id = bf.app_id " +
                "left join message_template temp on msg.msg_tmp_id = temp.msg_tmp_id left join servicer ser on ser.servicer_code = msg.servicer_code where");
        // new StringBuilder(sql) copies the text, so appending to one copy leaves the others
        // untouched; sql1 counts all matches, and sql2 to sql5 keep only status 1, 2, 0 and 3.
        StringBuilder sql1 = new StringBuilder(sql).append(" 1 = 1");
        StringBuilder sql2 = new StringBuilder(sql).append(" msg.status = 1");
        StringBuilder sql3 = new StringBuilder(sql).append(" msg.status = 2");
        StringBuilder sql4 = new StringBuilder(sql).append(" msg.status = 0");
        StringBuilder sql5 = new StringBuilder(sql).append(" msg.status = 3");
        List<StringBuilder> sqlList = Lists.newArrayList();
        sqlList.add(sql1);
        sqlList.add(sql2);
        sqlList.add(sql3);
        sqlList.add(sql4);
        sqlList.add(sql5);
        // Each filter is appended to all five builders, so every count uses identical conditions
        // and differs only in its status clause.
        if(null != messageFilterVo.getAppId()){
            sqlList.forEach(str->str.append(" and app.app_id = '" + messageFilterVo.getAppId() +"'"));
        }
        if(StringUtils.isNotEmpty(messageFilterVo.getBizCode())){
            sqlList.forEach(str->str.append(" and bf.biz_id = :bizCode"));
        }
        if(StringUtils.isNotEmpty(messageFilterVo.getServicerCode())){
            sqlList.forEach(str->str.append(" and msg.servicer_code = :servicerCode"));
        }
        if(null != messageFilterVo.getStartTime()){
            String date= DateUtil.getDateTime(messageFilterVo.getStartTime());
            sqlList.forEach(str->str.append(" and msg.update_time >= '" + date + "'"));
        }
        if(null != messageFilterVo.getEndTime()){
            String date= DateUtil.getDateTime(messageFilterVo.getEndTime());
            sqlList.forEach(str->str.append(" and msg.update_time <= '" + date + "'"));
        }
        if(null != messageFilterVo.getSendStartTime()){
            String date= DateUtil.getDateTime(messageFilterVo.getSendStartTime());
            sqlList.forEach(str->str.append(" and msg.send_time >= '" + date + "'"));
        }
        if(null != messageFilterVo.getSendEndTime()){
            String date= DateUtil.getDateTime(messageFilterVo.getSendEndTime());
            sqlList.forEach(str->str.append(" and msg.send_time <= '" + date + "'"));
        }
        if(StringUtils.isNotEmpty(messageFilterVo.getPhone())){
            sqlList.forEach(str->str.append(" and msg.receiver = :phone"));
        }
        // With sendResult set, each status copy also carries msg.status equal to that value, so
        // besides the total only the copy whose status matches sendResult can count any rows.
        if(null != messageFilterVo.getSendResult()){
            sqlList.forEach(str->str.append(" and msg.status = '" + messageFilterVo.getSendResult() + "'"));
        }
        if(null != messageFilterVo.getMsgType()){
            sqlList.forEach(str->str.append(" and temp.type = '" + messageFilterVo.getMsgType() + "'"));
        }

        // Each query needs its own binding, because named parameter values belong to the Query
        // object, not to the SQL text.
        Query query1 = getSession().createSQLQuery(sql1.toString()).addScalar("count", StandardBasicTypes.INTEGER);
        setFilterParameters(query1, messageFilterVo);
        Integer totalCount = Integer.parseInt(query1.uniqueResult().toString());
        Query query2 = getSession().createSQLQuery(sql2.toString()).addScalar("count", StandardBasicTypes.INTEGER);
        setFilterParameters(query2, messageFilterVo);
        Integer successTotalCount = Integer.parseInt(query2.uniqueResult().toString());
        Query query3 = getSession().createSQLQuery(sql3.toString()).addScalar("count", StandardBasicTypes.INTEGER);
        setFilterParameters(query3, messageFilterVo);
        Integer failTotalCount = Integer.parseInt(query3.uniqueResult().toString());
        Query query4 = getSession().createSQLQuery(sql4.toString()).addScalar("count", StandardBasicTypes.INTEGER);
        setFilterParameters(query4, messageFilterVo);
        Integer nosendTotalCount = Integer.parseInt(query4.uniqueResult().toString());
        Query query5 = getSession().createSQLQuery(sql5.toString()).addScalar("count", StandardBasicTypes.INTEGER);
        setFilterParameters(query5, messageFilterVo);
        Integer confirmTotalCount = Integer.parseInt(query5.uniqueResult().toString());
        MessageDataAnalysisVo messageDataAnalysisVo = new MessageDataAnalysisVo();
        // Counts map as follows: all rows to sendCount, status 1 to success, 2 to fail, 0 to
        // nosend and 3 to confirm.
        messageDataAnalysisVo.setSendCount(totalCount);
        messageDataAnalysisVo.setSendFailCount(failTotalCount);
        messageDataAnalysisVo.setSendSuccessCount(successTotalCount);
        messageDataAnalysisVo.setNosendTotalCount(nosendTotalCount);
        messageDataAnalysisVo.setConfirmTotalCount(confirmTotalCount);
        // Rates are set only when at least one message matched, which also keeps divide from being
        // called with a zero divisor; otherwise the rate fields keep the values the new object
        // starts with.
        if(totalCount != 0){
            BigDecimal decimal  = new BigDecimal(100);
            // Each rate divides to two decimals, rounding away from zero, then scales by 100: 1
            // failure out of 3 gives 0.333..., rounded up to 0.34, shown as 34.00%. Since each
            // share rounds up, the four rates can add to more than 100%.
            String sendFailRate = BigDecimal.valueOf(failTotalCount).divide(BigDecimal.valueOf(totalCount), 2, BigDecimal.ROUND_UP).multiply(decimal).toString().concat("%");
            messageDataAnalysisVo.setSendFailRate(sendFailRate);
            String sendSuccessRate = BigDecimal.valueOf(successTotalCount).divide(BigDecimal.valueOf(totalCount), 2, BigDecimal.ROUND_UP).multiply(decimal).toString().concat("%");
            messageDataAnalysisVo.setSendSuccessRate(sendSuccessRate);
            String nosendRate = BigDecimal.valueOf(nosendTotalCount).divide(BigDecimal.valueOf(totalCount), 2, BigDecimal.ROUND_UP).multiply(decimal).toString().concat("%");
            messageDataAnalysisVo.setNosendRate(nosendRate);
            String confirmRate = BigDecimal.valueOf(confirmTotalCount).divide(BigDecimal.valueOf(totalCount), 2, BigDecimal.ROUND_UP).multiply(decimal).toString().concat("%");
            messageDataAnalysisVo.setConfirmRate(confirmRate);
        }
        return messageDataAnalysisVo;
    }

    @Override
    public void updateAllPushMsgs(String userCode,Integer status){
        StringBuffer sqlBuffer = new StringBuffer();
        // Sets one status on every message of the receiver, whatever its type or current status.
        sqlBuffer.append("update message set status =:status where receiver=:userCode");
        Query query = this.getSession().createSQLQuery(sqlBuffer.toString()).setParameter("status",status);
        if(StringUtils.isNotEmpty(userCode)){
            query.setParameter("userCode",userCode);
        }
        query.executeUpdate();
    }

    // binds the text filters that the message list queries add as named parameters
    private void setFilterParameters(Query query, MessageFilterVo messageFilterVo){
        // Each check matches the one used when the condition was appended, so a parameter is bound
        // only when its placeholder exists; a mismatch in either direction makes the query fail.
        if(StringUtils.isNotEmpty(messageFilterVo.getBizCode())){
            query.setParameter("bizCode", messageFilterVo.getBizCode());
        }
        if(StringUtils.isNotEmpty(messageFilterVo.getServicerCode())){
            query.setParameter("servicerCode", messageFilterVo.getServicerCode());
        }
        if(StringUtils.isNotEmpty(messageFilterVo.getPhone())){
            query.setParameter("phone", messageFilterVo.getPhone());
        }
    }
}
