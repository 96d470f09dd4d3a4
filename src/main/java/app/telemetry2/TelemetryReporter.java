/*
 * Controls sending for one named queue of telemetry events. On start it reads persisted settings,
 * listens to the EventQueue and to setting changes, and restores any stored data. It keeps at most
 * one delayed sendBatch scheduled, spaced by the send interval from the last send. sendBatch
 * builds the request through the ReportRequestBase and hands it to the executor. There,
 * executeRequest makes the HTTP call, deletes the sent events unless the failure looks retryable,
 * notifies the callback and reschedules if new data arrived. shouldNotSend checks opt-out, pending
 * data, connectivity, auth state, the server switch and token queries before any send is
 * scheduled.
 */
package app.telemetry2;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import agent.core.AgentConfig;

public final class TelemetryReporter implements ReportMarker {
    public ConnectivityManager connectivityManager;
    /**
     * The futures are volatile and each is cleared by its own task when it finishes, so the status
     * checks and awaitPendingFutures read the latest value.
     */
    public volatile Future flushFuture;
    public final LongSetting lastSendStore;
    public final Endpoints config;
    public final ScheduledExecutorService scheduler;
    public final ExecutorService executor;
    public final HttpConnector connector;
    public final EventQueue eventStore;
    public final ReportRequestBase requestBuilder;
    public ResponseCallback responseListener;
    public volatile ScheduledFuture scheduledSend;
    public volatile Future requestFuture;
    public final SettingsProvider settings;
    public final String name;
    public long sendIntervalMillis;
    public boolean enabled = false;
    public boolean optedOut = false;
    /**
     * Loaded from storage in the constructor, so the spacing between sends carries over a restart.
     */
    public long lastSendTime = 0;
    /**
     * Cleared by sendBatch when a batch is taken. If it has been set again by the time the request
     * completes, executeRequest schedules another send.
     */
    public volatile boolean hasPendingData = false;
    /**
     * setConnectivityManager reads this only when it registers its callback, so it must be set
     * first for the Wi-Fi-only filter to apply there. shouldNotSend reads it on every check.
     */
    public boolean cellularAllowed = true;

    public TelemetryReporter(Endpoints endpoints, ScheduledExecutorService scheduler, ExecutorService executor, HttpConnector connector, EventQueue eventStore, ReportRequestBase requestBuilder, String name, SettingsProvider settings, BooleanPreference enabledPreference, LongSetting intervalSetting, LongSetting lastSendSetting) {
        this.config = endpoints;
        this.scheduler = scheduler;
        this.executor = executor;
        this.connector = connector;
        this.eventStore = eventStore;
        this.requestBuilder = requestBuilder;
        this.name = name;
        eventStore.addListener(this);
        this.settings = settings;
        this.lastSendStore = lastSendSetting;
        this.lastSendTime = ((Long) lastSendSetting.readValue(settings.getPreferences())).longValue();
        this.sendIntervalMillis = ((Long) intervalSetting.readValue(settings.getPreferences())).longValue();
        this.enabled = ((Boolean) enabledPreference.readValue(settings.getPreferences())).booleanValue();
        SettingChangeListener settingChangeListener = new SettingChangeListener(this, enabledPreference, intervalSetting);
        synchronized (settings.listeners) {
            settings.listeners.add(settingChangeListener);
        }
        // Restoring runs on the scheduler instead of inside the constructor, and only after the
        // queue and settings listeners are registered.
        scheduler.execute(this::restorePreviousData);
    }

    public final synchronized void setSendIntervalMillis(long intervalMillis) {
        this.sendIntervalMillis = TimeUnit.MILLISECONDS.toMillis(intervalMillis);
    }

