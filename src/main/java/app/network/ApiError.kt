/*
 * Failure causes for ApiResult.Error: a caught exception or a non-200 HTTP status.
 */
package app.network

sealed class ApiError {
    class ExceptionError(private val error: Exception)  : ApiError()
    class HttpStatusError(private val statusCode: Int)  : ApiError()

}
