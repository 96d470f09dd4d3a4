/*
 * Sends a GET with a JSON Content-Type header through RequestExecutor. It parses a successful body
 * into a PrivacyAPIResponse, saves it in the PrivacyConfigStore and passes the raw body string on.
 * The store's accepted flag picks the slot: if the flag is set, it is cleared and the response is
 * stored as accepted; otherwise the response is stored as the latest download.
 */
package app.network

import com.lanrilor.privacy.datamodels.PrivacyAPIResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import privacy.PrivacyConfigStore

open class PrivacyApiRequest(
    private val url: String,
    private val settings: PrivacyConfigStore
) : ApiRequest {
    private val method = "GET"
    private val headers: List<Pair<String, String>> = listOf(
        Pair(
            HttpHeader.ContentType.value,
            MediaType.JSON.value
        )
    )

    override fun getHeaders(): List<Pair<String, String>> = headers
    override fun getUrl(): String = url
    override fun getMethod(): String = method

    open fun getSettings(): PrivacyConfigStore = settings

    override fun <T : Any> execute(completion: (ApiResult<T>) -> Unit) {
        RequestExecutor.execute(this) { result ->
            parseResponse(completion, result)
        }
    }

    /**
     * Errors pass through unchanged. A body that fails to parse becomes an ExceptionError and
     * leaves the store untouched, because fromJson throws before any store call.
     */
    private fun <T : Any> parseResponse(
        completion: (ApiResult<T>) -> Unit,
        result: ApiResult<String>
    ) {
        if (result is ApiResult.Success) {
            val adapter =
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(PrivacyAPIResponse::class.java)

            try {
                val downloadedWebclip = adapter.fromJson(result.output)
                if (getSettings().isAccepted) {
                    getSettings().setAccepted(false)
                    getSettings().storeAcceptedWebClip(downloadedWebclip)
                } else {
                    getSettings().storeLatestDownloadedWebClip(downloadedWebclip)
                }
                // The completion receives the unparsed body, so T must be String, as
                // RequestManager requests.
                completion.invoke(ApiResult.Success(result.output as T))
            } catch (e: Exception) {
                completion.invoke(ApiResult.Error(ApiError.ExceptionError(e)))
            }
        } else if (result is ApiResult.Error) {
            completion.invoke(result)
        }
    }
}
