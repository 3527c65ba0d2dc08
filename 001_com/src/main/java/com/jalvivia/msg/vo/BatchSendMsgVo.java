/*
 * Request object for a batch send whose recipients come from inline text or from a file address,
 * with a required business reference id, an app id and replacement parameters. validate, from
 * ParamObjects, requires at least one recipient source.
 */
package com.jalvivia.msg.vo;

import com.jalvivia.exception.common.ApplicationException;
import com.jalvivia.msg.common.ParamObjects;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Objects;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;

public class BatchSendMsgVo implements ParamObjects {

    private final static Map<String, String> param = Maps.newHashMap();

    private String textList;
    private String fileOssUrl;

    @NotNull(message = "businessRefId不能为空")
    private Long businessRefId;

    private Integer appId;

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    private Map<String, String> replaceParam;

    public String getFileOssUrl() {
        return fileOssUrl;
    }

    public void setFileOssUrl(String fileOssUrl) {
        this.fileOssUrl = fileOssUrl;
    }

    public String getTextList() {
        return textList;
    }

    public void setTextList(String textList) {
        this.textList = textList;
    }

    public Long getBusinessRefId() {
        return businessRefId;
    }

    public void setBusinessRefId(Long businessRefId) {
        this.businessRefId = businessRefId;
    }

    /**
     * As in the spreadsheet variant, a missing map is replaced by one static map shared by every
     * instance that has none.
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

    @Override
    public void validate() {
        // Fails only when both sources are missing: textList null or "" together with fileOssUrl
        // null throws, while fileOssUrl "" passes because it is only null-checked.
        if (StringUtils.isEmpty(textList) && Objects.isNull(fileOssUrl)){
            throw new ApplicationException("参数错误：手机号为空");
        }
    }
}
