/*
 * Admin helpers for bulk sending: checking an uploaded Excel file's format and mapping user ids to
 * phone numbers.
 */
package com.jalvivia.msg.service.admin;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface AdminSendMsgService {
    void checkExcelFileFormat(MultipartFile file);

    /** 借款专家：用户id换成手机号 */
    List<String> getPhoneListByUserIdList(List<String> userIdList);
}
