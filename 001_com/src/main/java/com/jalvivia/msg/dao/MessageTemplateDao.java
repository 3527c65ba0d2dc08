/*
 * Declares template reads, save and delete, plus joined template-and-app views for every app or,
 * through the int overload, for one app.
 */
package com.jalvivia.msg.dao;

import com.jalvivia.msg.entity.MessageTemplate;
import com.jalvivia.msg.entity.TemplateFullInfo;

import java.util.List;

public interface MessageTemplateDao {

    List<MessageTemplate> queryAllMessageTemplate();

    MessageTemplate getMessageTemplateById(Long templateId);

    List<TemplateFullInfo> queryAllTemplateAppInfo();

    boolean del(Long messageTemplateId);

    void save(MessageTemplate messageTemplate);

    List<TemplateFullInfo> queryAllTemplateAppInfo(int appId);

}
