/*
 * Marker interface that declares no methods for its implementers.
 */
package com.jalvivia.msg.entity;

public interface LinkInfo {
}
