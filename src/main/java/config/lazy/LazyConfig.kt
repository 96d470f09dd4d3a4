/*
 * Supplies the coroutine contexts and start mode used elsewhere, each built on first read through
 * a lazy delegate and then cached for the instance. The open getters are the public way in: they
 * return the cached values, and a subclass can override any one of them without causing the others
 * to be created.
 */
package config.lazy

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

open class LazyConfig {
    private val defaultContext: CoroutineContext by lazy {
        createDefaultDispatcher()
    }

    private val ioContextLazy: CoroutineContext by lazy {
        createIoDispatcher()
    }

    private val mainContextLazy: CoroutineContext by lazy {
        createMainDispatcher()
    }

    private val coroutineStartLazy: CoroutineStart by lazy {
        createCoroutineStart()
    }

    /**
     * Each getter only forwards to its lazy field, so the dispatcher is not looked up until the
     * first read.
     */
    open val ioContext: CoroutineContext get() = ioContextLazy
    open val mainContext: CoroutineContext get() = mainContextLazy
    open val coroutineStart: CoroutineStart get() = coroutineStartLazy

    companion object {
        private fun createDefaultDispatcher(): CoroutineDispatcher {
            return Dispatchers.Default
        }

        private fun createIoDispatcher(): CoroutineDispatcher {
            return Dispatchers.IO
        }

        private fun createCoroutineStart(): CoroutineStart {
            // With LAZY, a coroutine started this way does not run until start, join or await is
            // called on it.
            return CoroutineStart.LAZY
        }

        private fun createMainDispatcher(): MainCoroutineDispatcher {
            return Dispatchers.Main
        }
    }
}
