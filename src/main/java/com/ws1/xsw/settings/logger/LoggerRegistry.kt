/*
 * Public entry point that installs a LogSink through Logger.set.
 */
package com.ws1.xsw.settings.logger

fun register(logger: LogSink) {
    Logger.set(logger)
}
