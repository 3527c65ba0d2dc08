/* Stand-in for the maker's logging library (not served by any registry): logging over slf4j. */
package com.jalvivia.log.factory;

import com.jalvivia.log.interfaces.Log;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LogFactory {

    private LogFactory() {
    }

    public static Log getLog(Class<?> clazz) {
        return new Slf4jLog(LoggerFactory.getLogger(clazz));
    }

    public static Log getLog(String name) {
        return new Slf4jLog(LoggerFactory.getLogger(name));
    }

    private static final class Slf4jLog implements Log {
        private final Logger logger;

        Slf4jLog(Logger logger) {
            this.logger = logger;
        }

        @Override
        public void debug(String msg, Object... args) {
            logger.debug(msg, args);
        }

        @Override
        public void info(String msg, Object... args) {
            logger.info(msg, args);
        }

        @Override
        public void warn(String msg, Object... args) {
            logger.warn(msg, args);
        }

        @Override
        public void error(String msg, Object... args) {
            logger.error(msg, args);
        }
    }
}
