/*
 * Maps log levels to the integer codes 0 to 3; fromValue scans the levels in order and returns
 * null for any other code.
 */
package com.ws1.xsw.settings.logger

enum class LogLevel(private val value: Int) {
    info(0),
    debug(1),
    warning(2),
    error(3);

    fun getValue(): Int {
        return this.value
    }

    companion object {
        private val VALUES = values()
        fun fromValue(value: Int): LogLevel? {
            for (v in VALUES) {
                if (v.getValue() == value) {
                    return v
                }
            }
            return null
        }
    }

}
