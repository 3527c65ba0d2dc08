/*
 * Contract for payloads that can render themselves as a JSON string.
 */
package com.jalvivia.msg.entity;

public interface Message {

	String toJsonString();
}
