/*
 * Handles admin operations on message templates: listing templates with their app info (all of
 * them or for one app), finding a template's app, deleting a template only when no business
 * reference points at it, and saving. When saving a template of type 1, it first extracts the
 * ##name## placeholders from the content into a comma-separated replace list before persisting.
 */
package com.jalvivia.msg.service.admin.impl;

import com.jalvivia.common.utils.StringUtils;
import com.jalvivia.msg.dao.AppInfoDao;
import com.jalvivia.msg.dao.BusinessRefDao;
import com.jalvivia.msg.dao.MessageTemplateDao;
import com.jalvivia.msg.entity.AppInfo;
import com.jalvivia.msg.entity.MessageTemplate;
import com.jalvivia.msg.entity.TemplateFullInfo;
import com.jalvivia.msg.service.admin.AdminTemplateService;

import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdminTemplateServiceImpl implements AdminTemplateService {

    @Autowired
    private MessageTemplateDao messageTemplateDao;
    @Autowired
    private BusinessRefDao businessRefDao;

    @Autowired
    private AppInfoDao appInfoDao;

    @Override
    public List<TemplateFullInfo> getTemplateList() {
        return messageTemplateDao.queryAllTemplateAppInfo();
    }

    @Override
    public List<TemplateFullInfo> getTemplateList(int appId) {
        return messageTemplateDao.queryAllTemplateAppInfo(appId);
    }

    @Override
    public void updateTemplate(MessageTemplate messageTemplate) {

    }

    @Override
    public AppInfo getAppInfoByTemp(MessageTemplate messageTemplate) {
        // Returns the first app info the DAO gives for the template's app id.
        return appInfoDao.getByAppId(messageTemplate.getAppId().longValue()).get(0);
    }

    @Override
    public boolean deleteTemplate(int id) throws RuntimeException {
        List refList = businessRefDao.getRefIdByTempId(id);
        // A null or an empty reference list both count as unreferenced, and the result is the
        // DAO's delete outcome. Any reference leads to a RuntimeException instead.
        if (Objects.isNull(refList)|| refList.isEmpty()){
            return messageTemplateDao.del((long) id);
        }
        throw new RuntimeException("当前模板在BizRef存在关联,若还是要删除,请先删除BizRef存在的关联,再尝试删除此模板");
    }

    @Override
    public void save(MessageTemplate messageTemplate) {
        // Placeholder extraction applies only to templates of type 1, and other types are saved
        // unchanged.
        if (messageTemplate.getTemplateType() == 1) {
            // The non-greedy group 2 captures the text between each pair of ## markers. For
            // example, "Hi ##name##, code ##code##" builds "name,code,", and the trailing comma is
            // then cut to give "name,code".
            Pattern pattern = Pattern.compile("(##)(.*?)(##)");
            Matcher matcher = pattern.matcher(messageTemplate.getContent());
            StringBuilder replaceBuilder = new StringBuilder();
            while (matcher.find()) {
                replaceBuilder.append(matcher.group(2)+",");
            }
            // With no placeholders the builder stays empty and the template's existing replace
            // list is left untouched.
            if (!StringUtils.isEmpty(replaceBuilder.toString())) {
                messageTemplate.setReplaceList(replaceBuilder.substring(0,replaceBuilder.length()-1));
            }
        }
        messageTemplateDao.save(messageTemplate);
    }
}
