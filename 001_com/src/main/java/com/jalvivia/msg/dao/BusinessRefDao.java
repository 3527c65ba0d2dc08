package com.jalvivia.msg.dao;

import com.jalvivia.msg.entity.BusinessRef;
import com.jalvivia.msg.entity.BusinessRefInfo;
import com.jalvivia.msg.vo.AddBusinessTemplateInfoVo;
import com.jalvivia.msg.vo.BusinessTemplateInfoVo;

import java.util.List;
import java.util.Map;

public interface BusinessRefDao {

    /**
     * Takes the same idList and params as getAllCounts, so a page and its total can be built from
     * one filter.
     */
    List<BusinessRef> getBusinessRefByIdList(List<Long> idList, Map<String, Object> params, Integer pageStart, Integer pageSize);

    Integer getAllCounts(List<Long> idList, Map<String, Object> params);

    List<Integer> getRefIdByTempId(Integer tempId);

    List<Integer> getRefIdByBizFunc(Integer bizFunc);

    /**
     * Every filter is a nullable Integer.
     */
    List<Integer> getRefIdByOther(Integer appId, Integer bizFuncId, Integer msgType, Integer businessId, Integer status);

    Integer deleteByBusinessRefId(List<Long> businessRefIdList);

    void addBusinessTemplateInfo(AddBusinessTemplateInfoVo addBusinessTemplateInfoVo);

    void updateBusinessTemplateInfo(BusinessTemplateInfoVo businessTemplateInfoVo);

    BusinessRef getByBusinessId(Long businessId);

    List<BusinessRefInfo> getAll();

    BusinessRefInfo getBusinessRefInfoByRefId(Long refId);
}
