/*
 * Admin service for SMS settings: it builds the business-type tree, pages template bindings under
 * a chosen type, and creates or checks apps, service providers, channels and template bindings
 * through the injected DAOs. The tree is built recursively by getChildNodeInfo and addChildNodes,
 * one businessTypeDao query per node, with each node's apps attached. getTemplateInfo rebuilds
 * that tree below one type, flattens it to leaf ids with collectLeafTypeIds, and hands those ids
 * to buildSmsMsgTemplateInfo and the count query. Each template row is assembled field by field
 * from separate lookups of app, function, channel, message template and send rule. Apart from the
 * logger, the class keeps no state of its own.
 */
package com.jalvivia.msg.service.admin.impl;

import com.alibaba.fastjson.JSONObject;
import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.exception.common.ApplicationException;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.dao.AppInfoDao;
import com.jalvivia.msg.dao.AppServicerDao;
import com.jalvivia.msg.dao.AppServicerRefDao;
import com.jalvivia.msg.dao.BizFunctionDao;
import com.jalvivia.msg.dao.BusinessRefDao;
import com.jalvivia.msg.dao.BusinessTypeDao;
import com.jalvivia.msg.dao.MessageDao;
import com.jalvivia.msg.dao.MessageTemplateDao;
import com.jalvivia.msg.dao.SendRuleDao;
import com.jalvivia.msg.dao.ServicerDao;
import com.jalvivia.msg.entity.AppInfo;
import com.jalvivia.msg.entity.AppServicerRef;
import com.jalvivia.msg.entity.BizFunction;
import com.jalvivia.msg.entity.BusinessRef;
import com.jalvivia.msg.entity.BusinessType;
import com.jalvivia.msg.entity.MessageTemplate;
import com.jalvivia.msg.entity.Servicer;
import com.jalvivia.msg.entity.SmsMsgTemplateInfo;
import com.jalvivia.msg.entity.SmsMsgTitleInfo;
import com.jalvivia.msg.enums.BusinessTypeEnum;
import com.jalvivia.msg.enums.RuleStatusEnum;
import com.jalvivia.msg.enums.SmsTypeEnum;
import com.jalvivia.msg.service.admin.SmsMsgAdminService;
import com.jalvivia.msg.utils.CodeGeneratorUtils;
import com.jalvivia.msg.utils.Paged;
import com.jalvivia.msg.vo.AddBusinessTemplateInfoVo;
import com.jalvivia.msg.vo.AppInfoVo;
import com.jalvivia.msg.vo.AppServicerRefVo;
import com.jalvivia.msg.vo.BusinessTemplateInfoVo;
import com.jalvivia.msg.vo.RuleInfoVo;
import com.jalvivia.msg.vo.ServicerInfoVo;
import com.jalvivia.msg.vo.ServicerVo;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("smsMsgAdminService")
public class SmsMsgAdminServiceImpl implements SmsMsgAdminService {

    /**
     * Used only in getTemplateInfo, to log an unknown type id just before the exception is thrown.
     */
    private static Log LOGGER = LogFactory.getLog(SmsMsgAdminServiceImpl.class);

    @Autowired
    private BusinessTypeDao businessTypeDao;

    @Autowired
    private BusinessRefDao businessRefDao;

    @Autowired
    private AppInfoDao appInfoDao;

    @Autowired
    private BizFunctionDao bizFunctionDao;

    @Autowired
    private MessageTemplateDao messageTemplateDao;

    @Autowired
    private AppServicerDao appServicerDao;

    @Autowired
    private ServicerDao servicerDao;

    @Autowired
    private AppServicerRefDao appServicerRefDao;

    @Autowired
    private SendRuleDao sendRuleDao;

    @Autowired
    private MessageDao messageDao;

    @Override
    public List<SmsMsgTitleInfo> getTitleList() {
        List<SmsMsgTitleInfo> smsMsgTitleInfoAllList = new ArrayList<>();
        // Parent id 0 picks the top-level types; each root's whole subtree comes back as a
        // one-element list, so the result holds one tree per root, in DAO order.
        List<BusinessType> businessTypeList = businessTypeDao.getNodeInfoByParentId(0L);
        businessTypeList.forEach(businessType -> {
            smsMsgTitleInfoAllList.addAll(buildSmsMsgTitleInfo(businessType));
        });
        return smsMsgTitleInfoAllList;
    }