    /**
     * Runs on the executor thread. It logs the request when the log level allows, makes the call,
     * decides whether to drop the sent events, then clears requestFuture and reschedules if new
     * data arrived.
     */
    public final void executeRequest(HttpRequest httpRequest, List list) {
        HttpConnector httpConnector = this.connector;
        httpConnector.getClass();
        synchronized (AppLogger.class) {
            int level = LogLevelChecker.levelValue(AppLogger.logLevel);
            if (level >= 400 || level >= 350) {
                AppLogger.logDebug(" ");
                AppLogger.logDebug("----- BEGIN HTTP REQUEST -----");
                if (httpRequest == null) {
                    AppLogger.logDebug("null");
                } else {
                    AppLogger.logDebug(httpRequest.method + " " + httpRequest.url.getHost());
                    AppLogger.logVerbose("----- internal debug: -----");
                    AppLogger.logVerbose(httpRequest.method + " " + httpRequest.url.toExternalForm() + " HTTP/1.1");
                    for (Map.Entry entry : (Set<Map.Entry>) httpRequest.headers.entrySet()) {
                        AppLogger.logVerbose(((String) entry.getKey()) + ": " + ((String) entry.getValue()));
                    }
                    AppLogger.logVerbose("");
                    // Protobuf POST bodies are decoded for the log. If decoding fails, the stack
                    // trace is logged instead, so logging never stops the send.
                    if (httpRequest instanceof PostRequest) {
                        PostRequest postRequest = (PostRequest) httpRequest;
                        String str;
                        try {
                            str = EventRecord.encodeEvents(postRequest.body);
                        } catch (Exception e) {
                            StringWriter stringWriter = new StringWriter();
                            PrintWriter printWriter = new PrintWriter(stringWriter);
                            e.printStackTrace(printWriter);
                            str = stringWriter.toString();
                        }
                        AppLogger.logDebug(str);
                    } else {
                        byte[] bodyBytes = httpRequest.body;
                        if (bodyBytes != null) {
                            String bodyText = new String(bodyBytes);
                            try {
                                // Other bodies are pretty-printed with 4-space indentation when
                                // they parse as JSON, and logged as raw text otherwise.
                                Object nextValue = new JSONTokener(bodyText).nextValue();
                                if (nextValue instanceof JSONObject) {
                                    AppLogger.logVerbose(((JSONObject) nextValue).toString(4));
                                } else if (nextValue instanceof JSONArray) {
                                    AppLogger.logVerbose(((JSONArray) nextValue).toString(4));
                                } else {
                                    AppLogger.logVerbose(bodyText);
                                }
                            } catch (JSONException unused) {
                                AppLogger.logVerbose(bodyText);
                            }
                        }
                    }
                    AppLogger.logDebug("-----  END HTTP REQUEST  -----");
                    AppLogger.logDebug(" ");
                }
            }
        }
        HttpURLConnection httpURLConnection = null;
        ResponseResult responseResult;
        try {
            httpURLConnection = HttpConnector.openConnection(httpConnector.config, httpRequest);
            // Only POST writes a body; other methods send headers only.
            if ("POST".equalsIgnoreCase(httpRequest.method)) {
                httpURLConnection.getOutputStream().write(httpRequest.body);
            }
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode < 200 || responseCode >= 300) {
                InputStream errorStream = httpURLConnection.getErrorStream();
                ByteArrayOutputStream errorOutput = new ByteArrayOutputStream();
                byte[] errorBuffer = new byte[4096];
                // The error stream may be null, which leaves the error body empty; otherwise it is
                // read in 4096-byte chunks until end of stream.
                while (errorStream != null) {
                    int read = errorStream.read(errorBuffer);
                    if (-1 == read) {
                        break;
                    }
                    errorOutput.write(errorBuffer, 0, read);
                }
                responseResult = new ResponseResult(responseCode, errorOutput.toByteArray());
            } else {
                InputStream inputStream = httpURLConnection.getInputStream();
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (-1 == read) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                responseResult = new ResponseResult(responseCode, output.toByteArray());
            }
        } catch (Exception e) {
            responseResult = new ResponseResult(e);
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        AppLogger.logHttpResponse(httpRequest.url, responseResult);
        int statusCode = responseResult.statusCode;
        // A 2xx response drops the events. A status below 500 that is not 429 also drops them,
        // unless the error is a socket timeout. Examples: 404 drops the batch; 429, 503 and
        // timeouts keep it for a retry.
        if ((statusCode >= 200 && statusCode < 300) || (statusCode != 429 && statusCode < 500 && !(responseResult.error instanceof SocketTimeoutException))) {
            flushEvents(list);
        }
        ResponseCallback responseCallback = this.responseListener;
        if (responseCallback != null) {
            responseCallback.onResponse(responseResult);
        }
        // This code runs inside requestFuture, so that future is not done yet. Without clearing
        // it, isRequestPending would report true and scheduleSend would refuse to schedule.
        this.requestFuture = null;
        if (this.hasPendingData) {
            scheduleSend();
        }
    }

