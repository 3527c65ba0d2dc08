/* Stand-in for the Getui push SDK (not on Maven Central): what single and list messages share. */
package com.gexin.rp.sdk.base.impl;

import com.gexin.rp.sdk.template.TransmissionTemplate;

public class Message {

    private boolean offline;
    private long offlineExpireTime;
    private TransmissionTemplate data;

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public long getOfflineExpireTime() {
        return offlineExpireTime;
    }

    public void setOfflineExpireTime(long offlineExpireTime) {
        this.offlineExpireTime = offlineExpireTime;
    }

    public TransmissionTemplate getData() {
        return data;
    }

    public void setData(TransmissionTemplate data) {
        this.data = data;
    }
}
