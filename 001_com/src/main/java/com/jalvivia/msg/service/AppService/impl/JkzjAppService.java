/*
 * JKZJ lookups backed by the remote UserIdTransformTelsService. One resolves a single user id to a
 * phone and throws on any problem. The other resolves phones to user-id maps and falls back to an
 * empty list. AppServiceImpl routes its two-argument calls to these overloads.
 */
package com.jalvivia.msg.service.AppService.impl;

import com.alibaba.fastjson.JSONObject;
import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.exception.common.ApplicationException;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.google.common.collect.Lists;
import com.fennomex.external.service.UserIdTransformTelsService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JkzjAppService extends AppServiceImpl {

    private static Log logger = LogFactory.getLog(JkzjAppService.class);

    @Autowired
    private UserIdTransformTelsService userIdTransformTelsService;

    public String getPhoneListByUserId(Long userId) {
        List<Long> userIds = Lists.newArrayList();
        userIds.add(userId);
        List<String> phones = Lists.newArrayList();
        try {
            phones = userIdTransformTelsService.userIdsToTels(userIds);
        } catch (Exception e) {
            logger.info("根据用户id:" + JSONObject.toJSONString(userIds) +"查询借款专家用户手机号失败", e);
            // Any remote failure is logged with the id and rethrown as an ApplicationException, so
            // callers see a single error type.
            throw new ApplicationException("查询借款专家motan服务异常，请稍后再试");
        }
        if (CollectionUtils.isEmpty(phones)) {
            logger.info("用户id:{}，查无手机号", JSONObject.toJSONString(userIds));
            // A null or empty result is an error rather than a null phone; when several phones
            // come back, only the first is returned.
            throw new ApplicationException("当前用户id查无手机号码，请更换查询条件");
        }
        return phones.get(0);
    }

    public List<Map<String, Long>> getUserIdByPhone(Collection<String> phone) {
        List<Map<String, Long>> mapList = Lists.newArrayList();
        try {
            // The collection is copied into an ArrayList for the remote call, and a null reply
            // becomes an empty list.
            mapList = userIdTransformTelsService.telsToUserids(new ArrayList<>(phone));
            if (Objects.isNull(mapList)) {
                mapList = Lists.newArrayList();
            }
        } catch (Exception e) {
            // Failures are logged and not rethrown; the method then returns the empty list it
            // started with.
            logger.info("调用借款专家服务报错", e);
        }
        return mapList;
    }
}
