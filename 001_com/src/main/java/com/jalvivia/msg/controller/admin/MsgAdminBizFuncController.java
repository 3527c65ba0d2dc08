/*
 * REST endpoints under /bizFunc for listing, deleting and creating business functions. Listing and
 * deletion go straight to AdminBizFunctionService. Creation first binds the body to BizFunctionVo
 * and loads the owning app through AppInfoDao. It then has the service build a bizCode from app
 * and business data, checks that no function already uses that code, and saves. The controller
 * holds only the injected service and DAO.
 */
package com.jalvivia.msg.controller.admin;

import com.alibaba.fastjson.JSONObject;
import com.jalvivia.exception.common.ApplicationException;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.dao.AppInfoDao;
import com.jalvivia.msg.entity.AppInfo;
import com.jalvivia.msg.entity.BizFuncFullInfo;
import com.jalvivia.msg.entity.BizFunction;
import com.jalvivia.msg.response.DataApiResponse;
import com.jalvivia.msg.service.admin.AdminBizFunctionService;
import com.jalvivia.msg.vo.BizFunctionVo;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/bizFunc")
public class MsgAdminBizFuncController {

    private static Log LOGGER = LogFactory.getLog(MsgAdminBizFuncController.class);



    @Autowired
    private AdminBizFunctionService adminBizFunctionService;
    @Autowired
    private AppInfoDao appInfoDao;

    /**
     * 获取业务功能列表
     *
     * @param param
     * @return
     */
    @RequestMapping(value = "/getBizFuncList", method = RequestMethod.POST)
    public DataApiResponse getBizFuncList(@RequestBody Map<String, Object> param) {
        List<BizFuncFullInfo> bizFuncFullInfos;
        // The presence of the appId key, not its value, decides between the filtered and the
        // unfiltered listing. A present key with a non-numeric value fails in Integer.valueOf.
        if (param.containsKey("appId")) {
            Integer appId = Integer.valueOf(param.get("appId").toString());
            bizFuncFullInfos = adminBizFunctionService.getBizFuncList(appId);
        } else {
            bizFuncFullInfos = adminBizFunctionService.getBizFuncList();
        }

        return new DataApiResponse<>(bizFuncFullInfos);


    }

    /**
     * 删除业务功能
     *
     * @param param
     * @return
     */
    @RequestMapping(value = "/delBizFunc", method = RequestMethod.POST)
    public DataApiResponse delBizFunc(@RequestBody @NotNull(message = "参数不能为空") Map<String, Object> param) {
        int bizId = 0;
        if (param.containsKey("bizId")) {
            // bizId must arrive as a JSON string such as "42", because the value is cast to String
            // before parsing. A JSON number is not a String here, so the cast throws
            // ClassCastException.
            bizId = Integer.valueOf((String) param.get("bizId"));
            // When the service reports false, the caller gets the same parameter-validation error
            // as for a missing bizId, so the two cases cannot be told apart from the response.
            if (adminBizFunctionService.deleteBizFunc(bizId)) {
                return new DataApiResponse<>();
            }else{
                throw new IllegalArgumentException("参数验证失败");
            }
        }else{
            throw new IllegalArgumentException("参数验证失败");
        }
    }

    /**
     * 添加业务功能
     *
     * @param param
     * @return
     */

    @RequestMapping(value = "/newBizFunc", method = RequestMethod.POST)
    public DataApiResponse newBizFunc(@RequestBody @NotNull(message = "参数不能为空") Map<String, Object> param) {
        // Serialising the map and parsing it back lets fastjson bind it to BizFunctionVo. Keys
        // must match the VO's property names or their values are not carried over.
        BizFunctionVo bizFunction = JSONObject.parseObject(JSONObject.toJSONString(param),BizFunctionVo.class);
        if(!Objects.isNull(bizFunction.getAppId())&&!Objects.isNull(bizFunction.getBizName())){
            // Only the first AppInfo for the appId is used. If the DAO returns an empty list,
            // get(0) throws IndexOutOfBoundsException before anything is saved.
            AppInfo appInfo = appInfoDao.getByAppId(bizFunction.getAppId().longValue()).get(0);
            // The code is derived from the app's name, the requested business name and the app's
            // business type id. Two requests with the same three inputs therefore produce the same
            // code.
            String bizCode = adminBizFunctionService.buildBizCode(appInfo.getAppName(),bizFunction.getBizName(),appInfo.getBusinessTypeId());
            BizFunction bizFunctionEntity = adminBizFunctionService.getBizFuncByBizCode(bizCode);
            // An existing function with the same code stops the request before save, so this path
            // never stores a duplicate bizCode.
            if(Objects.nonNull(bizFunctionEntity)){
                //说明当前生成的bizCode已经存在
                throw new ApplicationException("当前生成的bizCode"+"已经存在，请更换业务名称");
            }
            bizFunction.setBizCode(bizCode);
            // A missing descInfo is stored as an empty string rather than null.
            bizFunction.setDescInfo(Optional.ofNullable(bizFunction.getDescInfo()).orElse(""));
            adminBizFunctionService.save(bizFunction);
            return new DataApiResponse<>();
        }else{
            throw new IllegalArgumentException("参数验证失败");
        }

    }

    @RequestMapping(value = "/updateBizFunc", method = RequestMethod.POST)
    public DataApiResponse updateBizFunc(@RequestBody @NotNull(message = "参数不能为空") Map<String, Object> param) {
          return new DataApiResponse<>();
    }
}
