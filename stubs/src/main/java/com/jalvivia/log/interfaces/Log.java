/* Stand-in for the maker's logging library (not served by any registry): the logger interface. */
package com.jalvivia.log.interfaces;

/**
 * Messages take slf4j-style {} placeholders; a Throwable given as the last argument is logged
 * with its stack trace.
 */
public interface Log {

    void debug(String msg, Object... args);

    void info(String msg, Object... args);

    void warn(String msg, Object... args);

    void error(String msg, Object... args);
}
