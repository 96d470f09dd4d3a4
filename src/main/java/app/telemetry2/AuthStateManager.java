/*
 * Tracks the authentication state and reacts when it changes. Every read and write of authState
 * goes through taskQueue, so getAuthState blocks until the queue hands back the current value,
 * while setAuthState applies a change later on the queue. A move to AUTHENTICATED or
 * UNAUTHENTICATED stops the caching timer and token refreshing. The unauthenticated path also
 * hard-fails the agent and restarts the reporter. CACHING or TOKEN_RETRIEVAL starts the caching
 * timer, and only one start takes effect.
 */
package app.telemetry2;

import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

public abstract class AuthStateManager {
    public static final String TAG = "z";
    public static BreadcrumbRecorder agent = null;
    public static final telemetry.core.TaskQueue taskQueue = new telemetry.core.TaskQueue("AuthStateQueue");
    public static AuthState authState = AuthState.CACHING;

    @NotNull
    public static AuthState getAuthState() {
        // The latch makes the caller wait until the queued read has run; state starts as CACHING
        // but is overwritten before the latch opens.
        final CountDownLatch latch = new CountDownLatch(1);
        final Ref.ObjectRef<AuthState> state = new Ref.ObjectRef<>();
        state.element = AuthState.CACHING;
        taskQueue.submit(() -> {
            state.element = authState;
            latch.countDown();
            return Unit.INSTANCE;
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt while waiting is rethrown unchecked through sneakyThrow, so callers get
            // the InterruptedException itself without a throws clause.
            throw AuthStateManager.<RuntimeException>sneakyThrow(e);
        }
        return state.element;
    }

    public static void setAuthState(@NotNull final AuthState newState) {
        taskQueue.submit(() -> {
            AuthState adjustedState = newState;
            // A request for CACHING becomes TOKEN_RETRIEVAL when an agent with an auth config has
            // caching disabled; with no agent or no config, CACHING is kept.
            if (newState == AuthState.CACHING
                    && (agent != null && agent.authConfig != null && !agent.authConfig.isCachingEnabled())) {
                adjustedState = AuthState.TOKEN_RETRIEVAL;
            }

            final AuthState previousState = authState;
            // Setting the current state again only logs, so the entry actions below never repeat
            // for the same state.
            if (previousState == adjustedState) {
                AppLogger.logDebug(TAG + ": Auth state as not changed: " + adjustedState.name());
                return Unit.INSTANCE;
            }

            authState = adjustedState;

            final String name1 = TAG + ": Auth state changed from: " + previousState.name() +
                    "  to: " + adjustedState.name();
            AppLogger.logDebug(name1);

            switch (authState) {
                case AUTHENTICATED:
                    initAuthenticatedState();
                    break;
                case TOKEN_RETRIEVAL:
                // Both states start the same timer; startCachingTimer only changes its log text by
                // the caching setting.
                case CACHING:
                    startCachingTimer();
                    break;
                case UNAUTHENTICATED:
                    initUnauthenticatedState();
                    break;
            }

            return Unit.INSTANCE;
        });
    }

    public static void initAuthenticatedState() {
        final String name = TAG + ": Initializing Authenticated State";
        AppLogger.logDebug(name);

        CachingTimer.stopCaching();
        AccessTokenManager.setRefreshing(false);

    }

    public static void startCachingTimer() {
        final boolean appConfiguredForAuth = agent == null
                || agent.authConfig == null || agent.authConfig.isCachingEnabled();
        final String cachingType = appConfiguredForAuth ? "Caching" : "Token Retrieval";

        final String name = TAG + ": Initializing " + cachingType + " State";
        AppLogger.logDebug(name);

        synchronized (CachingTimer.cachingActive) {
            // getAndSet lets only the caller that flips the flag from false schedule the task;
            // later calls while it is set just log.
            if (!CachingTimer.cachingActive.getAndSet(true)) {
                AppLogger.logDebug("Starting Caching Timer.");
                CachingTimer.cacheTimeMillis = System.currentTimeMillis();
                // SessionTimeoutTask runs at once and then every 30000 ms (30 s); cacheTimeMillis
                // records when caching began.
                CachingTimer.cacheTimer.scheduleAtFixedRate(new SessionTimeoutTask(), 0, 30000);

            } else {
                AppLogger.logDebug("Caching Timer already in progress. Start ignored.");
            }
        }
    }

    public static void initUnauthenticatedState() {
        final String name1 = TAG + ": Initializing Unauthenticated State";
        AppLogger.logDebug(name1);

        CachingTimer.stopCaching();
        AccessTokenManager.setRefreshing(false);

        if (agent != null) {
            agent.hardFail();
        }

        // Stopping and then starting the reporter restarts it after the hard fail.
        EventReporter.manager.stop();
        EventReporter.manager.start();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
