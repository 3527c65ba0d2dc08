/* Stand-in for the Getui push SDK (not on Maven Central): the Apple push part of a template. */
package com.gexin.rp.sdk.base.payload;

import java.util.LinkedHashMap;
import java.util.Map;

public class APNPayload {

    private int badge;
    private String sound;
    private SimpleAlertMsg alertMsg;
    private final Map<String, Object> customMsg = new LinkedHashMap<>();

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public SimpleAlertMsg getAlertMsg() {
        return alertMsg;
    }

    public void setAlertMsg(SimpleAlertMsg alertMsg) {
        this.alertMsg = alertMsg;
    }

    public Map<String, Object> getCustomMsg() {
        return customMsg;
    }

    public void addCustomMsg(String key, Object value) {
        customMsg.put(key, value);
    }

    public static class SimpleAlertMsg {
        private final String alertMsg;

        public SimpleAlertMsg(String alertMsg) {
            this.alertMsg = alertMsg;
        }

        public String getAlertMsg() {
            return alertMsg;
        }
    }
}
