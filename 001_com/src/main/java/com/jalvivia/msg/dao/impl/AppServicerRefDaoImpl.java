/*
 * Reads and inserts app_servicer_ref rows through native SQL on the session from BaseMessageDao,
 * inside transactions run by the Spring transaction manager named "message". getListByServicer
 * joins each active link to its active app, narrows the rows by whichever of app id, servicer code
 * and channel name the filter carries, and orders them by rank. addAppServicerRefToServicer writes
 * one new link from a value object.
 */
package com.jalvivia.msg.dao.impl;

import com.jalvivia.msg.dao.AppServicerRefDao;
import com.jalvivia.msg.dao.BaseMessageDao;
import com.jalvivia.msg.vo.AppServicerRefVo;
import com.jalvivia.msg.vo.ServicerInfoVo;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional(value = "message")
public class AppServicerRefDaoImpl extends BaseMessageDao implements AppServicerRefDao {

    @Override
    public List<AppServicerRefVo> getListByServicer(ServicerInfoVo servicerInfoVo) {
        StringBuilder sql = new StringBuilder();
        sql.append("select app.app_name as appName, asr.as_ref_id as asRefId, asr.channel_name as ChannelName, " +
                "asr.app_id as appId, asr.servicer_code as servicerCode, asr.link_info as linkInfo,  asr.rank as rank " +
                "from app_servicer_ref asr, app_info app where asr.app_id = app.app_id and asr.status = 1 and app" +
                ".status = 1 ");
        // A null filter, or a filter whose fields are all null, adds no condition, so the result
        // is every active link of every active app.
        if (null != servicerInfoVo && null != servicerInfoVo.getAppId()) {
            sql.append("and asr.app_id = " + servicerInfoVo.getAppId() + " ");
        }
        boolean byServicerCode = null != servicerInfoVo && null != servicerInfoVo.getServicerCode();
        // The flag is kept because it must decide both the appended clause and the later binding;
        // a named parameter left unbound fails when the query runs.
        if (byServicerCode) {
            sql.append("and asr.servicer_code = :servicerCode ");
        }
        boolean byChannelName = null != servicerInfoVo && null != servicerInfoVo.getChannelName();
        if (byChannelName) {
            sql.append("and asr.channel_name = :channelName ");
        }
        sql.append("order by asr.rank asc");
        Query query = this.getSession().createSQLQuery(sql.toString());
        if (byServicerCode) {
            query.setParameter("servicerCode", servicerInfoVo.getServicerCode());
        }
        if (byChannelName) {
            query.setParameter("channelName", servicerInfoVo.getChannelName());
        }
        // aliasToBean sets each AppServicerRefVo property whose name matches a column alias; with
        // no addScalar, the Java types come from the JDBC driver.
        query.setResultTransformer(Transformers.aliasToBean(AppServicerRefVo.class));
        return query.list();
    }

    @Override
    public void addAppServicerRefToServicer(AppServicerRefVo appServicerRefVo) {
        // Status is not in the column list, so the new row takes the table's default for it.
        Query query = this.getSession().createSQLQuery("insert into app_servicer_ref" +
                "(app_id,channel_name, servicer_code, link_info, rank)" +
                "VALUES (:appId,:channelName, :servicerCode, :linkInfo, :rank)");
        query.setParameter("appId", appServicerRefVo.getAppId());
        query.setParameter("channelName", appServicerRefVo.getChannelName());
        query.setParameter("servicerCode", appServicerRefVo.getServicerCode());
        query.setParameter("linkInfo", appServicerRefVo.getLinkInfo());
        query.setParameter("rank", appServicerRefVo.getRank());
        query.executeUpdate();
    }
}
