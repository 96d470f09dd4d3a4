/*
 * Request outcome; Error is an ApiResult<Nothing>, so out variance lets it stand for any
 * ApiResult<T>.
 */
package app.network

sealed class ApiResult<out T> {
    data class Success<out T : Any>(val output: T) : ApiResult<T>()
    data class Error(private val exception: ApiError) : ApiResult<Nothing>()
}
