/*
 * Checks whether a URL is reachable by starting a ReachabilityCheckTask on the coroutine IO
 * dispatcher and blocking the caller on a one-count latch until the task releases it. The task
 * writes its answer into a shared BooleanRef, which is read only after the latch opens. The
 * calling thread must therefore be one that is allowed to block.
 */
package app.telemetry2;

import java.net.URL;
import java.util.concurrent.CountDownLatch;

public abstract class ReachabilityChecker {
    public static final String LOG_TAG;

    static {
        LOG_TAG = "j6";
    }

    public static final boolean isReachable(URL url) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
            kotlin.jvm.internal.Ref.BooleanRef result = new kotlin.jvm.internal.Ref.BooleanRef();
            CountDownLatch countDownLatch = new CountDownLatch(1);
            kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ReachabilityCheckTask(result, url, countDownLatch, null));
            countDownLatch.await();
            return result.element;
        } catch (Throwable throwable) {
            // Any failure, including an interrupt while waiting on the latch, is passed on
            // unchanged and is not declared.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
