/*
 * Contract for a request that reports its URL, method and headers and runs asynchronously.
 */
package app.network

interface ApiRequest {
    fun <T : Any> execute(completion: (ApiResult<T>) -> Unit)
    fun getUrl(): String
    fun getMethod(): String
    fun getHeaders(): List<Pair<String, String>>?
}
