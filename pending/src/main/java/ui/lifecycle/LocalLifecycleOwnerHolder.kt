package ui.lifecycle

import G.X0_2
import G.j
import S5.e_2
import androidx.lifecycle.u_2

/**
 * Holds the composition local for [u_2], taken reflectively from Compose UI when available,
 * otherwise one that fails when it is read.
 */
object LocalLifecycleOwnerHolder {
    /**
     * Any reflection failure, such as a missing class or getter, falls back to the local below,
     * which throws only when read.
     */
    val localLifecycleOwner: X0_2<u_2> = runCatching {
        val classLoader = u_2::class.java.classLoader!!
        val hostClass = classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
        val method = hostClass.getMethod("getLocalLifecycleOwner")
        if (method.annotations.any { annotation -> annotation is e_2 }) {
            // A getter carrying this annotation is not used.
            null
        } else {
            @Suppress("UNCHECKED_CAST")
            val value = method.invoke(null) as? X0_2<u_2>
            value
        }
    }.getOrNull() ?: j { error("CompositionLocal LocalLifecycleOwner not present") }
}