    /**
     * 查询短信模板信息
     */
    @Override
    public Paged<List<SmsMsgTemplateInfo>> getTemplateInfo(Long businessTypeId, Map<String, Object> params, Integer pageSize, Integer currentPage) {
        // Fails fast on an unknown id, so the tree build and paging below can assume a real node.
        BusinessType businessType = businessTypeDao.getBusinessTypeById(businessTypeId);
        if (null == businessType) {
            LOGGER.info("查无短信模板信息businessTypeId:" + businessTypeId);
            throw new RuntimeException("查无短信模板信息businessTypeId:" + businessTypeId);
        }
        List<Long> businessTypeList = Lists.newArrayList();
        // If the type has no children, its own node is a leaf, so the list holds just its own id;
        // for a root 1 with children 2 (child 4) and 3, the list becomes [4, 3], and 1 and 2 are
        // left out.
        List<SmsMsgTitleInfo> smsMsgTitleInfoList = buildSmsMsgTitleInfo(businessType);
        collectLeafTypeIds(smsMsgTitleInfoList, businessTypeList);
        List<SmsMsgTemplateInfo> smsMsgTemplateInfoList = buildSmsMsgTemplateInfo(businessTypeList, params, pageSize, currentPage);
        // The count uses the same leaf ids and params as the page query, so the total in Paged
        // matches the rows being paged, not just the rows on this page.
        return new Paged<>(businessRefDao.getAllCounts(businessTypeList, params), pageSize, currentPage, smsMsgTemplateInfoList);
    }

    /**
     * 新增app信息
     */
    @Override
    public void addAppInfo(AppInfoVo appInfoVo) {
        // The name must be unique; the check and the insert are two separate DAO calls.
        if (appInfoDao.existAppInfoByAppName(appInfoVo.getAppName())) {
            throw new RuntimeException(appInfoVo.getAppName() + "已存在");
        }
        // The sign is set to the app name, and buildSmsMsgTemplateInfo later shows this sign as
        // the app name of a template row.
        appInfoVo.setSign(appInfoVo.getAppName());
        // The app code is generated from the name by CodeGeneratorUtils.generatePinyinHeadCode, so
        // two names that give the same code are not told apart here.
        appInfoVo.setAppCode(CodeGeneratorUtils.generatePinyinHeadCode(appInfoVo.getAppName()));
        appInfoDao.addAppInfo(appInfoVo);
    }

    /**
     * 删除app信息
     */
    @Override
    public void deleteAppInfo(Long appInfoId) {
        // An unknown id raises a RuntimeException.
        if (!appInfoDao.existAppInfoByAppId(appInfoId)) {
            throw new RuntimeException("app不存在");
        }
    }

    /**
     * 获取app信息
     */
    @Override
    public List<AppInfo> getAppInfo(Long appInfoId) {
        List<AppInfo> appInfos = appInfoDao.getByAppId(appInfoId);
        // An empty or absent result gives null, not an empty list, so callers must check for null.
        if (CollectionUtils.isNotEmpty(appInfos)) {
            for (AppInfo info : appInfos) {
                // The business type id is turned to text and parsed as an int, so it must fit in
                // int range or parseInt throws; a null id leaves the name unset.
                Optional<String> optional = Optional.ofNullable(info.getBusinessTypeId()).map(String::valueOf);
                optional.ifPresent(s -> info.setBusinessTypeName(BusinessTypeEnum.getBusinessTypeName(Integer.parseInt(s))));
            }
            return appInfos;
        }
        return null;
    }

    /**
     * 删除短信模板信息
     */
    @Override
    public Integer deleteBusinessTemplateInfo(List<Long> businessRefIds) {
        return businessRefDao.deleteByBusinessRefId(businessRefIds);
    }

    /**
     * 新增短信模板信息
     *
     */
    @Override
    public void addBusinessTemplateInfo(AddBusinessTemplateInfoVo addBusinessTemplateInfoVo) {
        businessRefDao.addBusinessTemplateInfo(addBusinessTemplateInfoVo);
    }

