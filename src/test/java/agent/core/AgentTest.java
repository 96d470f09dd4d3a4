/*
 * Checks the agent's reporting paths end to end under Robolectric against a local collector. setUp
 * resets the agent's statics and stores the collector's URL and short upload intervals before any
 * test calls init, because init reads these settings. Each test then acts as a host would and
 * polls the collector's received list until the expected event shows up or a timeout passes.
 * tearDown closes the collector and removes any crash handler a test left installed.
 */
package agent.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.telemetry2.ConfigStore;
import app.telemetry2.Endpoints;
import app.telemetry2.LongSetting;
import app.telemetry2.OptOutMigrator;
import app.proto.FieldValueMessage;
import collector.CollectorStandIn;

/** The agent as a host starts it: events go to the collector stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class AgentTest {
    /**
     * Matches the id given to init in each test, so the agent reads the settings stored in setUp.
     */
    private static final String APP_ID = "0123456789abcdef0123456789abcdef";
    private CollectorStandIn collector;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Must run before init in every test, so no agent, stored crash or token survives from the
        // previous test.
        AgentProcess.newProcess();
        collector = new CollectorStandIn();
        app = RuntimeEnvironment.getApplication();
        ConfigStore settings = new ConfigStore(app, APP_ID);
        settings.set(Endpoints.BASE_URL, collector.url());
        for (LongSetting interval : new LongSetting[]{ConfigStore.BREADCRUMBS_INTERVAL, ConfigStore.USERFLOWS_INTERVAL,
                ConfigStore.EXCEPTIONS_INTERVAL, ConfigStore.APPLOADS_INTERVAL}) {
            // Short intervals make uploads happen within the polling windows below, not after the
            // test has given up.
            settings.set(interval, 200L);
        }
    }

    @After
    public void tearDown() {
        collector.close();
        // Removes the crash handler that init installs, so later tests start with none.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /**
     * Polls every 50 ms. After the deadline the condition is checked once more, so an event that
     * arrives during the last sleep still passes.
     */
    private static boolean within(long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /**
     * Matches anywhere in an event's text form, so a substring such as handled can match any
     * field.
     */
    private boolean received(String text) {
        return collector.received.stream().anyMatch(r -> r.toString().contains(text));
    }

    /**
     * Stricter than received: the event's name attribute must equal the given text exactly.
     */
    private boolean named(String name) {
        return collector.received.stream().anyMatch(r -> r.event.getAttributeMap().containsKey("name")
                && name.equals(r.event.getAttributeMap().get("name").getStringValue()));
    }

    @Test
    public void breadcrumbsUserFlowsAndHandledExceptionsReachTheCollector() throws Exception {
        Breadcrumbs.init(app, APP_ID, new AgentConfig());
        Breadcrumbs.leaveBreadcrumb("hello");
        Breadcrumbs.beginUserFlow("checkout");
        Breadcrumbs.endUserFlow("checkout");
        Breadcrumbs.logHandledException(new IllegalStateException("handled"));
        // All three kinds must arrive within ten seconds. The failure message lists everything
        // received, which shows which kind was missing.
        boolean all = within(10000, () -> received("custom_event") && received("user_flow") && received("handled"));
        assertTrue(collector.received.toString(), all);
    }

    @Test
    public void failedUserFlowIsSentWithItsReason() throws Exception {
        Breadcrumbs.init(app, APP_ID, new AgentConfig());
        Breadcrumbs.beginUserFlow("checkout");
        Breadcrumbs.failUserFlow("checkout", "card declined");
        FieldValueMessage reason = FieldValueMessage.newBuilder().setStringValue("card declined").build();
        // The failure reason must arrive as the string value of the user_flow_failure_reason
        // attribute.
        boolean sent = within(10000, () -> collector.received.stream().anyMatch(r -> named("checkout")
                && reason.equals(r.event.getAttributeMap().get("user_flow_failure_reason"))));
        assertTrue(collector.received.toString(), sent);
    }

    @Test
    public void refusedUploadKeepsEventsUntilAccepted() throws Exception {
        // The collector refuses uploads first, so the breadcrumb must stay queued instead of being
        // dropped.
        collector.answer(503);
        AppMonitor monitor = Breadcrumbs.init(app, APP_ID, new AgentConfig());
        Breadcrumbs.leaveBreadcrumb("kept");
        Thread.sleep(1500);
        // After 1.5 s the event has not been accepted but is still in the breadcrumb queue, so a
        // refused upload keeps it.
        assertFalse(named("kept"));
        assertFalse(monitor.breadcrumbQueue.getEvents().isEmpty());
        // Once uploads are accepted, the kept event must go out along with the new one.
        collector.answer(202);
        Breadcrumbs.leaveBreadcrumb("again");
        boolean delivered = within(10000, () -> named("again") && named("kept"));
        assertTrue(collector.received.toString(), delivered);
    }

    @Test
    public void crashGoesOnToThePreviousHandlerAndIsToldOnTheNextRun() throws Exception {
        List<Throwable> previous = new CopyOnWriteArrayList<>();
        // Installed before init, so the agent's handler finds it and passes crashes on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> previous.add(error));
        Breadcrumbs.init(app, APP_ID, new AgentConfig());
        // The handler may be installed asynchronously, so the test waits up to five seconds for
        // it.
        assertTrue(within(5000, () -> Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler));
        IllegalStateException crash = new IllegalStateException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // The crash reaches the earlier handler unchanged and only once.
        assertEquals(List.of(crash), previous);

        // Simulates the next run: fresh statics, then init again, which reads the crash stored by
        // the handler.
        AgentProcess.newProcess();
        Breadcrumbs.init(app, APP_ID, new AgentConfig());
        AtomicReference<CrashInfo> told = new AtomicReference<>();
        CountDownLatch answered = new CountDownLatch(1);
        Breadcrumbs.postCallback(info -> {
            told.set(info);
            answered.countDown();
        });
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        // The callback gets the stored crash, whose reason is the message of the exception thrown
        // above.
        assertEquals("boom", told.get().getReason());
    }

    @Test
    public void appLoadIsSentWhenTheFirstActivityResumes() throws Exception {
        Breadcrumbs.init(app, APP_ID, new AgentConfig());
        // setup takes the activity to resumed, which should trigger the appload event.
        Robolectric.buildActivity(Activity.class).setup();
        boolean sent = within(10000, () -> received("appload"));
        assertTrue(collector.received.toString(), sent);
    }

    @Test
    public void storedOptOutKeepsEveryReporterQuiet() throws Exception {
        // Stores the opt-out flag under the key that OptOutMigrator reads, before init, so the
        // agent starts opted out.
        new OptOutMigrator(app).preferences.edit().putBoolean("isOptedOut", true).commit();
        Breadcrumbs.init(app, APP_ID, new AgentConfig());
        Breadcrumbs.leaveBreadcrumb("quiet");
        Breadcrumbs.beginUserFlow("checkout");
        Breadcrumbs.endUserFlow("checkout");
        Thread.sleep(1500);
        // No event may arrive at all: not breadcrumbs, and not user flows either.
        assertTrue(collector.received.toString(), collector.received.isEmpty());
    }

    @Test
    public void userFlowOverItsTimeoutEndsTimedOut() throws Exception {
        AppMonitor monitor = Breadcrumbs.init(app, APP_ID, new AgentConfig());
        // A timeout of 1 for the flow named slow, so the 20 ms sleep before the end exceeds it.
        monitor.settings.getPreferences().edit().putLong("userflow.timeouts.slow", 1L).commit();
        Breadcrumbs.beginUserFlow("slow");
        Thread.sleep(20);
        Breadcrumbs.endUserFlow("slow");
        // state 6, timed out, travels 0-based
        FieldValueMessage timedOut = FieldValueMessage.newBuilder().setIntValue(5).build();
        boolean sent = within(10000, () -> collector.received.stream().anyMatch(r -> named("slow")
                && timedOut.equals(r.event.getAttributeMap().get("state"))));
        assertTrue(collector.received.toString(), sent);
    }

    @Test
    public void activitiesLeaveLoadedForegroundAndBackgroundBreadcrumbs() throws Exception {
        Breadcrumbs.init(app, APP_ID, new AgentConfig());
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // Starting the activity must leave both the loaded and the foregrounded breadcrumbs.
        boolean foreground = within(10000, () -> named("android.app.Activity: loaded") && named("Application foregrounded"));
        assertTrue(collector.received.toString(), foreground);
        // No background breadcrumb yet, because the activity is still resumed.
        assertFalse(named("Application backgrounded"));
        // Pausing and stopping the only activity sends the app to the background.
        activity.pause().stop();
        boolean background = within(10000, () -> named("Application backgrounded"));
        assertTrue(collector.received.toString(), background);
    }

    @Test
    public void networkSwitchLeavesABreadcrumb() throws Exception {
        Breadcrumbs.init(app, APP_ID, new AgentConfig());
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Makes mobile active first and WiFi second, each with a CONNECTED state.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                    true, NetworkInfo.State.CONNECTED));
            // Calls every network callback the agent registered, as the system would when a
            // network becomes available.
            for (ConnectivityManager.NetworkCallback callback : connectivity.getNetworkCallbacks()) {
                callback.onAvailable(null);
            }
        }
        // The breadcrumb's name must read exactly Switching from Mobile to WiFi.
        boolean switched = within(10000, () -> named("Switching from Mobile to WiFi"));
        assertTrue(collector.received.toString(), switched);
    }
}
