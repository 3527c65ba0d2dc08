/*
 * Declares paging, counting, single lookup, insert, update and batch delete of business
 * references. Reference ids can be found by template, by business function, or by a combined
 * filter of app, business function, app servicer, template and send rule ids. The delete takes a
 * list of ids.
 */
package com.jalvivia.msg.dao;

import com.jalvivia.msg.entity.BusinessRef;
import com.jalvivia.msg.entity.BusinessRefInfo;
import com.jalvivia.msg.vo.AddBusinessTemplateInfoVo;
import com.jalvivia.msg.vo.BusinessTemplateInfoVo;

import java.util.List;
import java.util.Map;

public interface BusinessRefDao {

    /**
     * Takes the same businessTypeIdList and params as getAllCounts, so a page and its total can be
     * built from one filter.
     */
    List<BusinessRef> getBusinessRefByIdList(List<Long> businessTypeIdList, Map<String, Object> params, Integer startCount, Integer pageSize);

    Integer getAllCounts(List<Long> businessTypeIdList, Map<String, Object> params);

    List<Integer> getRefIdByTempId(Integer messageTemplateId);

    List<Integer> getRefIdByBizFunc(Integer bizFuncId);

    List<Integer> getRefIdByOther(Integer appId, Integer bizFunctionId, Integer appServicerId, Integer messageTemplateId, Integer sendRuleId);

    Integer deleteByBusinessRefId(List<Long> businessRefIdList);

    void addBusinessTemplateInfo(AddBusinessTemplateInfoVo addBusinessTemplateInfoVo);

    void updateBusinessTemplateInfo(BusinessTemplateInfoVo businessTemplateInfoVo);

    BusinessRef getByBusinessId(Long businessRefId);

    List<BusinessRefInfo> getAll();

    BusinessRefInfo getBusinessRefInfoByRefId(Long refId);
}
