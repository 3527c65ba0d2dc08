/*
 * Declares reads of app-to-servicer links, either all of them or one by id.
 */
package com.jalvivia.msg.dao;

import com.jalvivia.msg.entity.AppServicerRef;

import java.util.List;

public interface AppServicerDao {

    List<AppServicerRef> queryAllAppServicerRefs();

    AppServicerRef getAppServicerRefById(Long appServicerRefId);

}
