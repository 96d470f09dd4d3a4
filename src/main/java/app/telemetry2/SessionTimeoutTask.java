/*
 * On each run, a timer task checks connectivity through the agent's application context. While
 * offline it records the current time in CachingTimer.cacheTimeMillis. Once online, it either
 * requests a new access token or, when more than five minutes have passed since that time, marks
 * the session unauthenticated.
 */
package app.telemetry2;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

public final class SessionTimeoutTask extends TimerTask {

    @Override
    public final void run() {
        BreadcrumbRecorder instance = AuthStateManager.agent;
        boolean connected = false;
        // When no agent exists, connected stays false and the run is treated as offline.
        if (instance != null) {
            Context applicationContext = instance.context.getApplicationContext();
            connected = ConnectivityChecker.isConnected(applicationContext);
        }

        // while offline, remember the last time connectivity was missing
        if (!connected) {
            Timer cacheTimer = CachingTimer.cacheTimer;
            CachingTimer.cacheTimeMillis = System.currentTimeMillis();
            return;
        }
        // 300000 ms is five minutes. For example, a last offline time of 0 and a current time of
        // 300001 marks the session unauthenticated, while exactly 300000 still requests a token.
        if (System.currentTimeMillis() - CachingTimer.cacheTimeMillis > 300000L) {
            AuthStateManager.setAuthState(AuthState.UNAUTHENTICATED);
            return;
        }
        AccessTokenManager.requestToken();
    }
}
