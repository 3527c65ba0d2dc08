/*
 * Serves SMS sending statistics, plus the app, business-function and SMS-servicer lists used as
 * filters for them. querySmsMsgStatistic turns paging input into a row offset and expands an appId
 * into that app's business codes. It then asks MessageDao for a total and one page of rows.
 * packInfo merges those rows per business code and servicer pair and fills in names from the app
 * list, the servicer list and MsgService's business config. queryAllAppInfos is both a public
 * lookup and the app-name source for packInfo.
 */
package com.jalvivia.msg.service.facade;

import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.base.MsgService;
import com.jalvivia.msg.dao.AppInfoDao;
import com.jalvivia.msg.dao.BizFunctionDao;
import com.jalvivia.msg.dao.MessageDao;
import com.jalvivia.msg.dao.ServicerDao;
import com.jalvivia.msg.entity.AppInfo;
import com.jalvivia.msg.entity.BizFunction;
import com.jalvivia.msg.entity.BusinessRefInfo;
import com.jalvivia.msg.entity.Servicer;
import com.jalvivia.msg.entity.SmsMsgStatistic;
import com.jalvivia.msg.enums.MsgStatusEnum;
import com.jalvivia.msg.ro.AppInfoRO;
import com.jalvivia.msg.ro.BizFunctionRO;
import com.jalvivia.msg.ro.ServicerRO;
import com.jalvivia.msg.ro.SmsMsgStatisticRO;
import com.jalvivia.msg.ro.SmsMsgStatisticRequestRO;
import com.jalvivia.msg.sms.SmsMsgManagerService;
import com.jalvivia.msg.utils.Paged;
import com.jalvivia.msg.utils.Result;
import com.jalvivia.msg.utils.Results;
import com.jalvivia.msg.utils.StateCode;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 短信消息统计
 */
@Service("smsMsgManagerService")
public class SmsMsgManagerServiceImpl implements SmsMsgManagerService {

    private static Log LOGGER = LogFactory.getLog(SmsMsgManagerServiceImpl.class);

    @Resource(name = "msgService")
    private MsgService msgService;
    @Autowired
    private AppInfoDao appInfoDao;
    @Autowired
    private BizFunctionDao bizFunctionDao;
    @Autowired
    private ServicerDao servicerDao;
    @Autowired
    private MessageDao messageDao;

    /**
     * Returns success with null data when the page is empty, and a Paged of merged statistics
     * otherwise.
     */
    @Override
    public Result<Paged<List<SmsMsgStatisticRO>>> querySmsMsgStatistic(SmsMsgStatisticRequestRO requestRO) {
        if (null == requestRO) {
            LOGGER.info("querySmsMsgStatistic requestRO can not be null");
            return Results.newFailedResult(StateCode.PARAMETER_LACK);
        }
        //分页
        Integer start = null;
        // An offset is computed only when both page fields are set; e.g. page 3 with size 20 gives
        // start 40. Otherwise start stays null and is passed to the DAO as null.
        if (null != requestRO.getCurrentPage() && null != requestRO.getPageSize()) {
            start = (requestRO.getCurrentPage() - 1) * requestRO.getPageSize();
        }
        //查询条件-业务编码
        List<String> bizCodes = Lists.newArrayList();
        // An appId is expanded by loading every business function and keeping those whose appId
        // matches, in memory. When bizCode is given, appId is ignored and the list holds just that
        // code. With neither, the list stays empty.
        if (null != requestRO.getAppId() && null == requestRO.getBizCode()) {
            List<BizFunction> bizFunctions = bizFunctionDao.queryAllBizFunction();
            for (BizFunction bizFunction : bizFunctions) {
                if (bizFunction.getAppId().equals(requestRO.getAppId())) {
                    bizCodes.add(bizFunction.getBizCode());
                }
            }
        }
        if (null != requestRO.getBizCode()) {
            bizCodes.add(requestRO.getBizCode());
        }
        //查询数据
        Integer total = messageDao.countSmsMsgStatistic(bizCodes, requestRO.getServicerCode(), requestRO.getStartTime(), requestRO.getEndTime());
        List<SmsMsgStatistic> smsMsgStatistics = messageDao.querySmsMsgStatistic(bizCodes, requestRO.getServicerCode(), requestRO.getStartTime(), requestRO.getEndTime(), start, requestRO.getPageSize());
        // An empty page gives a success with null data rather than a Paged, so the caller gets no
        // total in that case.
        if (CollectionUtils.isEmpty(smsMsgStatistics)) {
            return Results.newSuccessResult(null);
        }
        List<SmsMsgStatisticRO> result = packInfo(smsMsgStatistics);
        Paged<List<SmsMsgStatisticRO>> paged = new Paged<List<SmsMsgStatisticRO>>(total, requestRO.getPageSize(), requestRO.getCurrentPage(), result);
        return Results.newSuccessResult(paged);
    }

