/*
 * Declares listing the app links that belong to a given servicer and adding a link to a servicer.
 */
package com.jalvivia.msg.dao;

import com.jalvivia.msg.vo.AppServicerRefVo;
import com.jalvivia.msg.vo.ServicerInfoVo;

import java.util.List;

public interface AppServicerRefDao {

    List<AppServicerRefVo> getListByServicer(ServicerInfoVo servicerInfoVo);

    void addAppServicerRefToServicer(AppServicerRefVo appServicerRefVo);


}
