/* Stand-in for the maker's common API library (not served by any registry): marks a response body. */
package com.jalvivia.common.api;

public interface ResponseData {
}
