/*
 * Declares the operations a settings provider answers, each taking the request Context that
 * carries the key path and receives the result.
 */
package com.ws1.xsw.settings.providers

import java.io.IOException

/** Answers the settings requests under one schema. */
abstract class Provider {
    /**
     * Only get declares checked exceptions, IOException and InterruptedException, for Java
     * callers.
     */
    @Throws(IOException::class, InterruptedException::class)
    abstract fun get(context: Context?)
    abstract fun set(context: Context?)
    abstract fun custom(context: Context?)
    abstract fun remove(context: Context?)
    abstract fun exists(context: Context?)
    abstract fun count(context: Context?)
    abstract fun configured(context: Context?)
}
