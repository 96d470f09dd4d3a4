/*
 * install loads the settings_jni native library and puts a new default uncaught exception handler
 * in front of the one already set, so calling install twice stacks two wrappers.
 */
package com.ws1.xsw.settings

import java.util.concurrent.TimeoutException

class Settings2 {
    companion object Installer {
        fun install() {
            System.loadLibrary("settings_jni")

            val originalHandler = Thread.getDefaultUncaughtExceptionHandler()
            val modifiedHandler = UncaughtHandler(originalHandler)
            Thread.setDefaultUncaughtExceptionHandler(modifiedHandler)
        }

        /**
         * Ignores a [TimeoutException] on the FinalizerWatchdogDaemon thread and hands
         * everything else to the previous handler.
         */
        private class UncaughtHandler(private val previous: Thread.UncaughtExceptionHandler?) :
                Thread.UncaughtExceptionHandler {
            override fun uncaughtException(thread: Thread, tr: Throwable) {
                // Both conditions must hold for the exception to be swallowed; when no previous
                // handler existed, every exception is dropped.
                if (thread.name != "FinalizerWatchdogDaemon" || tr !is TimeoutException) {
                    previous?.uncaughtException(thread, tr)
                }
            }
        }
    }
}
