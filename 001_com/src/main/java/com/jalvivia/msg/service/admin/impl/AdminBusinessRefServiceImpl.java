/*
 * Spring service that resolves the records a BusinessRef points to, using one DAO per target:
 * AppInfoDao, MessageTemplateDao, ServicerDao and BizFunctionDao. It also uses BusinessRefDao to
 * load the joined BusinessRefInfo by ref id. Each method is a single DAO call keyed by one id
 * field of the reference.
 */
package com.jalvivia.msg.service.admin.impl;

import com.jalvivia.msg.dao.AppInfoDao;
import com.jalvivia.msg.dao.BizFunctionDao;
import com.jalvivia.msg.dao.BusinessRefDao;
import com.jalvivia.msg.dao.MessageTemplateDao;
import com.jalvivia.msg.dao.ServicerDao;
import com.jalvivia.msg.entity.AppInfo;
import com.jalvivia.msg.entity.BizFunction;
import com.jalvivia.msg.entity.BusinessRef;
import com.jalvivia.msg.entity.BusinessRefInfo;
import com.jalvivia.msg.entity.MessageTemplate;
import com.jalvivia.msg.entity.Servicer;
import com.jalvivia.msg.service.admin.AdminBusinessRefService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdminBusinessRefServiceImpl implements AdminBusinessRefService{

    @Autowired
    private BusinessRefDao businessRefDao;

    @Autowired
    private MessageTemplateDao messageTemplateDao;

    @Autowired
    private AppInfoDao appInfoDao;

    @Autowired
    private ServicerDao servicerDao;

    @Autowired
    private BizFunctionDao bizFunctionDao;
    
    @Override
    public AppInfo getAppInfoByBizRef(BusinessRef businessRef) {
        // Takes the first AppInfo for the reference's appId; an empty result makes get(0) throw
        // IndexOutOfBoundsException.
        return appInfoDao.getByAppId(businessRef.getAppId()).get(0);
    }

    @Override
    public MessageTemplate getTemplateByBizRef(BusinessRef businessRef) {
        return messageTemplateDao.getMessageTemplateById(businessRef.getMessageTemplateId());
    }

    @Override
    public Servicer getServicerByBizRef(BusinessRef businessRef) {
        // The servicer is looked up by the reference's appServicerId.
        return servicerDao.getByServicerId(businessRef.getAppServicerId());
    }

    @Override
    public BizFunction getBizFunctionByBizRef(BusinessRef businessRef) {
        return bizFunctionDao.getBizFunctionById(businessRef.getBizFunctionId());
    }

	@Override
	public BusinessRefInfo getBusinessRefInfoByRefId(Long businessRefId) {
		return businessRefDao.getBusinessRefInfoByRefId(businessRefId);
	}

}
