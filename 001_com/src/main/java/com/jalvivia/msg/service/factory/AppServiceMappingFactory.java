/*
 * Spring-managed registry mapping app ids to AppService beans. When the context is injected, every
 * AppService bean is scanned and each JkzjAppService is registered under AppEnum.JKZJ's id.
 * getAppServiceByCode reads that map and returns null for any code not registered. Lookups give
 * results only after Spring has called setApplicationContext.
 */
package com.jalvivia.msg.service.factory;

import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.msg.enums.AppEnum;
import com.jalvivia.msg.service.AppService.AppService;
import com.jalvivia.msg.service.AppService.impl.JkzjAppService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Service;

@Service
public class AppServiceMappingFactory implements ApplicationContextAware {

    private static Log logger = LogFactory.getLog(AppServiceMappingFactory.class);

    /**
     * The map is filled during setApplicationContext; a second JkzjAppService bean would replace
     * the first under the same key.
     */
    private Map<Integer, AppService> appServiceMap = new HashMap<>();

    public AppService getAppServiceByCode(Integer code) {
        return appServiceMap.get(code);
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        Map<String, AppService> appServiceBeans = applicationContext.getBeansOfType(AppService.class);
        for (AppService appService : appServiceBeans.values()) {
            if (appService instanceof JkzjAppService) {
                appServiceMap.put(AppEnum.JKZJ.getId(), appService);
            }
        }
    }
}
