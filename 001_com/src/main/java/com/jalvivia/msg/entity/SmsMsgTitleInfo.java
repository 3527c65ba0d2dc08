/*
 * Models the business-type tree as it is returned to a client. Each node carries a business type's
 * name, ID and code, nests its child nodes and lists the apps filed under it. A leaf is marked by
 * a null children list rather than an empty one, so code walking the tree must check for null
 * before iterating.
 */
package com.jalvivia.msg.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 业务类型树的节点，带其下的应用
 */
public class SmsMsgTitleInfo implements Serializable {

    private static final long serialVersionUID = -6473802466180316893L;

    /**
     * 业务类型名称
     */
    private String title;

    /**
     * 业务类型ID
     */
    private Long key;

    /**
     * 业务类型code
     */
    private String titleCode;

    /**
     * 子节点，叶子为null
     */
    private List<SmsMsgTitleInfo> children;

    /**
     * 该业务类型下的应用
     */
    private List<AppInfoVo> appInfoVoList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getKey() {
        return key;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public String getTitleCode() {
        return titleCode;
    }

    public void setTitleCode(String titleCode) {
        this.titleCode = titleCode;
    }

    public List<SmsMsgTitleInfo> getChildren() {
        return children;
    }

    public void setChildren(List<SmsMsgTitleInfo> children) {
        this.children = children;
    }

    public List<AppInfoVo> getAppInfoVoList() {
        return appInfoVoList;
    }

    public void setAppInfoVoList(List<AppInfoVo> appInfoVoList) {
        this.appInfoVoList = appInfoVoList;
    }

    /**
     * Minimal app entry with only ID and display name, serializable on its own so it can travel
     * inside the tree.
     */
    public static class AppInfoVo implements Serializable {

        private static final long serialVersionUID = 2617036924105843529L;

        private Long appId;

        private String appName;

        public Long getAppId() {
            return appId;
        }

        public void setAppId(Long appId) {
            this.appId = appId;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }
    }
}
