/*
 * Reads the business_type table, a tree whose rows point to their parent through parent_id and
 * carry a level. Three queries share one column list, one set of scalar declarations and one
 * alias-to-bean mapping onto BusinessType: the children of one parent, a single type by id, and
 * the whole table. None of them filters on a deleted flag or sorts, and none writes. All run in
 * transactions on the "message" transaction manager.
 */
package com.jalvivia.msg.dao.impl;

import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.msg.dao.BaseMessageDao;
import com.jalvivia.msg.dao.BusinessTypeDao;
import com.jalvivia.msg.entity.BusinessType;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional(value = "message")
public class BusinessTypeDaoImpl extends BaseMessageDao implements BusinessTypeDao {

    /**
     * Returns only the direct children of parentId, one level down, in the order the database
     * yields them; a parent with no children gives an empty list.
     */
    @Override
    public List<BusinessType> getNodeInfoByParentId(Long parentId) {
        // level is selected without an alias because the column name already matches the bean
        // property; the other columns need aliases to turn snake_case names into the bean's
        // property names.
        Query query=getSession().createSQLQuery("select type_id as typeId, business_type_name as businessTypeName, business_type_code as businessTypeCode, parent_id as parentId, level, create_person as createPerson, create_time as createTime, update_person as updatePerson, update_time as updateTime from business_type where parent_id =:parentId").
                addScalar("typeId", StandardBasicTypes.LONG).addScalar("businessTypeName",StandardBasicTypes.STRING).
                addScalar("parentId", StandardBasicTypes.LONG).addScalar("level",StandardBasicTypes.INTEGER).
                addScalar("createPerson",StandardBasicTypes.STRING).addScalar("createTime",StandardBasicTypes.DATE).
                addScalar("updatePerson",StandardBasicTypes.STRING).addScalar("updateTime",StandardBasicTypes.DATE).
                addScalar("businessTypeCode",StandardBasicTypes.STRING);
        query.setParameter("parentId",parentId);
        query.setResultTransformer(Transformers.aliasToBean(BusinessType.class));
        return query.list();
    }

    /**
     * Looks up one type by its type_id and returns the first row found, or null when no row has
     * that id.
     */
    @Override
    public BusinessType getBusinessTypeById(Long businessTypeId) {
        Query query=getSession().createSQLQuery("select type_id as typeId, business_type_name as businessTypeName, business_type_code as businessTypeCode, parent_id as parentId, level, create_person as createPerson, create_time as createTime, update_person as updatePerson, update_time as updateTime from business_type where type_id =:businessTypeId").
                addScalar("typeId", StandardBasicTypes.LONG).addScalar("businessTypeName",StandardBasicTypes.STRING).
                addScalar("parentId", StandardBasicTypes.LONG).addScalar("level",StandardBasicTypes.INTEGER).
                addScalar("createPerson",StandardBasicTypes.STRING).addScalar("createTime",StandardBasicTypes.DATE).
                addScalar("updatePerson",StandardBasicTypes.STRING).addScalar("updateTime",StandardBasicTypes.DATE).
                addScalar("businessTypeCode",StandardBasicTypes.STRING);
        query.setParameter("businessTypeId",businessTypeId);
        query.setResultTransformer(Transformers.aliasToBean(BusinessType.class));
        List<BusinessType> businessTypeList=query.list();
        return CollectionUtils.isEmpty(businessTypeList)?null:businessTypeList.get(0);
    }

    /**
     * Loads every business type in a single query and leaves building the tree from parentId and
     * level to the caller; the StringBuilder only holds fixed text.
     */
    @Override
    public List<BusinessType> getAllBusinessType() {
        StringBuilder sql=new StringBuilder("select type_id as typeId, business_type_name as businessTypeName, business_type_code as businessTypeCode, parent_id as parentId, level, create_person as createPerson, create_time as createTime, update_person as updatePerson, update_time as updateTime from business_type ");
        Query query=getSession().createSQLQuery(sql.toString()).
                addScalar("typeId", StandardBasicTypes.LONG).addScalar("businessTypeName",StandardBasicTypes.STRING).
                addScalar("parentId", StandardBasicTypes.LONG).addScalar("level",StandardBasicTypes.INTEGER).
                addScalar("createPerson",StandardBasicTypes.STRING).addScalar("createTime",StandardBasicTypes.DATE).
                addScalar("updatePerson",StandardBasicTypes.STRING).addScalar("updateTime",StandardBasicTypes.DATE).
                addScalar("businessTypeCode",StandardBasicTypes.STRING);
        query.setResultTransformer(Transformers.aliasToBean(BusinessType.class));
        return query.list();
    }
}
