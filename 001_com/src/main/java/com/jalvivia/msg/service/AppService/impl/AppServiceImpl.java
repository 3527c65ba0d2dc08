/*
 * Base implementation that dispatches on the runtime type of the service passed in. For a
 * JkzjAppService the call goes to its one-argument overload. Otherwise the phone lookup returns
 * null and the user-id lookup returns an empty list. The receiver's own type plays no part in the
 * choice.
 */
package com.jalvivia.msg.service.AppService.impl;

import com.jalvivia.msg.service.AppService.AppService;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class AppServiceImpl implements AppService {

    @Override
    public String getPhoneListByUserId(Long userId, AppService appService) {
        String phone = null;
        if (appService instanceof JkzjAppService) {
            phone = ((JkzjAppService) appService).getPhoneListByUserId(userId);
        }
        return phone;
    }

    @Override
    public List<Map<String, Long>> getUserIdByPhone(Collection<String> phone, AppService appService) {
        List<Map<String, Long>> mapList = Lists.newArrayList();
        if (appService instanceof JkzjAppService) {
            mapList = ((JkzjAppService) appService).getUserIdByPhone(phone);
        }
        return mapList;
    }
}
