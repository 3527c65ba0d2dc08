/*
 * Declares an empty interface for message services, with no methods.
 */
package com.jalvivia.msg.base;

public interface AbstractMsgService {
}
