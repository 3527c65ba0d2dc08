/*
 * Serializable base bean holding who created and last updated a record and when; the other
 * entities extend it to share these four fields.
 */
package com.jalvivia.msg.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 实体公共字段：创建人、创建时间、更新人、更新时间
 */
public class BaseEntity implements Serializable {

    private static final long serialVersionUID = -4725806254963418417L;

    /**
     * 创建人
     */
    private String createPerson;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新人
     */
    private String updatePerson;

    /**
     * 更新时间
     */
    private Date updateTime;

    public String getCreatePerson() {
        return createPerson;
    }

    public void setCreatePerson(String createPerson) {
        this.createPerson = createPerson;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that changes it changes this entity;
     * setCreateTime likewise keeps the caller's object.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUpdatePerson() {
        return updatePerson;
    }

    public void setUpdatePerson(String updatePerson) {
        this.updatePerson = updatePerson;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