    public final void setConnectivityManager(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
        if (connectivityManager != null) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            // In Android's NetworkCapabilities, 12 is the internet capability and 1 is the Wi-Fi
            // transport. When cellular is not allowed, the callback only covers Wi-Fi networks.
            builder.addCapability(12);
            if (!this.cellularAllowed) {
                builder.addTransportType(1);
            }
            connectivityManager.registerNetworkCallback(builder.build(), new NetworkChangeCallback(this));
        }
    }

    public final void setCellularAllowed(boolean cellularAllowed) {
        this.cellularAllowed = cellularAllowed;
    }

    public final synchronized boolean hasPendingData() {
        return this.hasPendingData;
    }

    public final synchronized void flushEvents(List list) {
        // Removal runs on the scheduler, not on the request thread. flushFuture is kept so that
        // awaitPendingFutures can wait for it.
        this.flushFuture = this.scheduler.submit(() -> {
            this.eventStore.removeEvents(list);
            this.flushFuture = null;
        });
    }

    public final synchronized boolean isEnabled() {
        return this.enabled;
    }

    public final synchronized boolean isRequestPending() {
        Future future = this.requestFuture;
        // A null or finished future counts as no request in flight.
        return (future == null || future.isDone()) ? false : true;
    }

    public final synchronized boolean isSendScheduled() {
        ScheduledFuture scheduledFuture = this.scheduledSend;
        return (scheduledFuture == null || scheduledFuture.isDone()) ? false : true;
    }

    public final void restorePreviousData() {
        if (this.eventStore.hasEvents()) {
            AppLogger.logDebug(this.name.concat(": found prev data"));
            // Events stored by an earlier run count as pending, so the first send gets scheduled.
            this.hasPendingData = true;
            scheduleSend();
        }
    }

    public final synchronized void scheduleSend() {
        boolean isSendScheduled = isSendScheduled();
        boolean isRequestPending = isRequestPending();
        // At most one scheduled send or in-flight request exists at a time. If either is present,
        // or shouldNotSend refuses, only the state is logged and nothing is scheduled.
        if (!isSendScheduled && !isRequestPending && !shouldNotSend()) {
            Runnable sendTask = () -> {
                sendBatch();
                // Cleared after sendBatch returns, so a later scheduleSend can schedule again.
                this.scheduledSend = null;
            };
            long timeTillNextSend = getTimeTillNextSend();
            AppLogger.logVerbose(this.name + ", timeTillNextSend: " + timeTillNextSend);
            try {
                this.scheduledSend = this.scheduler.schedule(sendTask, timeTillNextSend, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                AppLogger.logErrorWithException("unable to schedule sending data", e);
            }
            return;
        }
        AppLogger.logDebug(this.name + " - Send Scheduled: " + isSendScheduled + ", Request Pending: " + isRequestPending);
    }

    public final synchronized void sendBatch() {
        long currentTimeMillis = System.currentTimeMillis();
        // The send time is saved before anything is built. Even an empty or failed attempt
        // therefore pushes the next send a full interval away.
        this.settings.putLong(this.lastSendStore, currentTimeMillis);
        this.lastSendTime = currentTimeMillis;
        List events = this.eventStore.getEvents();
        boolean hadPendingData = this.hasPendingData;
        // The flag is cleared when the batch is taken, so data that arrives after this point sets
        // it again.
        this.hasPendingData = false;
        if (!events.isEmpty()) {
            HttpRequest httpRequest;
            try {
                httpRequest = this.requestBuilder.createRequest(this.config, events);
            } catch (IOException unused) {
                for (Identifiable identifiable : (List<Identifiable>) events) {
                    this.eventStore.removeEvent(identifiable.getIdentifier());
                }
                return;
            }
            if (httpRequest == null) {
                // A null request (no endpoint, or events that cannot be used) puts back the
                // previous pending flag so a later scheduleSend tries again. No request is
                // started.
                this.hasPendingData = hadPendingData;
                return;
            }
            this.requestFuture = this.executor.submit(() -> {
                executeRequest(httpRequest, events);
            });
        }
    }

    public final boolean shouldNotSend() {
        boolean shouldNotSend = false;
        boolean optedOut;
        synchronized (this) {
            optedOut = this.optedOut;
        }
        boolean hasData = hasPendingData();
        boolean noDataAvailable = !hasData;
        ConnectivityManager connectivityManager = this.connectivityManager;
        boolean online;
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                int type = activeNetworkInfo.getType();
                // Without a ConnectivityManager the device counts as online. With one, the active
                // network must be connected, and it must be Wi-Fi when cellular is not allowed.
                online = activeNetworkInfo.isConnected() && (this.cellularAllowed || type == ConnectivityManager.TYPE_WIFI);
            } else {
                online = false;
            }
        } else {
            online = true;
        }
        boolean offline = !online;
        boolean caching = AuthStateManager.getAuthState() == AuthState.CACHING;
        boolean serverEnabled = isEnabled();
        boolean disabledByServer = !serverEnabled;
        boolean queryingForToken = AccessTokenManager.isRequestPending();
        switch (this.name) {
            // These reporters never wait for caching or a token query.
            case "DH-AUTH":
            case "DH-DEPLOYMENT":
            case "DH-CONFIG":
            case "DH-REGION":
                caching = false;
                queryingForToken = false;
                break;
            // Other reporters wait for caching and token queries only when the agent's config
            // requires authentication.
            default: {
                BreadcrumbRecorder agent = AuthStateManager.agent;
                AgentConfig agentConfig;
                boolean requiresAuthentication;
                if (agent != null && (agentConfig = agent.config) != null) {
                    requiresAuthentication = agentConfig.requiresAuthentication();
                } else {
                    // With no agent or config, authentication is assumed to be required, so
                    // caching and token queries keep blocking.
                    requiresAuthentication = true;
                }
                if (!requiresAuthentication) {
                    caching = false;
                    queryingForToken = false;
                }
                break;
            }
        }
        // Any one of these conditions blocks sending. For example, a Wi-Fi-only reporter on mobile
        // data returns true even when it has pending data.
        if (optedOut || !hasData || !online || caching || !serverEnabled || queryingForToken) {
            shouldNotSend = true;
        }
        AppLogger.logDebug("Reporter " + this.name + " Parameters: Opt Out: " + optedOut + " , No Data Available: " + noDataAvailable + ", Offline: " + offline + ", Caching: " + caching + ", Disabled by Server: " + disabledByServer + ", Querying for Token: " + queryingForToken + " \n Should Not Send returning: " + shouldNotSend);
        return shouldNotSend;
    }

    public final long getTimeTillNextSend() {
        long remaining;
        synchronized (this) {
            long interval = this.sendIntervalMillis;
            long elapsed = System.currentTimeMillis() - this.lastSendTime;
            // When the elapsed time is zero or negative (no time has passed, or the clock is
            // behind the saved time), the full interval is used.
            if (elapsed <= 0) {
                return interval;
            }
            remaining = interval - elapsed;
        }
        // A send that is overdue runs at once. With a 60000 ms interval, 90000 ms elapsed gives
        // -30000, which becomes 0; 20000 ms elapsed gives 40000.
        if (remaining < 0) {
            return 0L;
        }
        return remaining;
    }

    /**
     * Waits in pipeline order: the scheduled send, then the request it started, then the event
     * removal that request queued. Each field is read once, so a field cleared in the meantime is
     * skipped. A failure inside any task surfaces as an ExecutionException.
     */
    public final void awaitPendingFutures() throws InterruptedException, ExecutionException {
        Future scheduledSend = this.scheduledSend;
        if (scheduledSend != null) {
            scheduledSend.get();
        }
        Future requestFuture = this.requestFuture;
        if (requestFuture != null) {
            requestFuture.get();
        }
        Future flushFuture = this.flushFuture;
        if (flushFuture != null) {
            flushFuture.get();
        }
    }

    @Override
    public final String toString() {
        // The reporter's name doubles as its string form in log lines.
        return this.name;
    }
}
