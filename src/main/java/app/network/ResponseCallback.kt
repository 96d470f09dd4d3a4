/*
 * OkHttp callback that maps outcomes to ApiResult. Only status 200 with a body is a Success,
 * carrying the body text. Codes such as 204 or 304 become an HttpStatusError, and I/O failures
 * become an ExceptionError.
 */
package app.network

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class ResponseCallback(private val completion: (ApiResult<String>) -> Unit) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        completion.invoke(ApiResult.Error(ApiError.ExceptionError(e)))
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.code == 200 && response.body != null) {
            return completion(ApiResult.Success(response.body!!.string()))
        }

        response.close()
        return completion(ApiResult.Error(ApiError.HttpStatusError(response.code)))
    }
}
