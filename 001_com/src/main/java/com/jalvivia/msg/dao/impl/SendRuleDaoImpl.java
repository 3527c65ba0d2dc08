/*
 * Reads and maintains send rules stored in send_rule through native SQL on the session from
 * BaseMessageDao, mapping aliased columns into SendRuleVo or RuleInfoVo beans with aliasToBean.
 * Two methods build their SQL from whichever RuleInfoVo fields are present and then bind exactly
 * those parameters, so each append and its matching setParameter must share one condition.
 * Single-row lookups return null when nothing matches; list lookups return an empty list.
 */
package com.jalvivia.msg.dao.impl;

import com.jalvivia.msg.dao.BaseMessageDao;
import com.jalvivia.msg.dao.SendRuleDao;
import com.jalvivia.msg.vo.RuleInfoVo;
import com.jalvivia.msg.vo.SendRuleVo;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Repository
@Transactional("message")
public class SendRuleDaoImpl extends BaseMessageDao implements SendRuleDao {

    @Override
    public List<SendRuleVo> getRuleByAppId(Long appId) {
        // Selects only the id, app and name columns of one application's rules. There is no order
        // by, so order is up to the database.
        Query query = getSession().createSQLQuery("select rule_id as ruleId, app_id as appId, send_rule_name as sendRuleName " +
                "from send_rule where app_id=:appId")
                .addScalar("ruleId", StandardBasicTypes.LONG)
                .addScalar("appId", StandardBasicTypes.LONG)
                .addScalar("sendRuleName", StandardBasicTypes.STRING);
        query.setParameter("appId", appId);
        query.setResultTransformer(Transformers.aliasToBean(SendRuleVo.class));

        return query.list();
    }

    @Override
    public RuleInfoVo getRuleById(Long ruleId) {
        Query query = getSession().createSQLQuery("select rule_id as ruleId, app_id as appId, send_rule_name as sendRuleName, rule_content as ruleContent, status, remark " +
                "from send_rule where rule_id=:ruleId")
                .addScalar("ruleId", StandardBasicTypes.LONG)
                .addScalar("appId", StandardBasicTypes.LONG)
                .addScalar("sendRuleName", StandardBasicTypes.STRING)
                .addScalar("ruleContent", StandardBasicTypes.STRING)
                .addScalar("status", StandardBasicTypes.INTEGER)
                .addScalar("remark", StandardBasicTypes.STRING);
        query.setParameter("ruleId", ruleId);
        query.setResultTransformer(Transformers.aliasToBean(RuleInfoVo.class));
        List<RuleInfoVo> ruleInfoVoList = query.list();

        // Null when ruleId matches no row, otherwise the first row.
        return CollectionUtils.isEmpty(ruleInfoVoList) ? null : ruleInfoVoList.get(0);
    }

    @Override
    public List<RuleInfoVo> getRuleInfoByParam(RuleInfoVo ruleInfoVo) {
        // The left join keeps rules whose app_id has no app_info row; their appName comes back
        // null.
        StringBuilder sql = new StringBuilder("select app_info.app_name as appName, send_rule.rule_id as ruleId, " +
                "send_rule.app_id as appId, send_rule.send_rule_name as sendRuleName, send_rule.rule_content as ruleContent, " +
                "send_rule.status, send_rule.remark from send_rule left join app_info on app_info.app_id = send_rule.app_id ");
        // A null filter adds no where clause and returns every rule. Otherwise 1=1 gives each
        // optional condition a where clause to attach to with and. Example: ruleId 5 and
        // sendRuleName "sms" with appId null yield where 1=1 and send_rule.rule_id = :ruleId and
        // send_rule.send_rule_name = :sendRuleName.
        if (Objects.nonNull(ruleInfoVo)) {
            sql.append("where 1=1 ");
            if (Objects.nonNull(ruleInfoVo.getRuleId())) {
                sql.append("and send_rule.rule_id = :ruleId ");
            }
            if (Objects.nonNull(ruleInfoVo.getAppId())) {
                sql.append("and send_rule.app_id = :appId ");
            }
            // An empty name counts as absent, the same test used when binding below; the name must
            // match exactly.
            if (StringUtils.isNotEmpty(ruleInfoVo.getSendRuleName())) {
                sql.append("and send_rule.send_rule_name = :sendRuleName ");
            }
        }

        Query query = getSession().createSQLQuery(sql.toString())
                .addScalar("ruleId", StandardBasicTypes.LONG)
                .addScalar("appId", StandardBasicTypes.LONG)
                .addScalar("appName", StandardBasicTypes.STRING)
                .addScalar("sendRuleName", StandardBasicTypes.STRING)
                .addScalar("ruleContent", StandardBasicTypes.STRING)
                .addScalar("status", StandardBasicTypes.INTEGER)
                .addScalar("remark", StandardBasicTypes.STRING);

        // These checks repeat the ones above one for one. Binding a name absent from the SQL, or
        // leaving a present one unbound, makes Hibernate throw.
        if (Objects.nonNull(ruleInfoVo)) {
            if (Objects.nonNull(ruleInfoVo.getRuleId())) {
                query.setParameter("ruleId", ruleInfoVo.getRuleId());
            }
            if (Objects.nonNull(ruleInfoVo.getAppId())) {
                query.setParameter("appId", ruleInfoVo.getAppId());
            }
            if (StringUtils.isNotEmpty(ruleInfoVo.getSendRuleName())) {
                query.setParameter("sendRuleName", ruleInfoVo.getSendRuleName());
            }
        }

        query.setResultTransformer(Transformers.aliasToBean(RuleInfoVo.class));
        return query.list();
    }

