package config.lazy

import F7.K0_2
import F7.K_2
import F7.Q_2
import F7.f0_2
import X5.i_2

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
            return f0_2.a()
        }

        private fun createPrimaryConfig(): K_2 {
            return f0_2.b()
        }

        private fun createLoadMode(): Q_2 {
            return Q_2.LAZY
        }

        private fun createSecondaryConfig(): K0_2 {
            return f0_2.c()
        }
    }
}
