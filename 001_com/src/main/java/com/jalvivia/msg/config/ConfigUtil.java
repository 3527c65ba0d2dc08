/*
 * Spring component that reads settings from three Apollo namespaces: the default one, a system
 * public one and a shared public one. Each getter reads the property on every call and supplies a
 * fallback when the key is absent, so callers see current values.
 */
package com.jalvivia.msg.config;

import com.ctrip.framework.apollo.Config;
import com.ctrip.framework.apollo.spring.annotation.ApolloConfig;

import org.springframework.stereotype.Component;

@Component
public class ConfigUtil {

    /**
     * Default namespace; holds the push, message switch, test and webhook settings.
     */
    @ApolloConfig
    private Config config;
    /**
     * Only the server test flag is read from this namespace.
     */
    @ApolloConfig("001.SYSTEM_PUBLIC_CONFIG")
    private Config systemPublicConfig;
    /**
     * Shared namespace holding the OSS, Redis and OCS keys.
     */
    @ApolloConfig("001.FQGJ_PUBLIC")
    private Config publicConfig;


    public boolean isServerTest() {
        // Falls back to false, so test mode is on only when the key says so.
        return systemPublicConfig.getBooleanProperty("server.test", false);
    }

    public String getAccessKeyId() {
        return publicConfig.getProperty("oss.accessKeyId", "");
    }

    public String getAccessKeySecret() {
        return publicConfig.getProperty("oss.accessKeySecret", "");
    }

    public String getRedisHost() {
        return publicConfig.getProperty("redis.host", "");
    }

    public int getRedisPort() {
        // A result of 0 means the key is not set; the pool sizes below share this default.
        return publicConfig.getIntProperty("redis.port", 0);
    }

    public String getRedisPassword() {
        return publicConfig.getProperty("redis.password", "");
    }

    public int getRedisMaxActive() {
        return publicConfig.getIntProperty("redis.maxActive", 0);
    }

    public int getRedisMaxIdle() {
        return publicConfig.getIntProperty("redis.maxIdle", 0);
    }

    public boolean ocsEnabled() {
        // Unlike the test flag, this one falls back to true, so OCS counts as enabled unless the
        // key is explicitly false.
        return publicConfig.getBooleanProperty("ocs.enabled", true);
    }

    public String getOcsHost() {
        return publicConfig.getProperty("sdzz.ocs.host","");
    }

    public String getOcsPort() {
        return publicConfig.getProperty("sdzz.ocs.port","");
    }

    public String getGetuiAppId(String appType){
        // The key gets the app type as a suffix, e.g. appType "ios" reads gettui.appId.ios.
        return config.getProperty("gettui.appId."+appType, "");
    }

    public String getGetuiAppKey(String appType){
        return config.getProperty("gettui.appKey."+appType, "");
    }

    public String getGetuiMaster(String appType){
        return config.getProperty("gettui.master."+appType, "");
    }

    public int getMessageSwitchTime() {
        // Falls back to 10 * 60 = 600 when the key is missing.
        return config.getIntProperty("message.switch.time", 10 * 60);
    }

    public int getIsTest() {
        return config.getIntProperty("isTest", 0);
    }

    public String getTestWhiteList() {
        return config.getProperty("test.white.list", "");
    }

    public Integer getMotanPort() {
        // Read as int and boxed into Integer, with 1888 as the fallback port.
        return config.getIntProperty("motan.port", 1888);
    }

    public String getChatbotWebhook() {
        return config.getProperty("chatbot.webhook", "");
    }

    public String getDingTalkToken() {
        return config.getProperty("dingtalk.token", "");
    }

    public String getPushWhiteClients() {
        return config.getProperty("push.white.clientids", "");
    }

    public String getBucketName(){return publicConfig.getProperty("oss.bucketName","");}

    public String getOssBaseUrl(){return publicConfig.getProperty("oss.sdzz.base.url","");}

    public String getExcelTemplateToOss(){return config.getProperty("oss.message.excel.template","");}
}
