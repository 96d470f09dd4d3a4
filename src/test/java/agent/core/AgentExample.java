/*
 * Runs the agent end to end under Robolectric against a local collector, and prints what the
 * collector received instead of asserting on it. Each run resets the agent's static state, points
 * the endpoint setting at the collector and shortens the upload intervals. It then calls the
 * Breadcrumbs entry points in the order a host would: init, activity lifecycle, events, and, after
 * a simulated crash, a second init that reports the earlier crash. The tenant run also binds a
 * companion service and sets a readiness flag before it sends events.
 */
package agent.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.telemetry2.AccessTokenManager;
import app.telemetry2.AuthStateManager;
import app.telemetry2.ConfigStore;
import app.telemetry2.Endpoints;
import app.telemetry2.LongSetting;
import com.crittercism.tenant.gate.ApteligentService;
import collector.CollectorStandIn;
import dex.DexEngine;

/** Does a host app's part for the agent: `mvn -B test -Dtest=AgentExample` prints what the collector stand-in got. */
@RunWith(RobolectricTestRunner.class)
public class AgentExample {
    /**
     * The same id goes to ConfigStore and to init, so the agent reads the endpoint and intervals
     * stored here.
     */
    private static final String APP_ID = "0123456789abcdef0123456789abcdef";

    @Test
    public void run() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Clears statics left by earlier tests in the same JVM, so the init below starts a fresh
        // agent.
        AgentProcess.newProcess();
        try (CollectorStandIn collector = new CollectorStandIn()) {
            ConfigStore settings = new ConfigStore(application, APP_ID);
            settings.set(Endpoints.BASE_URL, collector.url());
            // Short intervals, so the queues upload within the sleep below.
            for (LongSetting interval : new LongSetting[]{ConfigStore.BREADCRUMBS_INTERVAL, ConfigStore.USERFLOWS_INTERVAL,
                    ConfigStore.EXCEPTIONS_INTERVAL, ConfigStore.APPLOADS_INTERVAL, ConfigStore.CRASH_INTERVAL}) {
                settings.set(interval, 200L);
            }
            Breadcrumbs.init(application, APP_ID, new AgentConfig());
            // Drives an activity through setup to resumed, then pauses and stops it, so the agent
            // sees a foreground then a background transition.
            Robolectric.buildActivity(Activity.class).setup().pause().stop();
            Breadcrumbs.leaveBreadcrumb("example breadcrumb");
            Breadcrumbs.beginUserFlow("checkout");
            Breadcrumbs.endUserFlow("checkout");
            Breadcrumbs.logHandledException(new IllegalArgumentException("handled in the example"));
            // Gives the upload timers time to run before the printout; nothing here waits on a
            // condition.
            Thread.sleep(3000);
            collector.received.forEach(received -> System.out.println("collector got: " + received));

            // a crash, then a new run that asks for the previous one
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new IllegalStateException("example crash"));
            // The agent's handler records the crash above. Resetting the statics and calling init
            // again acts as the next run, which reads the stored crash.
            AgentProcess.newProcess();
            Breadcrumbs.init(application, APP_ID, new AgentConfig());
            CountDownLatch told = new CountDownLatch(1);
            Breadcrumbs.postCallback(crash -> {
                System.out.println("previous crash: " + (crash == null ? null : crash.getName() + ": " + crash.getReason()));
                told.countDown();
            });
            // Waits at most ten seconds. The await result is ignored, so a missing callback only
            // leaves the line unprinted.
            told.await(10, TimeUnit.SECONDS);
        } finally {
            // Removes the installed crash handler, so it does not stay installed for later tests.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }

    /** Tenant mode: the deployment lookup, the token through the companion service, tenant events, the engine. */
    @Test
    public void tenantMode() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AgentProcess.newProcess();
        try (CollectorStandIn collector = new CollectorStandIn()) {
            ConfigStore settings = new ConfigStore(application, APP_ID);
            settings.set(Endpoints.BASE_URL, collector.url());
            for (LongSetting interval : new LongSetting[]{ConfigStore.AUTH_INTERVAL, ConfigStore.BREADCRUMBS_INTERVAL,
                    ConfigStore.EXCEPTIONS_INTERVAL}) {
                settings.set(interval, 200L);
            }
            // the companion app's service, as the system would bind it
            Intent companion = new Intent("com.ws1.awApteligent").setPackage(application.getPackageName());
            // Robolectric then hands this binder to any bindService call made with the companion
            // intent, as the system would after binding the service.
            shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(companion,
                    new ComponentName(application, ApteligentService.class),
                    Robolectric.setupService(ApteligentService.class).onBind(companion));
            // Tenant mode is on and caching off for this run.
            Breadcrumbs.init(application, APP_ID, new AgentConfig().setTenantEnabled(true).setCachingEnabled(false)
                    .setFeatures(true, false));
            // The condition is never true, so this just runs the main looper for the full 1.5
            // seconds, and the service connection is delivered there.
            AgentProcess.within(1500, () -> false);
            // the app's management SDK tells the agent it is ready
            AccessTokenManager.setAwReady(true);
            Breadcrumbs.leaveBreadcrumb("tenant breadcrumb");
            Breadcrumbs.logHandledException(new IllegalStateException("tenant handled exception"));
            // Again only runs the looper, now for four seconds, so the token exchange and the
            // event uploads can finish.
            AgentProcess.within(4000, () -> false);
            collector.requests.forEach(request -> System.out.println("collector answered: " + request));
            // Only whether an authorization value arrived is printed, never the value itself.
            collector.received.forEach(received -> System.out.println("collector got: " + received
                    + (received.authorization == null ? "" : " with a bearer token")));
            System.out.println("auth state: " + AuthStateManager.getAuthState());
            // Prints the attributes collected by the engine created for this application.
            DexEngine.factory.create(application).collected.forEach((name, attribute) ->
                    System.out.println("engine attribute " + name + " = " + attribute.getValue()));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }
}
