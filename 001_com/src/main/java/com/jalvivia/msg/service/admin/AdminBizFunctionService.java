/*
 * Admin operations on business functions: listing them with app details for all apps or for one
 * appId, updating, deleting, saving from a BizFunctionVo, resolving the owning AppInfo, building a
 * biz code from app, business and business-type names, and finding one by biz code.
 */
package com.jalvivia.msg.service.admin;

import com.jalvivia.msg.entity.AppInfo;
import com.jalvivia.msg.entity.BizFuncFullInfo;
import com.jalvivia.msg.entity.BizFunction;
import com.jalvivia.msg.vo.BizFunctionVo;

import java.util.List;

public interface AdminBizFunctionService {

    List<BizFuncFullInfo> getBizFuncList();

    List<BizFuncFullInfo> getBizFuncList(int appId);

    void updateBizFunc(BizFunction bizFunction);

    boolean deleteBizFunc(int id);

    void save(BizFunctionVo bizFunctionVo);

    AppInfo getAppInfoByBizFunc(BizFunction bizFunction);

    void update(BizFunction bizFunction);

    String buildBizCode(String appName, String bizName, Long businessTypeId);

    BizFunction getBizFuncByBizCode(String bizCode);
}
