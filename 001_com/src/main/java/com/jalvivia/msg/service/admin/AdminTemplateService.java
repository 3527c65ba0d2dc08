/*
 * Admin management of message templates: listing full template info for all apps or for one appId,
 * updating, deleting by int id, saving, and resolving a template's AppInfo.
 */
package com.jalvivia.msg.service.admin;

import com.jalvivia.msg.entity.AppInfo;
import com.jalvivia.msg.entity.MessageTemplate;
import com.jalvivia.msg.entity.TemplateFullInfo;

import java.util.List;

public interface AdminTemplateService {

    List<TemplateFullInfo> getTemplateList();

    void updateTemplate(MessageTemplate messageTemplate);

    boolean deleteTemplate(int id);

    void save(MessageTemplate messageTemplate);

    AppInfo getAppInfoByTemp(MessageTemplate messageTemplate);

    List<TemplateFullInfo> getTemplateList(int appId);
}
