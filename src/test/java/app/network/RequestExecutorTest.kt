/*
 * Runs RequestExecutor against a JDK HttpServer bound to loopback and turns its callback into a
 * blocking result. Each test builds a minimal ApiRequest whose URL, method and headers are all
 * that RequestExecutor reads, hands it over with a callback that completes a CompletableFuture,
 * and waits on that future. The server answers one path with a JSON body and all others with 404,
 * so the test covers a success, an HTTP error and a URL that cannot be requested.
 */
package app.network

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The download path of the privacy SDK: RequestExecutor -> OkHttp -> ResponseCallback, against a local server. */
@RunWith(RobolectricTestRunner::class)
class RequestExecutorTest {
    private lateinit var server: HttpServer

    @Before
    fun start() {
        // Port 0 lets the OS choose a free port; base reads the bound port back.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // HttpServer picks the context with the longest matching prefix, so "/doc" wins over the
        // "/" catch-all.
        server.createContext("/doc") { ex ->
            val body = """{"dm":1}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        // A length of -1 sends the 404 with no body.
        server.createContext("/") { ex -> ex.sendResponseHeaders(404, -1); ex.close() }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    private val base get() = "http://127.0.0.1:${server.address.port}"

    private fun get(url: String): ApiResult<String> {
        val done = CompletableFuture<ApiResult<String>>()
        RequestExecutor.execute(object : ApiRequest {
            // RequestExecutor performs the call itself, so the request's own execute is left
            // empty.
            override fun <T : Any> execute(completion: (ApiResult<T>) -> Unit) = Unit
            override fun getUrl() = url
            override fun getMethod() = "GET"
            override fun getHeaders() = listOf("Accept" to "application/json")
        }) { done.complete(it) }
        // The 10-second limit makes a callback that never fires fail with a TimeoutException
        // instead of hanging.
        return done.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun okBodyIsSuccessOtherStatusIsError() {
        assertEquals(ApiResult.Success("""{"dm":1}"""), get("$base/doc"))
        val missing = get("$base/missing")
        // The 404 surfaces as an Error whose text names HttpStatusError.
        assertTrue(missing is ApiResult.Error && missing.toString().contains("HttpStatusError"))
        // a URL that parses in neither form still completes, as an error
        assertTrue(get("http://127.0.0.1:port/doc") is ApiResult.Error)
    }
}