    /**
     * Merges DAO rows that share a business code and servicer into one SmsMsgStatisticRO with
     * totals, success count and success ratio.
     */
    private List<SmsMsgStatisticRO> packInfo(List<SmsMsgStatistic> smsMsgStatistics) {
        //获取所有应用，方便填充值
        List<AppInfoRO> apps = queryAllAppInfos().getData();
        Map<Integer, AppInfoRO> appMap = Maps.newHashMap();
        // A null app list from queryAllAppInfos is handled as empty, so app names then stay null.
        for (AppInfoRO infoRO : null == apps ? Lists.<AppInfoRO>newArrayList() : apps) {
            appMap.put(infoRO.getAppId(), infoRO);
        }
        //获取所有短信供应商
        List<Servicer> servicers = servicerDao.queryAllServicer();
        Map<String, Servicer> servicerMap = Maps.newHashMap();
        for (Servicer servicer : servicers) {
            servicerMap.put(servicer.getServicerCode(), servicer);
        }
        List<SmsMsgStatisticRO> result = Lists.newArrayList();
        ArrayListMultimap<String, SmsMsgStatistic> arrayListMultimap = ArrayListMultimap.create();
        for (SmsMsgStatistic statistic : smsMsgStatistics) {
            // Rows are grouped under bizCode and servicerCode joined by "_", e.g. "B1_S1". Rows
            // for the same pair but different statuses land in one group.
            String key = StringUtils.join(new String[]{statistic.getBizCode(), statistic.getServicerCode()}, "_");
            arrayListMultimap.put(key, statistic);
        }
        for (String key : arrayListMultimap.keySet()) {
            List<SmsMsgStatistic> subSmsMsgStatistics = arrayListMultimap.get(key);
            // Every row in a group has the same pair, so the first row supplies the codes.
            String bizCode = subSmsMsgStatistics.get(0).getBizCode();
            String servicerCode = subSmsMsgStatistics.get(0).getServicerCode();
            SmsMsgStatisticRO statisticRO = new SmsMsgStatisticRO();
            //获取业务配置信息
            BusinessRefInfo configInfo = msgService.getMessageConfigInfoByBizCode(bizCode);
            if (Objects.isNull(configInfo)) {
                continue;
            }
            // The app id from the config is turned into an int through its string form.
            statisticRO.setAppId(Integer.parseInt(String.valueOf(configInfo.getAppId())));
            statisticRO.setAppName(appMap.containsKey(statisticRO.getAppId()) ? appMap.get(statisticRO.getAppId()).getAppName() : null);
            statisticRO.setBizCode(configInfo.getBizCode());
            statisticRO.setBizName(configInfo.getBizName());
            statisticRO.setServicerCode(servicerCode);
            statisticRO.setServicerName(servicerMap.containsKey(servicerCode) ? servicerMap.get(servicerCode).getServicerName() : null);
            Integer totalNum = 0;
            Integer successNum = 0;
            Double successPercent = 0.0;
            // totalNum adds up num over every status, while successNum adds up only rows whose
            // status equals the SUCCESS code. E.g. a SUCCESS row of 8 and another status row of 2
            // give total 10, success 8 and a ratio of 0.8.
            for (SmsMsgStatistic statistic : subSmsMsgStatistics) {
                totalNum = totalNum + statistic.getNum();
                if (statistic.getStatus().equals(MsgStatusEnum.SUCCESS.getCode())) {
                    successNum = successNum + statistic.getNum();
                }
            }
            statisticRO.setTotalNum(totalNum);
            statisticRO.setSuccessNum(successNum);
            if (null != totalNum) {
                successPercent = Double.valueOf(successNum) / Double.valueOf(totalNum);
            }
            statisticRO.setSuccessPercent(successPercent);
            result.add(statisticRO);
        }
        return result;
    }

    /**
     * Copies only id and name of each app. When the DAO gives nothing, the result is a success
     * with null data rather than an empty list.
     */
    public Result<List<AppInfoRO>> queryAllAppInfos() {
        List<AppInfo> allAppInfos = appInfoDao.queryAllAppInfos();
        if (CollectionUtils.isEmpty(allAppInfos)) {
            return Results.newSuccessResult(null);
        }
        List<AppInfoRO> appInfoROs = Lists.newArrayList();
        for (AppInfo appInfo : allAppInfos) {
            AppInfoRO appInfoRO = new AppInfoRO();
            appInfoRO.setAppId(appInfo.getAppId());
            appInfoRO.setAppName(appInfo.getAppName());
            appInfoROs.add(appInfoRO);
        }
        return Results.newSuccessResult(appInfoROs);
    }

    /**
     * A null appId keeps every business function. Otherwise only those with an equal appId are
     * mapped to code and name.
     */
    public Result<List<BizFunctionRO>> queryBizFunctionsByAppId(Integer appId) {
        List<BizFunction> bizFunctions = bizFunctionDao.queryAllBizFunction();
        if (CollectionUtils.isEmpty(bizFunctions)) {
            return Results.newSuccessResult(null);
        }
        List<BizFunctionRO> result = Lists.newArrayList();
        for (int i = 0; i < bizFunctions.size(); i++) {
            BizFunction bizFunction = bizFunctions.get(i);
            if (null != appId && !bizFunction.getAppId().equals(appId)) {
                // Removing shifts the next element into index i, so i is stepped back to test that
                // element instead of skipping it.
                bizFunctions.remove(i);
                i--;
            }
        }
        for (BizFunction bizFunction : bizFunctions) {
            BizFunctionRO bizFunctionRO = new BizFunctionRO();
            bizFunctionRO.setBizCode(bizFunction.getBizCode());
            bizFunctionRO.setBizName(bizFunction.getBizName());
            result.add(bizFunctionRO);
        }
        return Results.newSuccessResult(result);
    }

    /**
     * Maps each servicer's id, code and name. When the DAO gives nothing, the result is a success
     * with null data.
     */
    public Result<List<ServicerRO>> queryAllSmsServicers() {
        List<Servicer> servicers = servicerDao.queryAllServicer();
        if (CollectionUtils.isEmpty(servicers)) {
            return Results.newSuccessResult(null);
        }
        List<ServicerRO> servicerROs = Lists.newArrayList();
        for (Servicer servicer : servicers) {
            ServicerRO servicerRO = new ServicerRO();
            servicerRO.setServicerId(servicer.getServicerId());
            servicerRO.setServicerCode(servicer.getServicerCode());
            servicerRO.setServicerName(servicer.getServicerName());
            servicerROs.add(servicerRO);
        }
        return Results.newSuccessResult(servicerROs);
    }
}
