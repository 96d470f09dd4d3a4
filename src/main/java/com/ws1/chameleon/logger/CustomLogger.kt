/*
 * Contract for a caller-supplied sink that receives every log line together with its level.
 */
package com.ws1.chameleon.logger

interface CustomLogger {
    fun log(level: LoggerLevel, log: String)
}
