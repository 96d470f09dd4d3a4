/*
 * Coordinates fetching and delivering access tokens for the telemetry client through static state.
 * initialize must run first: it stores the BreadcrumbRecorder listener and builds the
 * LanriLorPolicyListener over a single-thread outgoing executor. requestToken marks a refresh as
 * running and queues fetchTokenTask, which calls dispatchRefresh to connect the bound service
 * client. onAccessToken parses a token string and either passes it to the listener or hard-fails
 * the tenant. The ready and refreshing flags decide whether a request goes ahead, and setAwReady
 * starts a fetch when the ready flag turns on.
 */
package app.telemetry2;

import android.util.Log;

import java.util.Date;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class AccessTokenManager {

    public static final String TAG = "r6";
    /**
     * Built once by initialize and null until then; dispatchRefresh drops requests while it is
     * null.
     */
    public static LanriLorPolicyListener clientManager;
    /**
     * Serial queue that runs the fetchTokenTask submissions made by requestToken.
     */
    public static final telemetry.core.TaskQueue queryQueue = new telemetry.core.TaskQueue("TokenQueryQueue");
    /**
     * Mirrors the last value passed to setAwReady; dispatchRefresh fetches a credentials token
     * only while it is true.
     */
    public static volatile boolean ready = false;
    public static volatile boolean refreshing = false;
    /**
     * Set to the current time when refreshing turns on and to 0 when it turns off; requestToken
     * and isRequestPending measure the request's age from it.
     */
    public static long lastTokenUpdateMillis = 0L;
    /**
     * Written under the INSTANCE lock in initialize and read through getTokenListener.
     */
    public static volatile BreadcrumbRecorder tokenListener = null;
    public static final BackgroundExecutor outgoingExecutor;


    public static final AccessTokenManager INSTANCE;

    public static final BreadcrumbRecorder getTokenListener() {
        synchronized(INSTANCE) {
            return tokenListener;
        }
    }

    static {
        INSTANCE = new AccessTokenManager();
        // One worker thread, passed to the service binder, so its outgoing work runs one task at a
        // time.
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("intelsdk-auth-outgoing"));
        outgoingExecutor = new BackgroundExecutor(executor, "intelsdk-auth-outgoing");
    }

    /**
     * Replaces the listener on every call but builds the client manager only on the first call.
     * Later calls keep the existing manager, which was built with the first recorder's
     * application.
     */
    public static final void initialize(BreadcrumbRecorder recorder) {
        synchronized(INSTANCE) {
            tokenListener = recorder;
            if(clientManager != null) {
                AppLogger.logDebug(TAG + ": Lanrilor Client Manager already initialized.");
                return;
            }

            clientManager = new LanriLorPolicyListener(new LanrilorServiceBinder(recorder.application, outgoingExecutor));
        }
    }

    /**
     * Raises refreshing while the string is processed and clears it on every exit path. A parse
     * failure, or a token already past expiresAt, hard-fails through the listener. Otherwise the
     * listener gets the orgId and the token. refreshAt is only logged here.
     */
    public static final void onAccessToken(String accessToken) {
        setRefreshing(true);
        AppLogger.logVerbose("Access Token received");
        AccessToken newToken;
        String orgId;
        try {
            newToken = AccessToken.parse(accessToken);
            orgId = newToken.orgId.toString();
        } catch (Exception e) {
            AppLogger.logDebugWithException("New Access Token malformed, discarding and hard failing tenant.", e);
            setRefreshing(false);
            BreadcrumbRecorder tokenListener = getTokenListener();
            if(tokenListener != null) {
                tokenListener.hardFail();
            }
            return;
        }

        Date expires = newToken.expiresAt;
        Date refresh = newToken.refreshAt;

        long timeNow = System.currentTimeMillis();
        // Example: an expiresAt 90,000 ms after now gives 90.0 seconds. Any negative value rejects
        // the token below.
        double secondsUntilExpiry = (double)(expires.getTime() - timeNow) / 1000.0D;
        double secondsUntilRefresh = (double)(refresh.getTime() - timeNow) / 1000.0D;
        AppLogger.logVerbose("expires at: " + telemetry.core.DateFormatter.INSTANCE.format(expires) + ", in: " + secondsUntilExpiry + " seconds");
        AppLogger.logVerbose("safety interval expires at: " + telemetry.core.DateFormatter.INSTANCE.format(refresh) + ", in: " + secondsUntilRefresh + " seconds");

        if(secondsUntilExpiry < 0.0D) {
            AppLogger.logDebug("New Access Token expired, discarding and hard failing tenant.");
            setRefreshing(false);
            BreadcrumbRecorder tokenListener = getTokenListener();
            if(tokenListener != null) {
                tokenListener.hardFail();
            }
        } else {
            BreadcrumbRecorder tokenListener = getTokenListener();
            if(tokenListener != null) {
                tokenListener.onToken(orgId, newToken);
            }

            setRefreshing(false);
        }
    }

    /**
     * Acts only when the value changes. Turning ready on with no refresh running calls
     * requestToken, unless the auth state is CACHING. Turning it off only records the flag.
     * Exceptions are logged and swallowed.
     */
    public static final void setAwReady(boolean ready) {
        AppLogger.logDebug("Received call to set AW SDK Ready: " + ready);

        try {
            if(AccessTokenManager.ready == ready) {
                AppLogger.logDebug("Ignoring unexpected secondary call to setAWReady");
            } else {
                AccessTokenManager.ready = ready;
                if(ready && !refreshing) {
                    AuthState auth = AuthStateManager.getAuthState();
                    if(auth == AuthState.CACHING) {
                        return;
                    }

                    AppLogger.logDebug("AW SDK now ready. Fetching Token.");
                    requestToken();
                }
            }
        } catch (Exception e) {
            AppLogger.logVerboseException(e);
        }
    }

    /**
     * True while a refresh is running and started less than 60 seconds ago. For example, a refresh
     * started 59,999 ms ago gives true and one started 60,000 ms ago gives false.
     */
    public static final synchronized boolean isRequestPending() {
        long now = System.currentTimeMillis();
        return refreshing && now - lastTokenUpdateMillis < 60000L;
    }

    /**
     * Pairs the flag with its start time so that requestToken and isRequestPending can tell how
     * old the request is.
     */
    public static final void setRefreshing(boolean refreshing) {
        AccessTokenManager.refreshing = refreshing;
        lastTokenUpdateMillis = refreshing ? System.currentTimeMillis() : 0L;
    }

    /**
     * A new fetch is queued when none is running or the running one is stale. With no listener
     * registered, the flag is raised and then cleared again, so nothing is queued. Example: a
     * refresh raised 25 seconds ago is replaced.
     */
    public static final synchronized void requestToken() {
        // a refresh still marked as running after 20 seconds is treated as stale
        boolean stale = System.currentTimeMillis() - lastTokenUpdateMillis >= 20000L;

        if(!refreshing || stale) {
            setRefreshing(true);
            if(getTokenListener() != null) {
                queryQueue.submit(AccessTokenManager::fetchTokenTask);
            } else {
                setRefreshing(false);
            }
        } else {
            AppLogger.logDebug("Refresh Token Request already in progress. Ignoring new request.");
        }
    }

    /**
     * Any exception from dispatchRefresh sets the auth state to UNAUTHENTICATED and clears
     * refreshing. The stack trace goes to the platform log only when LogLevelChecker gives a value
     * of at least 350.
     */
    public static final kotlin.Unit fetchTokenTask() {
        try {
            AppLogger.logDebug(TAG + ": Requesting new token");
            dispatchRefresh();
        } catch (Exception e) {
            AppLogger.logDebug("Exception in tenant gate initialization: " + e.getClass().getName());
            if(LogLevelChecker.levelValue(AppLogger.logLevel) >= 350) {
                Log.d("Crittercism", e.getMessage(), e);
            }

            AuthStateManager.setAuthState(AuthState.UNAUTHENTICATED);
            setRefreshing(false);
        }

        return kotlin.Unit.INSTANCE;
    }

    /**
     * Does nothing unless refreshing is still set, so a request cleared between queueing and
     * running is skipped. Without a client manager the request is dropped. When not ready, the
     * flag is cleared and, if the service is bound, connect is called with a ReportFlushListener
     * instead. When ready and bound, connect is called with a TokenFetchCallback and refreshing
     * stays set.
     */
    public static final void dispatchRefresh() {
        if(refreshing) {
            if(clientManager == null) {
                AppLogger.logVerbose(TAG + ": Lanrilor Client Manager has not been initialized. Request for token dropped.");
                setRefreshing(false);
                return;
            }

            if(!ready) {
                AppLogger.logDebug("AW SDK is not ready for Refresh Token Request. Checking if AW SDK is ready and returning.");
                setRefreshing(false);
                LanriLorPolicyListener manager = clientManager;
                if(manager != null) {
                    AppLogger.logDebug("Checking if AWSDK is ready");
                    LanrilorServiceBinder client = manager.client;
                    if(client.lanrilorBound) {
                        client.connect(new SdkStopper(manager, new ReportFlushListener(manager)));
                        return;
                    }
                }
            } else {
                AppLogger.logDebug("AW SDK is " + ready + ". Requesting refresh token.");
                LanriLorPolicyListener manager = clientManager;
                if(manager != null) {
                    AppLogger.logDebug("Fetching Credentials token");
                    LanrilorServiceBinder client = manager.client;
                    if(client.lanrilorBound) {
                        client.connect(new SdkStopper(manager, new TokenFetchCallback(manager)));
                    }
                }
            }
        }
    }
}