    /**
     * 更新短信模板信息
     */
    @Override
    public void updateBusinessTemplateInfo(BusinessTemplateInfoVo businessTemplateInfoVo) {
        // The record is fetched only to confirm it still exists; the update itself is done by the
        // DAO from the vo.
        BusinessRef businessRef = businessRefDao.getByBusinessId(businessTemplateInfoVo.getId());
        if (null == businessRef) {
            throw new RuntimeException("当前businessRef模板信息不存在或已被删除");
        }
        businessRefDao.updateBusinessTemplateInfo(businessTemplateInfoVo);
    }


    /**
     * 获取服务商信息
     */
    @Override
    public List<Servicer> getAllServicer() {
        return servicerDao.queryAllServicer();
    }

    /**
     * 新增服务商
     */
    @Override
    public void addServicer(ServicerVo servicerVo) {
        // A taken name raises ApplicationException, unlike the RuntimeException used for apps.
        Servicer servicer = servicerDao.getByServicerName(servicerVo.getServicerName());
        if (null != servicer) {
            throw new ApplicationException("当前服务商名称已经存在，请更换!");
        }
        // The code is generated from the whole name by CodeGeneratorUtils.generatePinyinAllCode
        // before the insert.
        servicerVo.setServicerCode(CodeGeneratorUtils.generatePinyinAllCode(servicerVo.getServicerName()));
        servicerDao.addServicer(servicerVo);
    }

    /**
     * 查询通道信息
     */
    @Override
    public List<AppServicerRefVo> getListByServicer(ServicerInfoVo servicerInfoVo) {
        return appServicerRefDao.getListByServicer(servicerInfoVo);
    }

    /**
     * 新增通道信息
     */
    @Override
    public void addAppServicerRefToServicer(ServicerInfoVo servicerInfoVo) {
        // A fresh vo with only the channel name set is the lookup criterion, so the uniqueness
        // check passes nothing but the channel name to the DAO.
        ServicerInfoVo vo = new ServicerInfoVo();
        vo.setChannelName(servicerInfoVo.getChannelName());
        List list = appServicerRefDao.getListByServicer(vo);
        if (!list.isEmpty()) {
            throw new ApplicationException("当前通道名已经存在，请更换!");
        }
        AppServicerRefVo appServicerRefVo = new AppServicerRefVo();
        // BeanUtils.copyProperties copies the properties whose names and types match; the link
        // info is then stored as a fastjson string of smsMsgLinkInfo.
        BeanUtils.copyProperties(servicerInfoVo, appServicerRefVo);
        appServicerRefVo.setLinkInfo(JSONObject.toJSONString(servicerInfoVo.getSmsMsgLinkInfo()));
        appServicerRefDao.addAppServicerRefToServicer(appServicerRefVo);
    }

    /**
     * 获取短信类型信息
     */
    @Override
    public List<BusinessType> getAllBusinessType() {
        return businessTypeDao.getAllBusinessType();
    }

    @Override
    public List<SmsMsgTemplateInfo> getSmsMsgTemplateInfoByAppId(Long appId, Integer msgType) {
        // Type ids, offset and page size are passed as null, so this query is narrowed only by
        // appId and msgType and is not paged.
        Map<String, Object> params = Maps.newHashMap();
        params.put("appId", appId);
        params.put("msgType",msgType);
        List<SmsMsgTemplateInfo> smsMsgTemplateInfoList = Lists.newArrayList();
        List<BusinessRef> businessRefList = businessRefDao.getBusinessRefByIdList(null, params, null, null);
        // Each ref costs up to four extra DAO calls; any part not found leaves its fields null and
        // the row is still added.
        businessRefList.forEach(businessRef -> {
            SmsMsgTemplateInfo smsMsgTemplateInfo = new SmsMsgTemplateInfo();
            smsMsgTemplateInfo.setBusinessRefId(businessRef.getId());
            AppServicerRef appServicerRef = appServicerDao.getAppServicerRefById(businessRef.getAppServicerId());
            if (Objects.nonNull(appServicerRef)) {
                smsMsgTemplateInfo.setServiceName(appServicerRef.getServicerCode());
                smsMsgTemplateInfo.setChannelName(appServicerRef.getChannelName());
            }
            BizFunction bizFunction = bizFunctionDao.getBizFunctionById(businessRef.getBizFunctionId());
            if (Objects.nonNull(bizFunction)) {
                smsMsgTemplateInfo.setBizFunctionDesc(bizFunction.getBizName());
            }
            MessageTemplate messageTemplate = messageTemplateDao.getMessageTemplateById(businessRef.getMessageTemplateId());
            if (Objects.nonNull(messageTemplate)) {
                smsMsgTemplateInfo.setMessageTemplateDesc(messageTemplate.getContent());
            }
            // Only the rule lookup is skipped for a null id; the other lookups are made even when
            // their ids are null.
            if (Objects.nonNull(businessRef.getSendRuleId())) {
                RuleInfoVo ruleInfoVo = sendRuleDao.getRuleById(businessRef.getSendRuleId());
                if (Objects.nonNull(ruleInfoVo)) {
                    smsMsgTemplateInfo.setSendRuleName(ruleInfoVo.getSendRuleName());
                }
            }
            smsMsgTemplateInfoList.add(smsMsgTemplateInfo);
        });
        return smsMsgTemplateInfoList;
    }


