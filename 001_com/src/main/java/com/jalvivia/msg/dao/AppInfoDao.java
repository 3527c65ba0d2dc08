/*
 * Declares reads and inserts for application records, with existence checks by name and by id and
 * lookup by business type.
 */
package com.jalvivia.msg.dao;

import com.jalvivia.msg.entity.AppInfo;
import com.jalvivia.msg.vo.AppInfoVo;

import java.util.List;

public interface AppInfoDao {

    List<AppInfo> queryAllAppInfos();

    List<AppInfo> getByAppId(Long appId);

    Boolean existAppInfoByAppName(String appName);

    Boolean existAppInfoByAppId(Long appInfoId);

    void addAppInfo(AppInfoVo appInfoVo);

    List<AppInfo> getByBusinessTypeId(Long businessTypeId);
}
