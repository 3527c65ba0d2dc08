/*
 * Lists the active servicer links of one business code from biz_servicer_ref with native SQL. Each
 * row is mapped by column alias onto BizServicerRef, inside transactions of the manager named
 * "message".
 */
package com.jalvivia.msg.dao.impl;

import com.jalvivia.msg.dao.BaseMessageDao;
import com.jalvivia.msg.dao.BizServicerDao;
import com.jalvivia.msg.entity.BizServicerRef;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional(value = "message")
public class BizServicerDaoImpl extends BaseMessageDao implements BizServicerDao {

    @Override
    public List<BizServicerRef> queryBizServicerByBizCode(String bizCode) {
        // Only rows with status 1 come back, and there is no order by, so a caller that needs rank
        // order must sort the list itself; each addScalar fixes an alias's Java type for the
        // bean's setters.
        Query query = this
                .getSession()
                .createSQLQuery(
                        "select bs_ref_id as bsRefId,biz_code as bizCode,servicer_code as servicerCode,interface_url as interfaceUrl,status,rank,create_person as createPerson,create_time as createTime,update_person as updatePerson,update_time as updateTime  " +
                                " from biz_servicer_ref where biz_code = :bizCode and status = 1 ")
                .addScalar("bsRefId", StandardBasicTypes.INTEGER)
                .addScalar("bizCode", StandardBasicTypes.STRING)
                .addScalar("servicerCode", StandardBasicTypes.STRING)
                .addScalar("interfaceUrl", StandardBasicTypes.STRING)
                .addScalar("status", StandardBasicTypes.INTEGER)
                .addScalar("rank", StandardBasicTypes.INTEGER)
                .addScalar("createPerson", StandardBasicTypes.STRING)
                .addScalar("createTime", StandardBasicTypes.DATE)
                .addScalar("updatePerson", StandardBasicTypes.STRING)
                .addScalar("updateTime", StandardBasicTypes.DATE);
        query.setParameter("bizCode", bizCode);
        query.setResultTransformer(Transformers.aliasToBean(BizServicerRef.class));
        // A code with no active rows gives an empty list, not null.
        return query.list();
    }

}
