/*
 * Admin lookups around a BusinessRef. Each method resolves one linked record (the app, message
 * template, servicer or business function) from a given reference, and one method loads a
 * BusinessRefInfo by reference id.
 */
package com.jalvivia.msg.service.admin;

import com.jalvivia.msg.entity.AppInfo;
import com.jalvivia.msg.entity.BizFunction;
import com.jalvivia.msg.entity.BusinessRef;
import com.jalvivia.msg.entity.BusinessRefInfo;
import com.jalvivia.msg.entity.MessageTemplate;
import com.jalvivia.msg.entity.Servicer;

public interface AdminBusinessRefService {

    AppInfo getAppInfoByBizRef(BusinessRef businessRef);

    MessageTemplate getTemplateByBizRef(BusinessRef businessRef);

    Servicer getServicerByBizRef(BusinessRef businessRef);

    BizFunction getBizFunctionByBizRef(BusinessRef businessRef);

    BusinessRefInfo getBusinessRefInfoByRefId(Long businessRefId);

}
