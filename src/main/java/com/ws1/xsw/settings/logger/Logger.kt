/*
 * Connects native logging to a Kotlin LogSink: log sends messages to native code, while set stores
 * the sink and calls logger_set_ only on the first registration.
 */
package com.ws1.xsw.settings.logger

import androidx.annotation.Keep

@Keep
internal object Logger {
    var logger: LogSink? = null

    @JvmStatic
    fun log(level: Int, log: String) {
        log_(level, log)
    }

    /**
     * Forwards a log message to the registered [LogSink]
     */
    @JvmStatic
    fun logWithLogger(level: Int, log: String) {
        // fromValue returns null for codes outside 0 to 3, so such a level throws here whenever a
        // sink is set.
        logger?.write(LogLevel.fromValue(level)!!, log)
    }

    @JvmStatic
    private external fun logger_set_()
    @JvmStatic
    private external fun log_(level: Int, log: String)

    @JvmStatic
    fun set(logger: LogSink) {
        val firstTime = Logger.logger == null
        Logger.logger = logger
        if (firstTime) {
            logger_set_()
        }
    }
}
