/* Stand-in for the maker's common API library (not served by any registry): a response code and text. */
package com.jalvivia.common.api.enums;

public interface MsgCodeEnum {

    Integer getCode();

    String getMsg();
}
