package app.state

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry.SavedStateProvider
import androidx.core.os.bundleOf
import androidx.savedstate.write
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds arbitrary key-value pairs in a [MutableMap] and exposes a [savedStateProvider]
 * that writes them into a [Bundle].
 */
class SavedStateHolder(initialState: Map<String, Any?> = emptyMap()) {

    private val state = initialState.toMutableMap()
    private val providers = mutableMapOf<String, SavedStateProvider>()
    private val flows = mutableMapOf<String, MutableStateFlow<Any?>>()
    private val savedFlows = mutableMapOf<String, MutableStateFlow<Any?>>()

    val savedStateProvider = SavedStateProvider {
        // Flows are copied into the state first and providers second, so a provider's value wins
        // over a flow's value for the same key.
        savedFlows.toMap().forEach { (key, flow) -> set(key, flow.value) }
        providers.toMap().forEach { (key, provider) -> set(key, provider.saveState()) }

        // Whenever the saved state gets persisted,
        // we need to construct a Bundle containing the state.
        bundleOf(*state.map { (k, v) -> k to v }.toTypedArray()).apply {
            write { }
        }
    }

    /**
     * Updates the map and any flow exposing this key, so observers and the next saved Bundle both
     * see the new value.
     */
    fun <T> set(key: String, value: T) {
        state[key] = value
        // Also update the flows that expose this key
        flows[key]?.value = value
        savedFlows[key]?.value = value
    }

}
