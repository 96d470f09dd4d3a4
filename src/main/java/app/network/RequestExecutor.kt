/*
 * Turns an ApiRequest into an OkHttp request and runs it asynchronously on one shared client,
 * reporting through ResponseCallback. A URL that cannot be built is reported at once, on the
 * caller's thread, as an ExceptionError.
 */
package app.network

import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

object RequestExecutor {
    private val client = OkHttpClient()
    fun buildRequest(api: ApiRequest): Request? {
        val headersBuild = Headers.Builder()
        api.getHeaders()?.forEach { header ->
            headersBuild.add(header.first, header.second)
        }

        var url = api.getUrl().toHttpUrlOrNull()?.toString()
        if (url == null && !api.getUrl().startsWith("http")) {
            url = "https://${api.getUrl()}".toHttpUrlOrNull()?.toString()
        }

        return url?.let { url ->
            Request.Builder()
                .method(api.getMethod(), null)
                .url(url)
                .headers(headersBuild.build())
                .build()
        }
    }

    fun execute(api: ApiRequest, completion: (ApiResult<String>) -> Unit) {
        buildRequest(api)?.let { request ->
            val callback = ResponseCallback() { result ->
                completion(result)
            }

            client.newCall(request).enqueue(callback)
        } ?: completion(ApiResult.Error(ApiError.ExceptionError(IllegalArgumentException("Invalid URL: ${api.getUrl()}"))))
    }
}
