/*
 * Declares the data operations on business functions: listing with or without the owning app's
 * name and code, lookups by code or id, a delete that reports whether a row went, insertion from a
 * BizFunctionVo, and update.
 */
package com.jalvivia.msg.dao;

import com.jalvivia.msg.entity.BizFuncFullInfo;
import com.jalvivia.msg.entity.BizFunction;
import com.jalvivia.msg.vo.BizFunctionVo;

import java.util.List;

public interface BizFunctionDao {

    List<BizFunction> queryAllBizFunction();

    List<BizFuncFullInfo> queryAllBizFuncAppInfo();

    List<BizFuncFullInfo> queryAllBizFuncAppInfo(int appId);

    BizFunction getBizFunctionByBizCode(String bizCode);

    BizFunction getBizFunctionById(Long bizFunctionId);

    boolean del(Long bizFunctionId);

    void save(BizFunctionVo bizFunctionVo);

    void update(BizFunction bizFunction);

    BizFunction getBizFuncByBizCode(String bizCode);
}
