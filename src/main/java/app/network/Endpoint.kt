/*
 * Turns an endpoint into its ApiRequest; any UrlEndpoint, subclasses included, becomes a
 * PrivacyApiRequest sharing the given store.
 */
package app.network

import privacy.PrivacyConfigStore

sealed class Endpoint {
    open class UrlEndpoint(open val url: String) : Endpoint()

    open fun createRequest(settings: PrivacyConfigStore): ApiRequest {
        return when (this) {
            is UrlEndpoint -> PrivacyApiRequest(url, settings)
        }
    }
}
