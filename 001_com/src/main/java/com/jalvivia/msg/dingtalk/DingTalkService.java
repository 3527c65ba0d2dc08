/*
 * Declares one call that raises an alarm message for a system code.
 */
package com.jalvivia.msg.dingtalk;

import com.jalvivia.msg.utils.Result;

/**
 * 钉钉机器人报警
 */
public interface DingTalkService {

    Result<Boolean> arms(String message, String systemCode);
}
