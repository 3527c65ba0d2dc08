/*
 * Holds one business_type row as a plain bean. Each node names its parent through parentId, so the
 * tree is rebuilt by matching each parentId against another row's typeId. Nothing here checks that
 * parentId and level agree with each other.
 */
package com.jalvivia.msg.entity;

/**
 * 业务类型树的节点(business_type)
 */
public class BusinessType extends BaseEntity {

    private static final long serialVersionUID = -3385893318262394155L;

    /**
     * Node identity: a child's parentId holds this value. BusinessTypeEnum documents its codes 1
     * to 3 as values of this column.
     */
    private Long typeId;

    private String businessTypeName;

    private String businessTypeCode;

    /**
     * 父节点ID，根节点为0
     */
    private Long parentId;

    /**
     * 层级
     */
    private Integer level;

    public Long getTypeId() {
        return typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public void setBusinessTypeName(String businessTypeName) {
        this.businessTypeName = businessTypeName;
    }

    public String getBusinessTypeCode() {
        return businessTypeCode;
    }

    public void setBusinessTypeCode(String businessTypeCode) {
        this.businessTypeCode = businessTypeCode;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }
}
