/*
 * Spring service for admin business-function operations, which mostly delegates straight to
 * BizFunctionDao. It also reads BusinessRefDao to block deletes that still have references,
 * AppInfoDao to find a function's app, and BusinessTypeDao to build biz codes. It holds no state
 * of its own beyond the injected DAOs.
 */
package com.jalvivia.msg.service.admin.impl;

import com.jalvivia.exception.common.ApplicationException;
import com.jalvivia.msg.dao.AppInfoDao;
import com.jalvivia.msg.dao.BizFunctionDao;
import com.jalvivia.msg.dao.BusinessRefDao;
import com.jalvivia.msg.dao.BusinessTypeDao;
import com.jalvivia.msg.entity.AppInfo;
import com.jalvivia.msg.entity.BizFuncFullInfo;
import com.jalvivia.msg.entity.BizFunction;
import com.jalvivia.msg.entity.BusinessType;
import com.jalvivia.msg.service.admin.AdminBizFunctionService;
import com.jalvivia.msg.utils.CodeGeneratorUtils;
import com.jalvivia.msg.vo.BizFunctionVo;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdminBizFunctionServiceImpl implements AdminBizFunctionService{

    @Autowired
    private BizFunctionDao bizFunctionDao;
    
    @Autowired
    private AppInfoDao appInfoDao;
    
    @Autowired
    private BusinessRefDao businessRefDao;
    
    @Autowired
    private BusinessTypeDao businessTypeDao;

    @Override
    public List<BizFuncFullInfo> getBizFuncList() {
        return bizFunctionDao.queryAllBizFuncAppInfo();
    }

    @Override
    public List<BizFuncFullInfo> getBizFuncList(int appId) {
        return bizFunctionDao.queryAllBizFuncAppInfo(appId);
    }

    @Override
    public void updateBizFunc(BizFunction bizFunction) {
        bizFunctionDao.update(bizFunction);
    }

    @Override
    public boolean deleteBizFunc(int id) {
        // A non-empty reference list stops the delete with a RuntimeException before the DAO
        // delete runs; a null list is treated like an empty one and lets the delete go ahead.
        List refList = businessRefDao.getRefIdByBizFunc(id);
        if(!Objects.isNull(refList) && !refList.isEmpty()){
            throw new RuntimeException("当前模板在BizRef存在关联,若还是要删除,请先删除BizRef存在的关联,再尝试删除此模板");
        }else{
            // The int id is widened to long for the DAO, and the DAO's boolean result is returned
            // unchanged.
            return bizFunctionDao.del((long) id);
        }
    }

    @Override
    public void save(BizFunctionVo bizFunctionVo) {
        bizFunctionDao.save(bizFunctionVo);
    }

    @Override
    public AppInfo getAppInfoByBizFunc(BizFunction bizFunction) {
        // Only the first AppInfo returned for the function's appId is used. An empty list makes
        // get(0) throw IndexOutOfBoundsException, and a null appId fails on longValue.
        return appInfoDao.getByAppId(bizFunction.getAppId().longValue()).get(0);
    }

    @Override
    public void update(BizFunction bizFunction) {

    }

    @Override
    public String buildBizCode(String appName, String bizName,Long businessTypeId) {
        // Joins three generated codes with underscores in a fixed order: business type name, then
        // app name, then biz name, so parts X, Y and Z give X_Y_Z. An unknown businessTypeId
        // throws ApplicationException before any part is appended.
        StringBuilder code=new StringBuilder();
        BusinessType businessType=businessTypeDao.getBusinessTypeById(businessTypeId);
        if(null==businessType){
            throw new ApplicationException("查无业务节点");
        }
        code.append(CodeGeneratorUtils.generatePinyinHeadCode(businessType.getBusinessTypeName()));
        code.append("_").append(CodeGeneratorUtils.generatePinyinHeadCode(appName));
        code.append("_").append(CodeGeneratorUtils.generatePinyinHeadCode(bizName));
        return code.toString();
    }

    @Override
    public BizFunction getBizFuncByBizCode(String bizCode) {
        return bizFunctionDao.getBizFuncByBizCode(bizCode);
    }
}