    private List<SmsMsgTemplateInfo> buildSmsMsgTemplateInfo(List<Long> businessTypeIdList, Map<String, Object> params, Integer pageSize, Integer currentPage) {
        // Offset of the first row: pageSize 10 with currentPage 3 gives 10 * 2 = 20, and page 1
        // gives 0; a null pageSize or currentPage throws on unboxing.
        Integer startCount = pageSize * (currentPage - 1);
        List<SmsMsgTemplateInfo> smsMsgTemplateInfoList = Lists.newArrayList();
        List<BusinessRef> businessRefList = businessRefDao.getBusinessRefByIdList(businessTypeIdList, params, startCount, pageSize);
        businessRefList.forEach(businessRef -> {
            SmsMsgTemplateInfo smsMsgTemplateInfo = new SmsMsgTemplateInfo();
            List<AppInfo> appInfoList = appInfoDao.getByAppId(businessRef.getAppId());
            if (CollectionUtils.isNotEmpty(appInfoList)) {
                // Only the first app for the id is used, and its sign, not its appName, fills the
                // app name.
                AppInfo appInfo = appInfoList.get(0);
                smsMsgTemplateInfo.setAppName(appInfo.getSign());
                smsMsgTemplateInfo.setAppId(Long.valueOf(appInfo.getAppId()));
            }
            // A missing function, channel, template or rule leaves its fields null.
            BizFunction bizFunction = bizFunctionDao.getBizFunctionById(businessRef.getBizFunctionId());
            if (Objects.nonNull(bizFunction)) {
                smsMsgTemplateInfo.setBizFunctionDesc(bizFunction.getBizName());
                smsMsgTemplateInfo.setBizFunctionId(Long.valueOf(bizFunction.getBizId()));
            }
            AppServicerRef appServicerRef = appServicerDao.getAppServicerRefById(businessRef.getAppServicerId());
            if (Objects.nonNull(appServicerRef)) {
                smsMsgTemplateInfo.setServiceName(appServicerRef.getServicerCode());
                smsMsgTemplateInfo.setAppServicerId(Long.valueOf(appServicerRef.getAsRefId()));
                smsMsgTemplateInfo.setChannelName(appServicerRef.getChannelName());
            }
            MessageTemplate messageTemplate = messageTemplateDao.getMessageTemplateById(businessRef.getMessageTemplateId());
            if (Objects.nonNull(messageTemplate)) {
                smsMsgTemplateInfo.setMessageTemplateDesc(messageTemplate.getContent());
                smsMsgTemplateInfo.setMessageTemplateId(Long.valueOf(messageTemplate.getMsgTmpId()));
                // The raw template type and rule status codes are turned into display text through
                // SmsTypeEnum and RuleStatusEnum.
                smsMsgTemplateInfo.setMsgType(SmsTypeEnum.getMessageByCode(messageTemplate.getType()));
                smsMsgTemplateInfo.setSign(messageTemplate.getSign());
            }
            if (Objects.nonNull(businessRef.getSendRuleId())) {
                RuleInfoVo ruleInfoVo = sendRuleDao.getRuleById(businessRef.getSendRuleId());
                if (Objects.nonNull(ruleInfoVo)) {
                    smsMsgTemplateInfo.setSendRuleName(ruleInfoVo.getSendRuleName());
                    smsMsgTemplateInfo.setSendRuleId(ruleInfoVo.getRuleId());
                    smsMsgTemplateInfo.setRuleStatus(RuleStatusEnum.getDescByStatus(ruleInfoVo.getStatus()));
                    smsMsgTemplateInfo.setRuleRemark(ruleInfoVo.getRemark());
                }
            }
            // These fields come straight from the ref, so they are set even when every lookup
            // above found nothing.
            smsMsgTemplateInfo.setBusinessTypeId(businessRef.getBusinessTypeId());
            smsMsgTemplateInfo.setBusinessRefId(businessRef.getId());
            smsMsgTemplateInfo.setRank(businessRef.getRank());
            smsMsgTemplateInfo.setSendFlag(businessRef.getSendFlag());
            smsMsgTemplateInfo.setLastUpdateTime(businessRef.getUpdateTime());
            smsMsgTemplateInfoList.add(smsMsgTemplateInfo);
        });
        return smsMsgTemplateInfoList;
    }

