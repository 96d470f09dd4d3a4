/*
 * Runs as a coroutine block that sends one HEAD request to the URL. It writes the outcome into a
 * shared BooleanRef and releases a latch, so a caller blocked on the latch can read the result
 * afterwards.
 */
package app.telemetry2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

/** Asks the URL's server for its headers; reachable when any answer comes. The latch is counted down either way. */
final class ReachabilityCheckTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Ref.BooleanRef result;
    private final URL url;
    private final CountDownLatch latch;

    ReachabilityCheckTask(Ref.BooleanRef result, URL url, CountDownLatch latch, Continuation<?> completion) {
        this.result = result;
        this.url = url;
        this.latch = latch;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            // Connecting and reading are each bounded at five seconds.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("HEAD");
            // getResponseCode gives -1 when the reply is not valid HTTP, so any real status, even
            // 404 or 500, counts as reachable.
            result.element = connection.getResponseCode() > 0;
        } catch (IOException e) {
            result.element = false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Counting down in finally releases the waiter even when an exception other than
            // IOException escapes. In that case result keeps its earlier value.
            latch.countDown();
        }
        return Unit.INSTANCE;
    }
}
