/*
 * Admin queries over sent messages, driven by a MessageFilterVo: aggregate statistics, a paged
 * message list, a total count, and statistics fetched together with logging under a key the caller
 * gives.
 */
package com.jalvivia.msg.service.admin;

import com.jalvivia.msg.vo.MessageAnalysisVo;
import com.jalvivia.msg.vo.MessageDataAnalysisVo;
import com.jalvivia.msg.vo.MessageFilterVo;

public interface AdminMessageService {

	MessageDataAnalysisVo getMessageDataAnalysis(MessageFilterVo messageFilterVo);

	MessageAnalysisVo getMessageList(MessageFilterVo messageFilterVo);

	int getAllMessageCount(MessageFilterVo messageFilterVo);

	MessageDataAnalysisVo getMessageDataAnalysisAndLog(MessageFilterVo messageFilterVo, String key);
}
