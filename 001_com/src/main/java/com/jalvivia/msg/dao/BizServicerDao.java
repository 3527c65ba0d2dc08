/*
 * Declares the lookup of servicer links for one business code.
 */
package com.jalvivia.msg.dao;

import com.jalvivia.msg.entity.BizServicerRef;

import java.util.List;

public interface BizServicerDao {

    List<BizServicerRef> queryBizServicerByBizCode(String bizCode);

}
