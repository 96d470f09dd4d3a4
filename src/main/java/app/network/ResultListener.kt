/*
 * Receives RequestManager's result for each finished request, along with its Endpoint.
 */
package app.network

interface ResultListener {
    fun onResult(result: ApiResult<String>, api: Endpoint)
}
