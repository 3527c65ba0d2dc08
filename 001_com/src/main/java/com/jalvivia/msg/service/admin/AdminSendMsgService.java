package com.jalvivia.msg.service.admin;

import org.springframework.web.multipart.MultipartFile;

/**
 * Validates the layout of an uploaded Excel file.
 */
public interface AdminSendMsgService {
    void checkExcelFileFormat(MultipartFile file);
}