    @Override
    public void updateRuleInfoById(RuleInfoVo ruleInfoVo) {
        // Builds the SET list from the non-empty fields. remark and ruleContent end with a comma
        // and sendRuleName starts with one, so the status assignment between them joins the
        // pieces. Example: remark "r", empty ruleContent, ruleId 3 and no name give update
        // send_rule set remark = :remark, status = :status where rule_id = :ruleId. Status is
        // emitted only when ruleId is non-null, so the statement is only well-formed with a
        // ruleId.
        StringBuilder sql = new StringBuilder("update send_rule set ");
        if (StringUtils.isNotEmpty(ruleInfoVo.getRemark())) {
            sql.append("remark = :remark, ");
        }
        if (StringUtils.isNotEmpty(ruleInfoVo.getRuleContent())) {
            sql.append("rule_content = :ruleContent, ");
        }
        if (Objects.nonNull(ruleInfoVo.getRuleId())) {
            sql.append("status = :status ");
        }
        if (StringUtils.isNotEmpty(ruleInfoVo.getSendRuleName())) {
            sql.append(", send_rule_name = :sendRuleName ");
        }
        sql.append("where rule_id = :ruleId");

        Query query = getSession().createSQLQuery(sql.toString());

        if (StringUtils.isNotEmpty(ruleInfoVo.getRemark())) {
            query.setParameter("remark", ruleInfoVo.getRemark());
        }
        if (StringUtils.isNotEmpty(ruleInfoVo.getRuleContent())) {
            query.setParameter("ruleContent", ruleInfoVo.getRuleContent());
        }
        if (StringUtils.isNotEmpty(ruleInfoVo.getSendRuleName())) {
            query.setParameter("sendRuleName", ruleInfoVo.getSendRuleName());
        }
        // status is bound under the same ruleId check that emitted it, and takes whatever
        // getStatus returns.
        if (Objects.nonNull(ruleInfoVo.getRuleId())) {
            query.setParameter("status", ruleInfoVo.getStatus());
        }
        query.setParameter("ruleId", ruleInfoVo.getRuleId());
        // The number of updated rows is not checked, so an unknown ruleId completes without any
        // signal.
        query.executeUpdate();
    }

    @Override
    public void addRuleInfo(RuleInfoVo ruleInfoVo) {
        // rule_id is not supplied, so its value comes from the database side. Every other field is
        // bound as given, without the emptiness checks the update applies.
        Query query = getSession().createSQLQuery("insert into send_rule(app_id, send_rule_name, rule_content, status, remark)" +
                "VALUES (:appId, :sendRuleName, :ruleContent, :status, :remark)");
        query.setParameter("appId", ruleInfoVo.getAppId());
        query.setParameter("sendRuleName", ruleInfoVo.getSendRuleName());
        query.setParameter("ruleContent", ruleInfoVo.getRuleContent());
        query.setParameter("status", ruleInfoVo.getStatus());
        query.setParameter("remark", ruleInfoVo.getRemark());
        query.executeUpdate();
    }
}
