/*
 * Top-level entry points that forward a log line or a custom logger to Logger.
 */
@file:JvmName("LoggerKt")

package com.ws1.chameleon.logger

fun ChameleonLog(level: LoggerLevel, log: String) {
    Logger.log(level.value, log)
}

fun ChameleonLoggerSet(logger: CustomLogger) {
    Logger.set(logger)
}
