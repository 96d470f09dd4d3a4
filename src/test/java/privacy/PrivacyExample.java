/*
 * Takes a host app through the privacy SDK's calls and prints each decision instead of asserting
 * anything. run serves the device-management JSON from a local server and hands the PrivacyManager
 * singleton a preferences file. It then asks whether consent is needed, waits for the document,
 * and accepts through the activity built from the main intent. Finally it checks a config with one
 * more collected item for its change set and prints the preview and legal intents. preview only
 * builds and shows the preview screen. Both tests save the window to a PNG under target/, and each
 * calls init before using the singleton.
 */
package privacy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;

import app.privacy.ChangeSet;
import app.privacy.DiffItem;
import app.privacy.ui.PrivacyScreen;
import com.lanrilor.privacy.AWPrivacyPermissionType;
import com.lanrilor.privacy.datamodels.PrivacyAPIResponse;
import com.lanrilor.privacy.datamodels.PrivacyItem;
import com.lanrilor.privacy.ui.AWPrivacyMainActivity;
import docserver.DocumentServerStandIn;

/**
 * Does a host app's part for the privacy SDK: `mvn -B test -Dtest=PrivacyExample` prints what it decides and builds,
 * and shows the consent screen (target/privacy-consent.png); `-Dtest=PrivacyExample#preview` shows the preview
 * (target/privacy-preview.png).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PrivacyExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // try-with-resources closes both the server and the resource stream, even when a step
        // throws.
        try (DocumentServerStandIn server = new DocumentServerStandIn();
             InputStream document = PrivacyExample.class.getResourceAsStream("/privacy/device_management.json")) {
            server.serve("/device-management.json", document.readAllBytes(), "application/json");
            PrivacyManager privacy = PrivacyManager.INSTANCE;
            // Mode 0 is Context.MODE_PRIVATE.
            privacy.init(app.getSharedPreferences("example_privacy", 0));

            PrivacyConfig config = new PrivacyConfig();
            config.setApplicationName("Example host");
            // With data sharing off, accepting the landing screen ends the flow with no
            // data-sharing step.
            config.setDataSharingShow(false);
            config.setDeviceManagementLink(server.url("/device-management.json"));
            config.setDataCollectionItems(PrivacyConfig.Companion.createPermissionItems(app));
            // The loop below waits for the device-management document, which is fetched after this
            // check and lands in privacySettings off the calling thread.
            System.out.println("first start, consent screen needed: " + privacy.shouldShowPrivacyScreen(config));

            // Polls every 20 ms for at most 5 s. If the time runs out, webClip stays null and the
            // run stops at the print below.
            long end = System.currentTimeMillis() + 5000;
            while (privacy.privacySettings.getLatestDownloadedWebClip() == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            PrivacyAPIResponse webClip = privacy.privacySettings.getLatestDownloadedWebClip();
            // server.requests lists the requests the server has seen.
            System.out.println("device-management document from " + server.requests + ": "
                    + names("what we collect", webClip.getWhatWeCollect()) + names(", what we cannot see", webClip.getWhatWeCannotSee())
                    + names(", how we can protect you", webClip.getHowWeCanProtectYou()));

            PrivacyResultCallback callback = new PrivacyResultCallback() {
                @Override
                public void onResult(PrivacyResult result) {
                    System.out.println("host told: " + result.getResultType() + ", " + result.getOptInStatus());
                }
            };
            // The component shows which activity the SDK targets. keys prints the extra names
            // sorted.
            Intent main = privacy.createMainIntent(app, config, callback);
            System.out.println("main intent: " + main.getComponent().getClassName() + " " + keys(main.getExtras()));

            // the landing screen's accept, as its button sends it to the activity
            AWPrivacyMainActivity activity = Robolectric.buildActivity(AWPrivacyMainActivity.class, main).setup().visible().get();
            // Idling runs the main looper's queued work, so fragment transactions are committed
            // before the screenshot is taken.
            shadowOf(Looper.getMainLooper()).idle();
            show(activity, "target/privacy-consent.png");
            // Passing the landing screen as both source and target gives the accept that its
            // button sends.
            activity.onPrivacyAction(true, PrivacyScreen.PRIVACY_LANDING_FRAGMENT, PrivacyScreen.PRIVACY_LANDING_FRAGMENT);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("after accepting: accepted " + privacy.getStoredBoolean("privacyaccpted", false)
                    + ", consent required " + privacy.isUserConsentRequired());
            // The same config was just accepted, so this is expected to print false.
            System.out.println("next start, same config, consent screen needed: " + privacy.shouldShowPrivacyScreen(config));

            PrivacyConfig changed = new PrivacyConfig();
            changed.setApplicationName("Example host");
            changed.setDataSharingShow(false);
            changed.setDeviceManagementLink(server.url("/device-management.json"));
            ArrayList<PrivacyItem2> items = PrivacyConfig.Companion.createPermissionItems(app);
            // One extra Location item makes this config differ from the accepted one. So consent
            // is asked again, and the next main intent carries a ChangeSet that lists the item as
            // added.
            items.add(PrivacyItem2.CREATOR.create("Location", "Where the device is", AWPrivacyPermissionType.PERMISSION_LOCATION_SERVICES, 1));
            changed.setDataCollectionItems(items);
            System.out.println("next start, one more item collected, consent screen needed: " + privacy.shouldShowPrivacyScreen(changed));
            // The ChangeSet is read back from the intent's CHANGE_SET extra.
            ChangeSet changes = privacy.createMainIntent(app, changed, callback).getParcelableExtra("CHANGE_SET");
            System.out.println("change set: data collected added " + titles(changes.getDataCollectionItems().getAdded()));

            // startPreview starts the activity itself. Robolectric records the start on the
            // application's shadow, and getNextStartedActivity reads it from there.
            privacy.startPreview(app, config, callback);
            Intent preview = shadowOf(app).getNextStartedActivity();
            System.out.println("preview intent: " + preview.getComponent().getClassName() + " " + keys(preview.getExtras())
                    + " preview=" + preview.getBooleanExtra("PREVIEW_PRIVACY_POLICY", false));
            privacy.openLegalActivity(activity, 2019, 2026, false);
            Intent legal = shadowOf(activity).getNextStartedActivity();
            System.out.println("legal intent: " + legal.getComponent().getClassName() + " " + keys(legal.getExtras()));
        }
    }

    @Test
    public void preview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyManager privacy = PrivacyManager.INSTANCE;
        privacy.init(app.getSharedPreferences("example_privacy", 0));
        PrivacyConfig config = new PrivacyConfig();
        config.setApplicationName("Example host");
        config.setDataCollectionItems(PrivacyConfig.Companion.createPermissionItems(app));
        privacy.startPreview(app, config, new PrivacyResultCallback() {
            @Override
            public void onResult(PrivacyResult result) {
                System.out.println("host told: " + result.getResultType());
            }
        });
        Intent preview = shadowOf(app).getNextStartedActivity();
        // The recorded preview intent is used to build the activity, so the screen shown is the
        // one the SDK asked for.
        AWPrivacyMainActivity activity = Robolectric.buildActivity(AWPrivacyMainActivity.class, preview).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        show(activity, "target/privacy-preview.png");
    }

    /**
     * Dumps the view tree and saves it as a PNG. The class's NATIVE graphics mode gives real
     * pixels, and its qualifiers fix the window at xxhdpi (3×): 411 dp × 891 dp gives a 1233 ×
     * 2673 px image.
     */
    private static void show(android.app.Activity activity, String png) throws Exception {
        android.view.View root = activity.getWindow().getDecorView();
        com.lanrilor.vmsend.AppLauncher.dump(root, "");
        com.lanrilor.vmsend.AppLauncher.save(root, new java.io.File(png));
    }

    /**
     * Builds "label [id1 id2]". trim drops the final space, so an empty list gives "label []".
     */
    private static String names(String label, java.util.List<PrivacyItem> items) {
        StringBuilder out = new StringBuilder(label).append(" [");
        for (PrivacyItem item : items) {
            out.append(item.getIdentifier()).append(' ');
        }
        return out.toString().trim() + "]";
    }

    private static String titles(java.util.List<DiffItem> items) {
        StringBuilder out = new StringBuilder("[");
        for (DiffItem item : items) {
            // The cast assumes each added data-collection item is the PrivacyItem2 the config was
            // given; any other DiffItem would throw ClassCastException.
            out.append(((PrivacyItem2) item).getTitle()).append(' ');
        }
        return out.toString().trim() + "]";
    }

    private static String keys(Bundle extras) {
        // TreeSet sorts the keys, so the printed order is the same from run to run.
        return new java.util.TreeSet<>(extras.keySet()).toString();
    }
}
