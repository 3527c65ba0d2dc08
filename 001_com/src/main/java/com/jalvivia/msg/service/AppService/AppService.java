/*
 * Contract for translating between user ids and phone numbers per app; each method takes the
 * AppService implementation that should perform the lookup.
 */
package com.jalvivia.msg.service.AppService;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface AppService {

    /**
     * 通过userId查询手机号
     * @param userId
     * @return
     */
    String getPhoneListByUserId(Long userId, AppService appService);

    /**
     * 通过手机号查询userId
     * @param phone
     * @return
     */
    List<Map<String, Long>> getUserIdByPhone(Collection<String> phone, AppService appService);
}
