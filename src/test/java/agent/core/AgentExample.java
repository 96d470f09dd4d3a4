package agent.core;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.telemetry2.ConfigStore;
import app.telemetry2.CrashStateStore;
import app.telemetry2.Endpoints;
import app.telemetry2.LongSetting;
import collector.CollectorStandIn;

/** Does a host app's part for the agent: `mvn -B test -Dtest=AgentExample` prints what the collector stand-in got. */
@RunWith(RobolectricTestRunner.class)
public class AgentExample {
    private static final String APP_ID = "0123456789abcdef0123456789abcdef";

    @Test
    public void run() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        try (CollectorStandIn collector = new CollectorStandIn()) {
            ConfigStore settings = new ConfigStore(application, APP_ID);
            settings.set(Endpoints.BASE_URL, collector.url());
            for (LongSetting interval : new LongSetting[]{ConfigStore.BREADCRUMBS_INTERVAL, ConfigStore.USERFLOWS_INTERVAL,
                    ConfigStore.EXCEPTIONS_INTERVAL, ConfigStore.APPLOADS_INTERVAL, ConfigStore.CRASH_INTERVAL}) {
                settings.set(interval, 200L);
            }
            Breadcrumbs.init(application, APP_ID, new AgentConfig());
            Robolectric.buildActivity(Activity.class).setup().pause().stop();
            Breadcrumbs.leaveBreadcrumb("example breadcrumb");
            Breadcrumbs.beginUserFlow("checkout");
            Breadcrumbs.endUserFlow("checkout");
            Breadcrumbs.logHandledException(new IllegalArgumentException("handled in the example"));
            Thread.sleep(3000);
            collector.received.forEach(received -> System.out.println("collector got: " + received));

            // a crash, then a new run that asks for the previous one
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new IllegalStateException("example crash"));
            Field monitor = Breadcrumbs.class.getDeclaredField("monitor");
            monitor.setAccessible(true);
            monitor.set(null, null);
            CrashStateStore.crashInfo = null;
            Breadcrumbs.init(application, APP_ID, new AgentConfig());
            CountDownLatch told = new CountDownLatch(1);
            Breadcrumbs.postCallback(crash -> {
                System.out.println("previous crash: " + (crash == null ? null : crash.getName() + ": " + crash.getReason()));
                told.countDown();
            });
            told.await(10, TimeUnit.SECONDS);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }
}
