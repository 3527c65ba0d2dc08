/*
 * JPA entity for a business function mapped to biz_function, with its own columns annotated in
 * this class, while the fields inherited from BaseEntity carry no mapping annotations there.
 * BizFunctionDaoImpl also reads the same table with native SQL into this class through
 * aliasToBean, so each alias there must keep matching a property name and type here.
 */
package com.jalvivia.msg.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 业务标识(biz_function)；映射在 message 的 SessionFactory 中，创建与更新字段不由映射写入
 */
@Entity
@Table(name = "biz_function")
public class BizFunction extends BaseEntity {

    private static final long serialVersionUID = 8261853467097367213L;

    /**
     * IDENTITY lets the database assign biz_id on insert, so bizId stays null until the row is
     * inserted, and Hibernate inserts a new entity as soon as it is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "biz_id")
    private Integer bizId;

    /**
     * 标识代码
     */
    @Column(name = "biz_code")
    private String bizCode;

    /**
     * 应用ID
     */
    @Column(name = "app_id")
    private Integer appId;

    /**
     * 标识对应功能名称
     */
    @Column(name = "biz_name")
    private String bizName;

    /**
     * 状态：0无效，1有效
     */
    @Column(name = "status")
    private Integer status;

    /**
     * 描述信息
     */
    @Column(name = "desc_info")
    private String descInfo;

    public Integer getBizId() {
        return bizId;
    }

    public void setBizId(Integer bizId) {
        this.bizId = bizId;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDescInfo() {
        return descInfo;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }
}
