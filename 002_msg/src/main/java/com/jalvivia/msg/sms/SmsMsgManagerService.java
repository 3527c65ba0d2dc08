package com.jalvivia.msg.sms;

import com.jalvivia.msg.ro.AppInfoRO;
import com.jalvivia.msg.ro.BizFunctionRO;
import com.jalvivia.msg.ro.ServicerRO;
import com.jalvivia.msg.ro.SmsMsgStatisticRO;
import com.jalvivia.msg.ro.SmsMsgStatisticRequestRO;
import com.jalvivia.msg.utils.Paged;
import com.jalvivia.msg.utils.Result;

import java.util.List;

/**
 * SMS statistics, and the apps, business functions and servicers its query filters on.
 */
public interface SmsMsgManagerService {

    /**
     * 短信发送统计
     */
    public Result<Paged<List<SmsMsgStatisticRO>>> querySmsMsgStatistic(SmsMsgStatisticRequestRO requestRO);

    public Result<List<AppInfoRO>> queryAllAppInfos();

    /**
     * A null appId gives the functions of every app.
     */
    public Result<List<BizFunctionRO>> queryBizFunctionsByAppId(Integer appId);

    public Result<List<ServicerRO>> queryAllSmsServicers();
}
