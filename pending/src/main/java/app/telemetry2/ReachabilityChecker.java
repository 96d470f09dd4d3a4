package app.telemetry2;

import java.net.URL;
import java.util.concurrent.CountDownLatch;

public abstract class ReachabilityChecker {
    public static final String LOG_TAG;

    static {
        LOG_TAG = "j6";
    }

    /**
     * Blocks the caller with no timeout until ReachabilityCheckTask counts the latch down, then
     * returns the result it stored. Interruption and other failures propagate unchecked.
     */
    public static final boolean isReachable(URL url) {
        try {
            i6.s_2.f(url, "url");
            i6.G_2 result = new i6.G_2();
            CountDownLatch countDownLatch = new CountDownLatch(1);
            F7.g_2.b(F7.P_2.a(F7.f0_2.b()), null, null, new ReachabilityCheckTask(result, url, countDownLatch, null), 3, null);
            countDownLatch.await();
            return result.o;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
