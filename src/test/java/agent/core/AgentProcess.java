package agent.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.telemetry2.AccessTokenHolder;
import app.telemetry2.AccessTokenManager;
import app.telemetry2.AuthStateManager;
import app.telemetry2.CachingTimer;
import app.telemetry2.CrashStateStore;
import app.telemetry2.EventReporter;

/** What the agent tests and example share: a fresh process, and waiting while the main looper runs. */
final class AgentProcess {
    private AgentProcess() {
    }

    /** As a new process: no agent, no crash read yet, no token, no companion binding. */
    static void newProcess() throws Exception {
        Field monitor = Breadcrumbs.class.getDeclaredField("monitor");
        monitor.setAccessible(true);
        monitor.set(null, null);
        CrashStateStore.crashInfo = null;
        CachingTimer.stopCaching();
        AccessTokenManager.clientManager = null;
        AccessTokenManager.ready = false;
        AccessTokenManager.setRefreshing(false);
        AccessTokenHolder.token = null;
        AuthStateManager.agent = null;
        EventReporter.instance = null;
    }

    /** Polls the condition while letting the main looper run (the service connection arrives there). */
    static boolean within(long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
