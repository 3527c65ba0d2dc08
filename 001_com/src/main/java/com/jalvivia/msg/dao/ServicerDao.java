/*
 * Declares servicer listing, insert, and single lookups by name or by id.
 */
package com.jalvivia.msg.dao;

import com.jalvivia.msg.entity.Servicer;
import com.jalvivia.msg.vo.ServicerVo;

import java.util.List;

public interface ServicerDao {

    List<Servicer> queryAllServicer();

    void addServicer(ServicerVo servicerVo);

    Servicer getByServicerName(String servicerName);

    Servicer getByServicerId(Long servicerId);
}
