/*
 * REST endpoints under /business for message titles and business template records, plus a cache
 * reload. Template queries turn a loosely typed map body into string filter values and paging
 * numbers, with defaults, before calling SmsMsgAdminService. Add, update and delete forward their
 * bodies to the same service. Only reloadCache goes through MsgService instead. The controller
 * keeps no state besides the two injected services and the paging defaults.
 */
package com.jalvivia.msg.controller.admin;

import com.jalvivia.exception.common.ApplicationException;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.base.MsgService;
import com.jalvivia.msg.entity.SmsMsgTemplateInfo;
import com.jalvivia.msg.entity.SmsMsgTitleInfo;
import com.jalvivia.msg.response.ApiResponse;
import com.jalvivia.msg.response.DataApiResponse;
import com.jalvivia.msg.service.admin.SmsMsgAdminService;
import com.jalvivia.msg.utils.Paged;
import com.jalvivia.msg.vo.AddBusinessTemplateInfoVo;
import com.jalvivia.msg.vo.BusinessTemplateInfoVo;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/business")
public class MsgAdminBusinessController {
    private static Log LOGGER = LogFactory.getLog(MsgAdminBusinessController.class);
    /**
     * If the request omits pageSize or currentPage, the query returns page 1 with 10 rows.
     */
    private static final Integer DEFAULT_PAGE_SIZE = 10;
    private static final Integer DEFAULT_CURRENT_PAGE = 1;
    @Autowired
    private SmsMsgAdminService smsMsgAdminService;
    @Autowired
    private MsgService msgService;

    @RequestMapping(value = "/getTitleList", method = RequestMethod.POST)
    public DataApiResponse<List<SmsMsgTitleInfo>> getTitleList() {
        return new DataApiResponse<>(smsMsgAdminService.getTitleList());
    }

    @RequestMapping(value = "/getAllBusinessTemplateInfo", method = RequestMethod.POST)
    public DataApiResponse<Paged<List<SmsMsgTemplateInfo>>> getAllBusinessTemplateInfo(@RequestBody @NotNull(message = "参数不能为空") Map<String, Object> param) {
        // Every optional field is read as a string, and an absent key or a null value becomes "".
        // Downstream filters therefore see empty strings instead of null for criteria that were
        // not supplied.
        String businessTypeId = Optional.ofNullable(param.get("businessTypeId")).orElse("").toString();
        String appId = Optional.ofNullable(param.get("appId")).orElse("").toString();
        String startTime = Optional.ofNullable(param.get("startTime")).orElse("").toString();
        String endTime = Optional.ofNullable(param.get("endTime")).orElse("").toString();
        String sendFlag = Optional.ofNullable(param.get("sendFlag")).orElse("").toString();
        String bizFunctionId = Optional.ofNullable(param.get("bizFunctionId")).orElse("").toString();
        String servicerCode = Optional.ofNullable(param.get("servicerCode")).orElse("").toString();
        String msgType = Optional.ofNullable(param.get("msgType")).orElse("").toString();
        String pageSizeStr = Optional.ofNullable(param.get("pageSize")).orElse("").toString();
        String currentPageStr = Optional.ofNullable(param.get("currentPage")).orElse("").toString();
        // businessTypeId and appId are the only required fields, and they are checked before any
        // numeric parsing happens.
        if (businessTypeId.isEmpty() || appId.isEmpty()) {
            throw new IllegalArgumentException("业务参数不完整");
        }

        // businessTypeId is not put in this map; it goes to the service separately as a Long.
        // appId is stored as its string form.
        Map<String, Object> params = Maps.newHashMap();
        params.put("appId", appId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("sendFlag", sendFlag);
        params.put("bizFunctionId", bizFunctionId);
        params.put("servicerCode", servicerCode);
        params.put("msgType", msgType);

        Integer pageSize = DEFAULT_PAGE_SIZE;
        Integer currentPage = DEFAULT_CURRENT_PAGE;
        // For example, the body {"pageSize": 20} with no currentPage gives pageSize 20 and
        // currentPage 1. A non-numeric pageSize or currentPage throws NumberFormatException.
        if (!pageSizeStr.isEmpty()) {
            pageSize = Integer.valueOf(pageSizeStr);
        }

        if (!currentPageStr.isEmpty()) {
            currentPage = Integer.valueOf(currentPageStr);
        }
        // businessTypeId must be numeric, because Long.valueOf is applied here, after the
        // emptiness check.
        return new DataApiResponse<>(smsMsgAdminService.getTemplateInfo(Long.valueOf(businessTypeId), params, pageSize, currentPage));
    }

    @RequestMapping(value = "/deleteBusinessTemplateInfo", method = RequestMethod.POST)
    public DataApiResponse deleteBusinessTemplateInfo(@RequestBody(required = false) Map<String, List<Long>> params) {
        // A body without businessRefIdList is turned into an empty list, so the service is still
        // called.
        Optional<List<Long>> optional = Optional.ofNullable(params.get("businessRefIdList"));

        List<Long> businessRefIdList = Lists.newArrayList();
        if (optional.isPresent()) {
            businessRefIdList = optional.get();
        }


        // The count returned by the service is sent back unchanged as the response data.
        Integer count = smsMsgAdminService.deleteBusinessTemplateInfo(businessRefIdList);
        return new DataApiResponse<>(count);
    }

    @RequestMapping(value = "/addBusinessTemplateInfo", method = RequestMethod.POST)
    public ApiResponse addBusinessTemplateInfo(@RequestBody @Valid AddBusinessTemplateInfoVo addBusinessTemplateInfoVo) {
        // @Valid makes AddBusinessTemplateInfoVo pass bean validation before the service call.
        smsMsgAdminService.addBusinessTemplateInfo(addBusinessTemplateInfoVo);
        return new ApiResponse<>();
    }

    @RequestMapping(value = "/updateBusinessTemplateInfo", method = RequestMethod.POST)
    public ApiResponse updateBusinessTemplateInfo(@RequestBody BusinessTemplateInfoVo businessTemplateInfoVo) {
        // Unlike the add endpoint, this body has no @Valid, so no bean validation runs before the
        // service receives it.
        smsMsgAdminService.updateBusinessTemplateInfo(businessTemplateInfoVo);
        return new ApiResponse<>();
    }

    @RequestMapping(value = "/getSmsMsgTemplateInfoByAppId")
    public DataApiResponse<List<SmsMsgTemplateInfo>> getSmsMsgTemplateInfoByAppId(@RequestBody @NotNull(message = "参数不能为空") Map<String, Object> params) {
        // Both appId and msgType are required. Missing values fail with ApplicationException,
        // while non-numeric ones fail in Long.valueOf or Integer.valueOf.
        String appIdStr = Optional.ofNullable(params.get("appId")).orElse("").toString();
        String msgTypeStr = Optional.ofNullable(params.get("msgType")).orElse("").toString();
        if (StringUtils.isEmpty(appIdStr) || StringUtils.isEmpty(msgTypeStr)) {
            throw new ApplicationException("参数有误");
        }
        Long appId = Long.valueOf(appIdStr);
        Integer msgType = Integer.valueOf(msgTypeStr);
        return new DataApiResponse<>(smsMsgAdminService.getSmsMsgTemplateInfoByAppId(appId, msgType));
    }

    /**
     * 刷新缓存
     *
     * @return
     */
    @RequestMapping(value = "/reloadCache", method = RequestMethod.POST)
    public ApiResponse reloadCache() {
        // Reloading goes through MsgService rather than SmsMsgAdminService.
        msgService.loadCache();
        return new ApiResponse<>();
    }
}
