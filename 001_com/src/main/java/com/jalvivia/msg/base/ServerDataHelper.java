package com.jalvivia.msg.base;

import com.jalvivia.msg.entity.MessageConfigTemplateInfo;
import com.jalvivia.msg.entity.SmsMsgLinkInfo;

/**
 * 服务数据的提供者
 */
public class ServerDataHelper {


    /**
     * 获取短信模板号码
     *
     * @param bizCode
     * @param smsMsgInfoId
     * @return
     */
    public static MessageConfigTemplateInfo getTemplateId(String bizCode, Integer smsMsgInfoId) {
        // Returns null for every input, so callers must treat the template as absent.
        return null;
    }


    /**
     * 获取短链接信息
     *
     * @param templateId
     * @return
     */
    public static SmsMsgLinkInfo getLinkInfo(Integer templateId) {

        return null;
    }


}
