/*
 * Exercises the agent's tenant mode end to end under Robolectric. setUp resets process-wide agent
 * state, points the config store at a local collector with short intervals, and routes the
 * companion-service intent to a real bound service; each test then calls start() to initialise
 * Breadcrumbs with tenant mode on. Tests toggle readiness and wait on static state such as
 * AccessTokenHolder.token, AuthStateManager and EventReporter.state, then inspect what the
 * collector recorded: request lines, and decoded events with their Authorization header. Most
 * assertions poll through AgentProcess.within rather than check once, and tearDown resets the same
 * static state so tests do not leak into each other.
 */
package agent.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;


import app.telemetry2.AccessToken;
import app.telemetry2.AccessTokenHolder;
import app.telemetry2.AccessTokenManager;
import app.telemetry2.AuthState;
import app.telemetry2.AuthStateManager;
import app.telemetry2.CachingTimer;
import app.telemetry2.ConfigStore;
import app.telemetry2.Endpoints;
import app.telemetry2.EventReporter;
import app.telemetry2.LongSetting;
import app.telemetry2.SdkState;
import app.telemetry2.SessionTimeoutTask;
import com.crittercism.tenant.gate.ApteligentService;
import collector.CollectorStandIn;
import dex.DexEngine;

/** Tenant mode as a host starts it: companion service bound, management SDK ready, collector stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class TenantModeTest {
    /**
     * The same app id is passed both to the ConfigStore and to Breadcrumbs.init, so the settings
     * the test reads are the ones the agent writes.
     */
    private static final String APP_ID = "0123456789abcdef0123456789abcdef";
    private CollectorStandIn collector;
    private Application app;
    private ConfigStore settings;

    @Before
    public void setUp() throws Exception {
        // Agent state is held in statics, so it is reset before the collector and settings are
        // built, giving each test a fresh process.
        AgentProcess.newProcess();
        collector = new CollectorStandIn();
        app = RuntimeEnvironment.getApplication();
        settings = new ConfigStore(app, APP_ID);
        // Every endpoint the agent derives starts from this base URL, so all of its traffic
        // reaches the local collector.
        settings.set(Endpoints.BASE_URL, collector.url());
        // These four interval settings are all lowered to 200 so the auth, deployment, breadcrumb
        // and exception cycles repeat many times within the tests' few-second waits.
        for (LongSetting interval : new LongSetting[]{ConfigStore.AUTH_INTERVAL, ConfigStore.DEPLOYMENT_INTERVAL,
                ConfigStore.BREADCRUMBS_INTERVAL, ConfigStore.EXCEPTIONS_INTERVAL}) {
            settings.set(interval, 200L);
        }
        // Restricting the intent to the app's own package makes it explicit, which is the form
        // Robolectric can match in the next call.
        Intent companion = new Intent("com.ws1.awApteligent").setPackage(app.getPackageName());
        // Registers the binder from a real ApteligentService for this intent, so a bindService
        // call with it connects to that service instead of finding nothing.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(companion,
                new ComponentName(app, ApteligentService.class),
                Robolectric.setupService(ApteligentService.class).onBind(companion));
    }

    @After
    public void tearDown() throws Exception {
        // The collector is closed before the process reset so no late agent request is answered
        // after the test ends.
        collector.close();
        AgentProcess.newProcess();
        // Clears any default uncaught-exception handler set during the test, so it does not carry
        // into the next test in the same JVM.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    private void start() throws InterruptedException {
        // Caching is turned off so events go straight to the collector instead of waiting on the
        // caching timer.
        Breadcrumbs.init(app, APP_ID, new AgentConfig().setTenantEnabled(true).setCachingEnabled(false)
                .setFeatures(true, false));
        // the companion service's connection arrives on the main looper
        AgentProcess.within(1500, () -> false);
    }

    private boolean tenantEvent(String name, String authorization) {
        // Tenant events arrive on paths containing "/a/" and are matched by their "name"
        // attribute.
        return arrived("/a/", "name", name, authorization);
    }

    /** Whether an event with the attribute's value reached the channel with that Authorization header (null: none). */
    private boolean arrived(String channel, String attribute, String value, String authorization) {
        // Objects.equals lets a null authorization match only requests sent without the header,
        // which is how the "/u/" check in the handled-exception test tells the two channels apart.
        return collector.received.stream().anyMatch(r -> r.path.contains(channel)
                && r.event.getAttributeMap().containsKey(attribute)
                && value.equals(r.event.getAttributeMap().get(attribute).getStringValue())
                && java.util.Objects.equals(authorization, r.authorization));
    }

    private long tokenExchanges() {
        // Counts exact request lines, so a token POST to any other path is not counted.
        return collector.requests.stream().filter("POST /v1/token"::equals).count();
    }

    @Test
    public void deploymentLookupPointsTheTenantAtTheDeploymentsEndpoints() throws Exception {
        start();
        // The auth endpoint is written once deployment lookup has finished, so waiting for it to
        // become non-empty waits for the whole lookup.
        assertTrue(AgentProcess.within(5000, () -> !settings.getPreferences().getString(ConfigStore.AUTH_ENDPOINT.key, "").isEmpty()));
        // The request list is passed as the failure message, so an unexpected first request shows
        // up in the report.
        assertTrue(collector.requests.get(0), collector.requests.get(0).startsWith("GET /v1/about/deployments/"));
        assertEquals(collector.url(), settings.getPreferences().getString(ConfigStore.EVENTS_ENDPOINT.key, ""));
        assertEquals(collector.url() + "/v1/token", settings.getPreferences().getString(ConfigStore.AUTH_ENDPOINT.key, ""));
        assertTrue(settings.getPreferences().getBoolean(ConfigStore.AUTH_ENABLED.key, false));
        // 3600_000 ms is one hour.
        assertEquals(3600_000L, settings.getPreferences().getLong(ConfigStore.REFRESH_INTERVAL_MS.key, 0));
    }

    @Test
    public void tokenFromTheCompanionServiceAuthenticatesTenantEventsAndStartsTheEngine() throws Exception {
        start();
        // Only after readiness is set does the test wait for a token, and the next line polls
        // until one is held.
        AccessTokenManager.setAwReady(true);
        assertTrue(AgentProcess.within(5000, () -> AccessTokenHolder.token != null));
        AccessToken token = AccessTokenHolder.token;
        assertEquals(collector.orgId, token.orgId);
        Breadcrumbs.leaveBreadcrumb("tenant hello");
        // The received events are the failure message, so a missing match prints what did arrive.
        assertTrue(collector.received.toString(), AgentProcess.within(5000, () -> tenantEvent("tenant hello", "Bearer " + token.token)));
        assertEquals(AuthState.AUTHENTICATED, AuthStateManager.getAuthState());
        assertEquals(SdkState.START, EventReporter.state.get());
        assertTrue(AgentProcess.within(3000, () -> {
            analytics.Analytic jwt = DexEngine.factory.create(app).collected.get("access_JWT");
            // The engine's collected value prints as JSON, so the token is compared with quotes
            // around it.
            return jwt != null && ("\"" + token.token + "\"").equals(jwt.getValue().toString());
        }));
    }

    @Test
    public void handledExceptionReachesTheTenantChannelAndTheGenericOne() throws Exception {
        start();
        AccessTokenManager.setAwReady(true);
        assertTrue(AgentProcess.within(5000, () -> AccessTokenHolder.token != null));
        String bearer = "Bearer " + AccessTokenHolder.token.token;
        Breadcrumbs.logHandledException(new IllegalStateException("tenant handled"));
        // The longer wait allows for two deliveries: with the bearer header on the tenant path,
        // and without any header on the "/u/" path.
        assertTrue(collector.received.toString(), AgentProcess.within(10000, () -> arrived("/a/", "error_reason", "tenant handled", bearer)
                && arrived("/u/", "error_reason", "tenant handled", null)));
    }

    @Test
    public void tokenIsRefreshedAtNinetyPercentOfItsLifetime() throws Exception {
        // With a lifetime of 10 s, refresh is expected 9 s after issue: lifetime ≈ 10000 ms and
        // refreshIn ≈ 9000 ms, with 100 ms of slack for the time between issue and these reads.
        collector.tokenLifetimeSeconds = 10;
        start();
        AccessTokenManager.setAwReady(true);
        assertTrue(AgentProcess.within(5000, () -> AccessTokenHolder.token != null));
        AccessToken first = AccessTokenHolder.token;
        long lifetime = first.expiresAt.getTime() - System.currentTimeMillis();
        long refreshIn = first.refreshAt.getTime() - System.currentTimeMillis();
        assertTrue(refreshIn + " of " + lifetime, Math.abs(refreshIn - lifetime * 0.9) < 100);
        // Only the first exchange has happened, so the refresh has not fired early.
        assertEquals(1, tokenExchanges());
        // Sleeping 50 ms past the refresh time makes the next request the first one sent after it.
        Thread.sleep(refreshIn + 50);
        // the first request after the refresh time still goes with the token it has, and asks for a new one
        Breadcrumbs.leaveBreadcrumb("near expiry");
        assertTrue(AgentProcess.within(3000, () -> tenantEvent("near expiry", "Bearer " + first.token)));
        // Identity comparison (!=) confirms the holder now has a different AccessToken object, and
        // the next line confirms its token string changed too.
        assertTrue(AgentProcess.within(3000, () -> tokenExchanges() == 2 && AccessTokenHolder.token != first));
        assertNotEquals(first.token, AccessTokenHolder.token.token);
    }

    @Test
    public void noDeploymentHardFailsTheTenant() throws Exception {
        collector.deploymentKnown = false;
        start();
        // Defaults of true on this and the next read mean that a missing key fails the check.
        assertTrue(AgentProcess.within(5000, () -> !settings.getPreferences().getBoolean("data.tenant.mode.enabled", true)));
        assertFalse(settings.getPreferences().getBoolean(ConfigStore.AUTH_ENABLED.key, true));
        AccessTokenManager.setAwReady(true);
        Breadcrumbs.leaveBreadcrumb("after the failure");
        // Gives the agent time to act on readiness and the breadcrumb; it must send no token
        // request and no tenant event.
        Thread.sleep(1500);
        assertEquals(0, tokenExchanges());
        assertTrue(collector.received.stream().noneMatch(r -> r.path.contains("/a/")));
    }

    // The engine's attributes are read once per check: a restart clears what it collected before asking again.
    @Test
    public void fiveMinutesWithoutATokenEndUnauthenticated() throws Exception {
        start();
        // Readiness is never set here, so the agent stays in token retrieval, the state the
        // timeout is measured from.
        assertEquals(AuthState.TOKEN_RETRIEVAL, AuthStateManager.getAuthState());
        // the caching timer's tick, online, over five minutes after retrieval began
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        // The shadow's capabilities are attached to the active network so the agent sees the
        // device as online.
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        // 301_000 ms is 300_000 ms (five minutes) plus one second, which puts retrieval just past
        // the limit.
        CachingTimer.cacheTimeMillis = System.currentTimeMillis() - 301_000L;
        // Runs the tick directly on the test thread instead of waiting for the timer to schedule
        // it.
        new SessionTimeoutTask().run();
        assertTrue(AgentProcess.within(3000, () -> AuthStateManager.getAuthState() == AuthState.UNAUTHENTICATED));
        assertFalse(settings.getPreferences().getBoolean("data.tenant.mode.enabled", true));
        assertTrue(AgentProcess.within(3000, () -> {
            analytics.Analytic unauth = DexEngine.factory.create(app).collected.get("is_in_unauth_mode");
            return unauth != null && "true".equals(unauth.getValue().toString());
        }));
    }

    @Test
    public void engineDoesNotStartForAnAppOffTheAllowList() throws Exception {
        // The control config lists only "another app", so this app is not on the allow list.
        app.getSharedPreferences("com.crittercism.usersettings", 0).edit()
                .putString("SDKControlConfigSPKey", "{\"version\":1,\"entries\":[\"another app\"]}").commit();
        start();
        // Flushing makes the reporter evaluate its state now, so the assertion needs no wait.
        EventReporter.flush();
        assertEquals(SdkState.BLOCK, EventReporter.state.get());
    }
}
