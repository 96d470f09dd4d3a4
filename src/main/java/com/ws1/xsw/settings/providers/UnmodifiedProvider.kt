/*
 * Base Provider in which every request operation marks the context's result as unmodified,
 * skipping a null context, while configured does nothing, so a subclass overrides only the
 * operations it changes.
 */
package com.ws1.xsw.settings.providers

import java.io.IOException

/**
 * Contains default implementations that leave every result unmodified.
 */
open class UnmodifiedProvider : Provider() {
    /**
     * get declares IOException and InterruptedException, so overriding subclasses may throw them.
     */
    @Throws(IOException::class, InterruptedException::class)
    override fun get(context: Context?) {
        context?.setUnmodifiedResult()
    }

    override fun set(context: Context?) {
        context?.setUnmodifiedResult()
    }

    override fun custom(context: Context?) {
        context?.setUnmodifiedResult()
    }

    override fun remove(context: Context?) {
        context?.setUnmodifiedResult()
    }

    override fun exists(context: Context?) {
        context?.setUnmodifiedResult()
    }

    override fun count(context: Context?) {
        context?.setUnmodifiedResult()
    }

    override fun configured(context: Context?) {
        // Default implementation does not do anything
    }
}
