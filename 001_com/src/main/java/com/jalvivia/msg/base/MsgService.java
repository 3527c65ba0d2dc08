/*
 * Declares the message-service contract: a cache reload, plus channel configuration lookups keyed
 * by servicer code, business code, or app code with a user id.
 */
package com.jalvivia.msg.base;

import com.jalvivia.msg.entity.BusinessRefInfo;

import java.util.List;

/**
 * 统一消息服务抽象
 */
public interface MsgService {


    /**
     * 重载缓存
     */
    void loadCache();


    /**
     * 查询当前应用服务的配置通道参数
     *
     * @param servicerCode
     * @return
     */
    List<BusinessRefInfo> getAppServicerRefByServicerCode(String servicerCode);


    /**
     * 根据业务code查询消息配置通道参数
     *
     * @param bizCode
     * @return
     */
    BusinessRefInfo getMessageConfigInfoByBizCode(String bizCode);


    /**
     * Returns every app-service reference entry for an app code, with the user id passed through
     * to implementations.
     */
    List<BusinessRefInfo> queryAllAppServiceRefsByAppCode(String appCode, Integer uid);

}
