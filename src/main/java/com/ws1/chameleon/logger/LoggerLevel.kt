/*
 * Log severities, each paired with the integer code that Logger passes across the external log
 * calls.
 */
package com.ws1.chameleon.logger

enum class LoggerLevel(val value: Int) {
    info(0),
    debug(1),
    warning(2),
    error(3);

    companion object {
        fun fromValue(value: Int): LoggerLevel? {
            // This is a linear search that returns null for an unknown code, such as 4 or -1.
            return values().firstOrNull { it.value == value }
        }
    }
}
