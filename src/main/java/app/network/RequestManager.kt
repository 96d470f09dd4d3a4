/*
 * Runs at most one request per Endpoint at a time and sends each result to the listeners
 * registered for that Endpoint. execute records the request under a lock and then starts it. Its
 * completion notifies the listeners before it removes the entry, so a second execute for the same
 * Endpoint during delivery is still ignored.
 */
package app.network

import privacy.PrivacyConfigStore

open class RequestManager(private val settings: PrivacyConfigStore) {
    private val listeners = mutableMapOf<Endpoint, MutableList<ResultListener>>()
    private var requests = mutableMapOf<Endpoint, ApiRequest>()

    private fun notifyListeners(api: Endpoint, result: ApiResult<String>) {
        getListeners()[api]?.forEach { listener ->
            listener.onResult(result, api)
        }
    }

    open fun getSettings(): PrivacyConfigStore = settings

    open fun getListeners(): MutableMap<Endpoint, MutableList<ResultListener>> = listeners

    open fun hasRequest(api: Endpoint): Boolean = synchronized(this) { api in requests }

    open fun execute(api: Endpoint) {
        val request: ApiRequest
        synchronized(this) {
            if (hasRequest(api)) {
                // request in progress
                return
            }

            request = api.createRequest(getSettings())
            requests[api] = request
        }
        request.execute<String> { result ->
            notifyListeners(api, result)
            synchronized(this) { requests.remove(api) }
        }
    }

    open fun addListener(listener: ResultListener, api: Endpoint) {
        // Copying and replacing the list leaves any list that notifyListeners is iterating
        // unchanged. A listener added twice is called twice.
        val list = getListeners()[api]?.toMutableList() ?: mutableListOf()
        list.add(listener)
        getListeners()[api] = list
    }

    open fun removeListener(listener: ResultListener, api: Endpoint) {
        // List minus removes only the first occurrence, so a listener added twice stays registered
        // once.
        getListeners()[api]?.let { getListeners()[api] = (it - listener).toMutableList() }
    }

}
