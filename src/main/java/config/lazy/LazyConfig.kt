package config.lazy

import kotlinx.coroutines.CoroutineDispatcher as K_2
import kotlinx.coroutines.CoroutineStart as Q_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher as K0_2
import kotlin.coroutines.CoroutineContext as i_2

open class LazyConfig {
    /**
     * Built on first read only; Kotlin lazy is synchronized by default, so each value is created
     * once across threads.
     */
    private val primaryDefaults: i_2 by lazy {
        createPrimaryDefaults()
    }

    private val primaryConfigLazy: i_2 by lazy {
        createPrimaryConfig()
    }

    private val secondaryConfigLazy: i_2 by lazy {
        createSecondaryConfig()
    }

    private val loadModeLazy: Q_2 by lazy {
        createLoadMode()
    }

    /**
     * Subclasses can override these getters; the lazy value is then never created unless the base
     * getter is read.
     */
    open val primaryConfig: i_2 get() = primaryConfigLazy
    open val secondaryConfig: i_2 get() = secondaryConfigLazy
    open val loadMode: Q_2 get() = loadModeLazy

    companion object {
        private fun createPrimaryDefaults(): K_2 {
            return Dispatchers.Default
        }

        private fun createPrimaryConfig(): K_2 {
            return Dispatchers.IO
        }

        private fun createLoadMode(): Q_2 {
            return Q_2.LAZY
        }

        private fun createSecondaryConfig(): K0_2 {
            return Dispatchers.Main
        }
    }
}
