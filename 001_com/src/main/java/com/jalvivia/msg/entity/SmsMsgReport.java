/*
 * Carries one provider receipt for a sent SMS, keyed by the provider's message ID so it can be
 * matched to the MsgInfo row holding the same thirdMsgId.
 */
package com.jalvivia.msg.entity;

import java.io.Serializable;

/**
 * 服务商回执：一条短信的发送结果；remark 不为空时是取回执失败的说明(JSON: message, systemCode)
 */
public class SmsMsgReport implements Serializable {

    private static final long serialVersionUID = 4270951633012519718L;

    /**
     * 第三方消息ID(message.third_msg_id)
     */
    private String thirdMsgId;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 状态，见 MsgStatusEnum
     */
    private Integer status;

    /**
     * Empty on a normal receipt. When set, it holds JSON with the keys message and systemCode, the
     * same two fields that DingDingSmsRO carries.
     */
    private String remark;

    public String getThirdMsgId() {
        return thirdMsgId;
    }

    public void setThirdMsgId(String thirdMsgId) {
        this.thirdMsgId = thirdMsgId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
