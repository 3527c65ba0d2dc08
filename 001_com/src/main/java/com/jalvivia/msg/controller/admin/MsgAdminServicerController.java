/*
 * REST endpoints under /servicer for listing and adding servicers, querying app-servicer links and
 * linking apps to a servicer. Each handler passes its body to SmsMsgAdminService and wraps the
 * result. No HTTP method is specified, so each path accepts any method.
 */
package com.jalvivia.msg.controller.admin;

import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.entity.Servicer;
import com.jalvivia.msg.response.ApiResponse;
import com.jalvivia.msg.response.DataApiResponse;
import com.jalvivia.msg.service.admin.SmsMsgAdminService;
import com.jalvivia.msg.vo.AppServicerRefVo;
import com.jalvivia.msg.vo.ServicerInfoVo;
import com.jalvivia.msg.vo.ServicerVo;

import java.util.List;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/servicer")
public class MsgAdminServicerController {
    private static Log LOGGER = LogFactory.getLog(MsgAdminServicerController.class);
    @Autowired
    private SmsMsgAdminService smsMsgAdminService;

    @RequestMapping(value = "/getAllServicer")
    public DataApiResponse<List<Servicer>> getAllServicer() {
        return new DataApiResponse<>(smsMsgAdminService.getAllServicer());
    }

    @RequestMapping(value = "/addServicer")
    public ApiResponse addServicer(@RequestBody @Valid ServicerVo servicerVo) {
        // @Valid means ServicerVo must pass bean validation before it reaches the service.
        smsMsgAdminService.addServicer(servicerVo);
        return new ApiResponse();
    }

    @RequestMapping(value = "/getListByServicer")
    public DataApiResponse<List<AppServicerRefVo>> getListByServicer(@RequestBody(required = false) ServicerInfoVo servicerInfoVo) {
        // The body is optional, so servicerInfoVo can be null when it is handed to the service.
        return new DataApiResponse<>(smsMsgAdminService.getListByServicer(servicerInfoVo));
    }

    @RequestMapping(value = "/addAppServicerRef")
    public ApiResponse addAppServicerRefToServicer(@RequestBody @Valid ServicerInfoVo servicerInfoVo) {
        // This endpoint takes the same ServicerInfoVo type as the query above, but here it is
        // required and passes bean validation first.
        smsMsgAdminService.addAppServicerRefToServicer(servicerInfoVo);
        return new ApiResponse();
    }
}
