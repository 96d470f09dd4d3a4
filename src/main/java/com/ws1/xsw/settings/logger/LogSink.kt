/*
 * Receives each log message together with its level from Logger.
 */
package com.ws1.xsw.settings.logger

interface LogSink {
    fun write(level: LogLevel, log: String)
}
