/*
 * Admin back end for SMS configuration. It covers title lists and paged template info filtered by
 * business type, app records, and business-template links addressed by ref id in batches. It also
 * covers servicers and their links to apps, the full list of business types, and template info per
 * app narrowed by a type. Callers work with the entity and VO types imported here; the paging
 * result comes wrapped in Paged.
 */
package com.jalvivia.msg.service.admin;

import com.jalvivia.msg.entity.AppInfo;
import com.jalvivia.msg.entity.BusinessType;
import com.jalvivia.msg.entity.Servicer;
import com.jalvivia.msg.entity.SmsMsgTemplateInfo;
import com.jalvivia.msg.entity.SmsMsgTitleInfo;
import com.jalvivia.msg.utils.Paged;
import com.jalvivia.msg.vo.AddBusinessTemplateInfoVo;
import com.jalvivia.msg.vo.AppInfoVo;
import com.jalvivia.msg.vo.AppServicerRefVo;
import com.jalvivia.msg.vo.BusinessTemplateInfoVo;
import com.jalvivia.msg.vo.ServicerInfoVo;
import com.jalvivia.msg.vo.ServicerVo;

import java.util.List;
import java.util.Map;

public interface SmsMsgAdminService {

    List<SmsMsgTitleInfo> getTitleList();

    /**
     * Filters by business type id and params, returning the requested page of results.
     */
    Paged<List<SmsMsgTemplateInfo>> getTemplateInfo(Long businessTypeId, Map<String, Object> params, Integer pageSize, Integer currentPage);

    void addAppInfo(AppInfoVo appInfoVo);

    @Deprecated
    void deleteAppInfo(Long appId);

    List<AppInfo> getAppInfo(Long appId);

    Integer deleteBusinessTemplateInfo(List<Long> refIds);

    void addBusinessTemplateInfo(AddBusinessTemplateInfoVo addBusinessTemplateInfoVo);

    void updateBusinessTemplateInfo(BusinessTemplateInfoVo businessTemplateInfoVo);

    List<Servicer> getAllServicer();

    void addServicer(ServicerVo servicer);

    List<AppServicerRefVo> getListByServicer(ServicerInfoVo servicerInfoVo);

    void addAppServicerRefToServicer(ServicerInfoVo servicerInfoVo);

    List<BusinessType> getAllBusinessType();

	List<SmsMsgTemplateInfo> getSmsMsgTemplateInfoByAppId(Long appId, Integer type);
}
