/*
 * Request object for a batch send driven by an uploaded spreadsheet, holding the multipart file
 * and a business reference id, both non-null under bean validation, plus a map of replacement
 * parameters.
 */
package com.jalvivia.msg.vo;

import com.google.common.collect.Maps;

import java.util.Map;

import javax.validation.constraints.NotNull;

import org.springframework.web.multipart.commons.CommonsMultipartFile;

public class BatchSendMsgByExcelVo {

    private final static Map<String, String> param = Maps.newHashMap();

    @NotNull(message = "当前没有成功选中文件")
    private CommonsMultipartFile commonsMultipartFile;

    @NotNull(message = "businessRefId不能为空")
    private Long businessRefId;

    private Map<String, String> replaceParam;

    public CommonsMultipartFile getCommonsMultipartFile() {
        return commonsMultipartFile;
    }

    public void setCommonsMultipartFile(CommonsMultipartFile commonsMultipartFile) {
        this.commonsMultipartFile = commonsMultipartFile;
    }

    public Long getBusinessRefId() {
        return businessRefId;
    }

    public void setBusinessRefId(Long businessRefId) {
        this.businessRefId = businessRefId;
    }

    /**
     * When no map has been set, the getter stores and returns the one static map shared by every
     * instance without its own, so entries put through one instance are seen by all the others.
     */
    public Map<String, String> getReplaceParam() {
        if (null == replaceParam) {
            replaceParam = param;
        }
        return replaceParam;
    }

    public void setReplaceParam(Map<String, String> replaceParam) {
        this.replaceParam = replaceParam;
    }
}
