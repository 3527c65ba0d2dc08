/*
 * REST endpoints under /appInfo for adding and querying app records and listing business types,
 * each handing the request body to the injected SmsMsgAdminService and wrapping the result in
 * ApiResponse or DataApiResponse. The handlers share only that service and keep no state between
 * requests. getAppInfo also changes the shape of its payload with the number of records found, so
 * callers must accept either a single object or a list.
 */
package com.jalvivia.msg.controller.admin;

import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.entity.AppInfo;
import com.jalvivia.msg.entity.BusinessType;
import com.jalvivia.msg.response.ApiResponse;
import com.jalvivia.msg.response.DataApiResponse;
import com.jalvivia.msg.service.admin.SmsMsgAdminService;
import com.jalvivia.msg.vo.AppInfoVo;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/appInfo")
public class MsgAdminAppController {
    private static Log LOGGER = LogFactory.getLog(MsgAdminAppController.class);
    @Autowired
    private SmsMsgAdminService smsMsgAdminService;

    @RequestMapping(value = "/addAppInfo", method = RequestMethod.POST)
    public ApiResponse addAppInfo(@RequestBody @Valid AppInfoVo appInfoVo) {
        // Because of @Valid, bean validation on AppInfoVo runs before this line, so only a body
        // that meets its constraints reaches the service.
        smsMsgAdminService.addAppInfo(appInfoVo);
        return new ApiResponse<>();
    }

    @Deprecated
    @RequestMapping(value = "/deleteAppInfo", method = RequestMethod.POST)
    public ApiResponse deleteAppInfo(@RequestBody String appInfoId) {
        if (StringUtils.isEmpty(appInfoId)) {
            throw new IllegalArgumentException("appInfoId为空");
        }
        return new ApiResponse<>();
    }

    @RequestMapping(value = "/getAppInfo", method = RequestMethod.POST)
    public DataApiResponse getAppInfo(@RequestBody(required = false) Map<String, Object> param) {
        // appId stays null when the body is absent, empty or has no appId entry, and that null is
        // passed on to the service as is.
        Long appId = null;
        if (null != param && !param.isEmpty()) {
            // The value goes through toString and then Long.valueOf, so a JSON number 12 and a
            // JSON string "12" both give 12L. A non-numeric value such as "abc" throws
            // NumberFormatException.
            Optional<Long> optional = Optional.ofNullable(param.get("appId")).map(Object::toString).map(Long::valueOf);
            if (optional.isPresent()) {
                appId = optional.get();
            }
        }

        List<AppInfo> appInfoList = smsMsgAdminService.getAppInfo(appId);
        // Exactly one match is unwrapped to the bare AppInfo object. Zero or several matches are
        // returned as a list, so one query can produce an object or an array depending on the
        // data.
        if (CollectionUtils.isNotEmpty(appInfoList) && appInfoList.size() == 1) {
            //单条结果直接返回对象
            return new DataApiResponse<>(appInfoList.get(0));
        }
        return new DataApiResponse<>(appInfoList);
    }

    @Deprecated
    @RequestMapping(value = "/updateAppInfo", method = RequestMethod.POST)
    public ApiResponse updateAppInfo(@RequestBody String appInfoId) {
        return new ApiResponse<>();
    }

    @RequestMapping(value = "/getAllBusinessType", method = RequestMethod.POST)
    public DataApiResponse<List<AppInfoVo>> getAllBusinessType() {
        List<BusinessType> businessTypeList = smsMsgAdminService.getAllBusinessType();
        List<AppInfoVo> appInfoVoList = Lists.newArrayList();
        // Each BusinessType becomes an AppInfoVo with only the business type id and name set, and
        // the list keeps the service's order.
        businessTypeList.forEach(businessType -> {
            AppInfoVo appInfoVo = new AppInfoVo();
            appInfoVo.setBusinessTypeId(businessType.getTypeId());
            appInfoVo.setBusinessTypeName(businessType.getBusinessTypeName());
            appInfoVoList.add(appInfoVo);
        });
        return new DataApiResponse<>(appInfoVoList);
    }
}
