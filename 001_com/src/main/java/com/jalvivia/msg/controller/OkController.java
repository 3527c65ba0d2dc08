/*
 * Offers a liveness endpoint that returns a fixed string, plus two SMS endpoints that each build
 * one send request with a fixed business code. Both SMS endpoints pass that request to
 * SmsMsgService.send and return its Result unchanged. The first takes the phone from the "mobile"
 * request parameter and fills the VERIFY_CODE template variable with a fixed value. The second
 * uses a fixed phone and supplies no template values.
 */
package com.jalvivia.msg.controller;

import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.ro.SingleSmsSendRequestRO;
import com.jalvivia.msg.sms.SmsMsgService;
import com.jalvivia.msg.utils.Result;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class OkController {
	private static Log LOGGER = LogFactory.getLog(OkController.class);

	@ResponseBody
	@RequestMapping("/ok")
	public String ok(){
		return "message service ok";
	}
	
	@Autowired
	private SmsMsgService smsMsgService;

	@ResponseBody
    @RequestMapping("/sms/test")
    public Result<Boolean> smsTest(@RequestParam Map<String,String> paramMap){
        // The map is sent as the request's replacement parameters, keyed by template variable
        // name; only VERIFY_CODE is filled.
        Map<String,String> params = new HashMap<String, String>();
        params.put("VERIFY_CODE","138901");
        SingleSmsSendRequestRO  singleSmsSendRequestRO = new SingleSmsSendRequestRO();
        singleSmsSendRequestRO.setBizCode("XJDR_NEW_0018");
        // A request without a "mobile" parameter yields a null phone, which is passed through
        // unchecked.
        singleSmsSendRequestRO.setPhone(paramMap.get("mobile"));
        singleSmsSendRequestRO.setReplaceParam(params);
        return smsMsgService.send(singleSmsSendRequestRO);
    }

    @ResponseBody
    @RequestMapping("/sms/test1")
    public Result<Boolean> smsTest1(){
        Map<String,String> params = new HashMap<String, String>();
        SingleSmsSendRequestRO  singleSmsSendRequestRO = new SingleSmsSendRequestRO();
        singleSmsSendRequestRO.setBizCode("XJD_XJDR_DHSTYX");
        singleSmsSendRequestRO.setPhone("13800000000");
        // An empty map, not null, is sent, so the request carries no replacement values at all.
        singleSmsSendRequestRO.setReplaceParam(params);
        return smsMsgService.send(singleSmsSendRequestRO);
    }
}