    /**
     * Depth-first walk: a node with non-null children is only descended into, and only nodes whose
     * children is null add their key, in tree order.
     */
    private void collectLeafTypeIds(List<SmsMsgTitleInfo> smsMsgTitleInfoList, List<Long> businessTypeList) {
        smsMsgTitleInfoList.forEach(smsMsgTitleInfo -> {
            if (null != smsMsgTitleInfo.getChildren()) {
                collectLeafTypeIds(smsMsgTitleInfo.getChildren(), businessTypeList);
            } else {
                businessTypeList.add(smsMsgTitleInfo.getKey());
            }
        });
    }

    private List<SmsMsgTitleInfo> buildSmsMsgTitleInfo(BusinessType businessType) {
        // A new list is passed in, so the result always holds exactly one node: the given type
        // with its subtree.
        return getChildNodeInfo(businessType, Lists.newArrayList());
    }

    /**
     * Appends one node for the type to the list it is given and returns that same list, which lets
     * addChildNodes collect siblings into one list.
     */
    private List<SmsMsgTitleInfo> getChildNodeInfo(BusinessType businessType, List<SmsMsgTitleInfo> smsMsgTitleInfoList) {
        SmsMsgTitleInfo smsMsgTitleInfo = new SmsMsgTitleInfo();
        smsMsgTitleInfo.setTitle(businessType.getBusinessTypeName());
        smsMsgTitleInfo.setKey(businessType.getTypeId());
        smsMsgTitleInfo.setTitleCode(businessType.getBusinessTypeCode());
        // 绑定appInfo
        List<AppInfo> appInfoList = appInfoDao.getByBusinessTypeId(businessType.getTypeId());
        if (CollectionUtils.isNotEmpty(appInfoList)) {
            List<SmsMsgTitleInfo.AppInfoVo> appInfoVos = Lists.newArrayList();
            appInfoList.stream().forEach(appInfo -> {
                SmsMsgTitleInfo.AppInfoVo appInfoVo = new SmsMsgTitleInfo.AppInfoVo();
                appInfoVo.setAppId(Long.valueOf(appInfo.getAppId()));
                appInfoVo.setAppName(appInfo.getAppName());
                appInfoVos.add(appInfoVo);
            });
            smsMsgTitleInfo.setAppInfoVoList(appInfoVos);
        }
        // Children are filled in before the node is appended, so the returned node is already
        // complete.
        addChildNodes(businessType, smsMsgTitleInfo);
        smsMsgTitleInfoList.add(smsMsgTitleInfo);
        return smsMsgTitleInfoList;
    }

    /**
     * Every child node is appended to one shared list, and children is reset to that list on each
     * pass, so it ends up holding all children. When there are no children, children stays null,
     * and collectLeafTypeIds relies on that null to spot a leaf.
     */
    private void addChildNodes(BusinessType businessType, SmsMsgTitleInfo smsMsgTitleInfo) {
        // A new list per parent keeps siblings of different parents apart, even though
        // getChildNodeInfo appends to whatever list it receives.
        List<SmsMsgTitleInfo> smsMsgTitleInfoList = Lists.newArrayList();
        List<BusinessType> businessTypeList = businessTypeDao.getNodeInfoByParentId(businessType.getTypeId());
        businessTypeList.forEach(childType -> {
            smsMsgTitleInfo.setChildren(getChildNodeInfo(childType, smsMsgTitleInfoList));
        });
    }

}
