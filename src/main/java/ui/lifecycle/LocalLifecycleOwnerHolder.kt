package ui.lifecycle

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

/**
 * Holds the composition local for [u_2], taken reflectively from Compose UI when available,
 * otherwise one that fails when it is read.
 */
object LocalLifecycleOwnerHolder {
    /**
     * Any reflection failure, such as a missing class or getter, falls back to the local below,
     * which throws only when read.
     */
    val localLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> = runCatching {
        val classLoader = LifecycleOwner::class.java.classLoader!!
        val hostClass = classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
        val method = hostClass.getMethod("getLocalLifecycleOwner")
        if (method.annotations.any { annotation -> annotation is Deprecated }) {
            // A getter carrying this annotation is not used.
            null
        } else {
            @Suppress("UNCHECKED_CAST")
            val value = method.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
            value
        }
    }.getOrNull() ?: staticCompositionLocalOf { error("CompositionLocal LocalLifecycleOwner not present") }
}
