/*
 * Shares a default third-party message id and a batch size limit.
 */
package com.jalvivia.msg.enums;

public interface Constants {

    String DEFAULT_THIRD_MSGID = "-110";

    int MAX_BATCH_SIZE = 1000;
}
