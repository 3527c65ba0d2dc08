/* Stand-in for the maker's common API library (not served by any registry): an error code and text. */
package com.jalvivia.common.api.enums;

public interface ErrorCodeEnum extends MsgCodeEnum {
}
