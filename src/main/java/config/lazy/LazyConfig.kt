package config.lazy

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

open class LazyConfig {
    /**
     * Built on first read only; Kotlin lazy is synchronized by default, so each value is created
     * once across threads.
     */
    private val primaryDefaults: CoroutineContext by lazy {
        createPrimaryDefaults()
    }

    private val primaryConfigLazy: CoroutineContext by lazy {
        createPrimaryConfig()
    }

    private val secondaryConfigLazy: CoroutineContext by lazy {
        createSecondaryConfig()
    }

    private val loadModeLazy: CoroutineStart by lazy {
        createLoadMode()
    }

    /**
     * Subclasses can override these getters; the lazy value is then never created unless the base
     * getter is read.
     */
    open val primaryConfig: CoroutineContext get() = primaryConfigLazy
    open val secondaryConfig: CoroutineContext get() = secondaryConfigLazy
    open val loadMode: CoroutineStart get() = loadModeLazy

    companion object {
        private fun createPrimaryDefaults(): CoroutineDispatcher {
            return Dispatchers.Default
        }

        private fun createPrimaryConfig(): CoroutineDispatcher {
            return Dispatchers.IO
        }

        private fun createLoadMode(): CoroutineStart {
            return CoroutineStart.LAZY
        }

        private fun createSecondaryConfig(): MainCoroutineDispatcher {
            return Dispatchers.Main
        }
    }
}
