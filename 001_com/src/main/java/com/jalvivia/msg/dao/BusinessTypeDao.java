/*
 * Declares reads of business types by parent id, which walks them as a tree, or singly by id, or
 * all at once.
 */
package com.jalvivia.msg.dao;

import com.jalvivia.msg.entity.BusinessType;

import java.util.List;

public interface BusinessTypeDao {

    List<BusinessType> getNodeInfoByParentId(Long parentId);

    BusinessType getBusinessTypeById(Long businessTypeId);

    List<BusinessType> getAllBusinessType();

}
