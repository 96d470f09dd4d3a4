package com.ws1.xsw.settings.providers

/** One settings request: the key path asked for, the schema it sits under, and its result. */
open class Context(var baseSchema: String?, var keypath: String?) {
    /** True once a provider answered that the setting is left as it is. */
    var isUnmodified: Boolean = false
        private set

    fun setUnmodifiedResult() {
        isUnmodified = true
    }
}
