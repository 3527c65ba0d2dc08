/*
 * Stores and looks up message service providers in the servicer table with native SQL on the
 * session from BaseMessageDao. The three reads select the same eleven aliased columns, declare
 * their types with addScalar and let aliasToBean fill Servicer beans. A column change therefore
 * has to be repeated in each of them and in the matching Servicer setter. The single-row lookups
 * return null when nothing matches.
 */
package com.jalvivia.msg.dao.impl;

import com.jalvivia.msg.dao.BaseMessageDao;
import com.jalvivia.msg.dao.ServicerDao;
import com.jalvivia.msg.entity.Servicer;
import com.jalvivia.msg.vo.ServicerVo;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Repository
@Transactional("message")
public class ServicerDaoImpl extends BaseMessageDao implements ServicerDao {

    @Override
    public List<Servicer> queryAllServicer() {
        // Returns every provider with no filter or order. fee and limitInfo are read as strings,
        // so Servicer must expose String setters for them.
        Query query = getSession().createSQLQuery("select servicer_id as servicerId," +
                "servicer_type as servicerType," +
                "servicer_code as servicerCode," +
                "servicer_name as servicerName," +
                "limit_info as limitInfo," +
                "fee ," +
                "desc_info as descInfo," +
                "create_person as createPerson,"+
                "create_time as createTime," +
                "update_person as updatePerson," +
                "update_time as updateTime from servicer")
                .addScalar("servicerId", StandardBasicTypes.INTEGER)
                .addScalar("servicerType", StandardBasicTypes.STRING)
                .addScalar("servicerCode", StandardBasicTypes.STRING)
                .addScalar("servicerName", StandardBasicTypes.STRING)
                .addScalar("limitInfo", StandardBasicTypes.STRING)
                .addScalar("fee", StandardBasicTypes.STRING)
                .addScalar("descInfo", StandardBasicTypes.STRING)
                .addScalar("createPerson", StandardBasicTypes.STRING)
                .addScalar("createTime", StandardBasicTypes.DATE)
                .addScalar("updatePerson", StandardBasicTypes.STRING)
                .addScalar("updateTime", StandardBasicTypes.DATE);


        query.setResultTransformer(Transformers.aliasToBean(Servicer.class));
        return query.list();   }
    
    @Override
    public void addServicer(ServicerVo servicerVo) {
        // servicer_id, servicer_type and the create/update audit columns are left out of the
        // insert, so their values come from the database side.
        Query query = getSession().createSQLQuery("insert into servicer(servicer_code, servicer_name, limit_info, fee, desc_info)" +
                "VALUES (:servicerCode, :servicerName, :limitInfo, :fee, :descInfo)");
        query.setParameter("servicerCode", servicerVo.getServicerCode());
        query.setParameter("servicerName", servicerVo.getServicerName());
        query.setParameter("limitInfo", servicerVo.getLimitInfo());
        query.setParameter("fee", servicerVo.getFee());
        query.setParameter("descInfo", servicerVo.getDescInfo());
        // Nothing is returned and the affected count is ignored, so a caller needing the new row
        // can reload it, for instance with getByServicerName.
        query.executeUpdate();
    }

    @Override
    public Servicer getByServicerName(String servicerName) {
        // Matches servicer_name exactly. Nothing here keeps names unique, and with no order by,
        // the row returned among duplicates is whichever the database lists first.
        Query query = getSession().createSQLQuery("select servicer_id as servicerId," +
            "servicer_type as servicerType," +
            "servicer_code as servicerCode," +
            "servicer_name as servicerName," +
            "limit_info as limitInfo," +
            "fee ," +
            "desc_info as descInfo," +
            "create_person as createPerson,"+
            "create_time as createTime," +
            "update_person as updatePerson," +
            "update_time as updateTime from servicer where servicer_name=:servicerName")
            .addScalar("servicerId", StandardBasicTypes.INTEGER)
            .addScalar("servicerType", StandardBasicTypes.STRING)
            .addScalar("servicerCode", StandardBasicTypes.STRING)
            .addScalar("servicerName", StandardBasicTypes.STRING)
            .addScalar("limitInfo", StandardBasicTypes.STRING)
            .addScalar("fee", StandardBasicTypes.STRING)
            .addScalar("descInfo", StandardBasicTypes.STRING)
            .addScalar("createPerson", StandardBasicTypes.STRING)
            .addScalar("createTime", StandardBasicTypes.DATE)
            .addScalar("updatePerson", StandardBasicTypes.STRING)
            .addScalar("updateTime", StandardBasicTypes.DATE);
        query.setParameter("servicerName", servicerName);

        query.setResultTransformer(Transformers.aliasToBean(Servicer.class));
        List<Servicer> servicers = query.list();
        // An empty result becomes null, so callers must null-check.
        return CollectionUtils.isEmpty(servicers) ? null : servicers.get(0);
    }

    @Override
    public Servicer getByServicerId(Long servicerId) {
        // Same columns and bean mapping as the name lookup, keyed on servicer_id. The Long
        // argument is bound by name while the column is read back as an integer.
        Query query = getSession().createSQLQuery("select servicer_id as servicerId,servicer_type as servicerType," +
                "servicer_code as servicerCode,servicer_name as servicerName," +
                "limit_info as limitInfo,fee ," +
                "desc_info as descInfo," +
                "create_person as createPerson,"+
                "create_time as createTime," +
                "update_person as updatePerson," +
                "update_time as updateTime from servicer where servicer_id=:servicerId")
                .addScalar("servicerId", StandardBasicTypes.INTEGER)
                .addScalar("servicerType", StandardBasicTypes.STRING)
                .addScalar("servicerCode", StandardBasicTypes.STRING)
                .addScalar("servicerName", StandardBasicTypes.STRING)
                .addScalar("limitInfo", StandardBasicTypes.STRING)
                .addScalar("fee", StandardBasicTypes.STRING)
                .addScalar("descInfo", StandardBasicTypes.STRING)
                .addScalar("createPerson", StandardBasicTypes.STRING)
                .addScalar("createTime", StandardBasicTypes.DATE)
                .addScalar("updatePerson", StandardBasicTypes.STRING)
                .addScalar("updateTime", StandardBasicTypes.DATE);
        query.setParameter("servicerId", servicerId);

        query.setResultTransformer(Transformers.aliasToBean(Servicer.class));
        List<Servicer> servicerList = query.list();

        // query.list() yields an empty list on no match, so isEmpty alone covers that case and the
        // method returns null then; the name lookup makes the same check through CollectionUtils.
        return servicerList.isEmpty() ? null : servicerList.get(0);
    }
}
