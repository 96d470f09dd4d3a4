/*
 * Checks the consent decisions PrivacyManager makes against what it stores: when the screen must
 * show, which ChangeSet a main intent carries, and how locale, ignored changes and cleared
 * preferences keep or reset acceptance. It also checks what the preview and legal intents hold.
 * setUp serves the JSON at /dm.json and re-inits the shared singleton on the test_privacy
 * preferences, and tearDown closes the server. config gives equal configs for equal arguments, so
 * a later start can be compared with an accepted one. accept stores acceptance the way the screen
 * does, by driving it through a real activity.
 */
package privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.privacy.ChangeSet;
import app.privacy.ui.PrivacyScreen;
import com.lanrilor.privacy.AWPrivacyPermissionType;
import com.lanrilor.privacy.ui.AWPrivacyLegalActivity;
import com.lanrilor.privacy.ui.AWPrivacyMainActivity;
import docserver.DocumentServerStandIn;

/** The privacy SDK as a host calls it, with the device-management document from a stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyManagerTest {
    private final PrivacyManager privacy = PrivacyManager.INSTANCE;
    /**
     * Results are kept in the order they arrive. A CopyOnWriteArrayList lets the test thread read
     * entries that other threads added.
     */
    private final List<PrivacyResult> results = new CopyOnWriteArrayList<>();
    private final PrivacyResultCallback callback = new PrivacyResultCallback() {
        @Override
        public void onResult(PrivacyResult result) {
            results.add(result);
        }
    };
    private Application app;
    private DocumentServerStandIn server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new DocumentServerStandIn();
        // The stream is read into bytes and closed before the server serves them.
        try (InputStream document = getClass().getResourceAsStream("/privacy/device_management.json")) {
            server.serve("/dm.json", document.readAllBytes(), "application/json");
        }
        privacy.init(app.getSharedPreferences("test_privacy", 0));
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Each extra title becomes one camera-type item whose title and description are both that
     * title. With no extras, every call gives an equal config.
     */
    private PrivacyConfig config(String... extraItems) {
        PrivacyConfig config = new PrivacyConfig();
        config.setApplicationName("Host");
        config.setDataSharingShow(false);
        config.setDeviceManagementLink(server.url("/dm.json"));
        ArrayList<PrivacyItem2> items = PrivacyConfig.Companion.createPermissionItems(app);
        for (String title : extraItems) {
            items.add(PrivacyItem2.CREATOR.create(title, title, AWPrivacyPermissionType.PERMISSION_CAMERA, 1));
        }
        config.setDataCollectionItems(items);
        return config;
    }

    /** What the landing screen's accept does, through the activity the main intent starts. */
    private AWPrivacyMainActivity accept(PrivacyConfig config) {
        Intent main = privacy.createMainIntent(app, config, callback);
        // setup() runs the activity through create, start and resume, so its landing fragment
        // exists before the action.
        AWPrivacyMainActivity activity = Robolectric.buildActivity(AWPrivacyMainActivity.class, main).setup().get();
        // Idling flushes posted work, so the callback result and the stored flags are in place
        // when accept returns.
        activity.onPrivacyAction(true, PrivacyScreen.PRIVACY_LANDING_FRAGMENT, PrivacyScreen.PRIVACY_LANDING_FRAGMENT);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Polls every 20 ms for up to 5 s and returns quietly on timeout. The assertions that follow
     * are what fail if the document never arrived.
     */
    private void awaitDownload() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (privacy.privacySettings.getLatestDownloadedWebClip() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Test
    public void firstStartAsksForConsentAndDownloadsTheDeviceManagementDocument() throws Exception {
        // Nothing has been accepted yet, so the first start asks.
        assertTrue(privacy.shouldShowPrivacyScreen(config()));
        awaitDownload();
        // Exactly one GET for the served path, so the check downloaded the document once.
        assertEquals("[GET /dm.json]", server.requests.toString());
        assertEquals("TelecomPrivacyNotice",
                privacy.privacySettings.getLatestDownloadedWebClip().getWhatWeCollect().get(0).getIdentifier());
        // Downloaded is not accepted: the accepted copy stays null until the user accepts.
        assertNull(privacy.privacySettings.getAcceptedWebClip());
    }

    @Test
    public void acceptedConfigIsNotAskedAgainUntilItChanges() {
        privacy.shouldShowPrivacyScreen(config());
        accept(config());
        // The first callback the accept produced.
        assertEquals(PrivacyResultType.SUCCESS, results.get(0).getResultType());
        assertFalse(privacy.isUserConsentRequired());
        assertFalse(privacy.shouldShowPrivacyScreen(config()));

        // Adding one Camera item to the accepted config asks again, and the change set counts
        // exactly that one item as added.
        assertTrue(privacy.shouldShowPrivacyScreen(config("Camera")));
        ChangeSet changes = privacy.createMainIntent(app, config("Camera"), callback).getParcelableExtra("CHANGE_SET");
        assertEquals(1, changes.getDataCollectionItems().getAdded().size());

        // a later start without the change carries no stale change set
        assertFalse(privacy.shouldShowPrivacyScreen(config()));
        // When nothing has changed, the extra is absent rather than left over from the previous
        // call.
        assertNull(privacy.createMainIntent(app, config(), callback).getParcelableExtra("CHANGE_SET"));
    }

    @Test
    public void changesAreNotAskedForWhenTheHostIgnoresThem() {
        accept(config());
        PrivacyConfig changed = config("Camera");
        // The host's flag suppresses the prompt, even though the Camera item differs from the
        // accepted config.
        changed.setIgnoreConfigurationChanges(true);
        assertFalse(privacy.shouldShowPrivacyScreen(changed));
    }

    @Test
    public void acceptedLocaleSurvivesParcellingAndAnotherLocaleResetsConsent() {
        PrivacyConfig french = config();
        french.setLocale("fr");
        // as the config crosses into the activity's process through the intent
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(french, 0);
        // Rewinds the parcel so the read starts at the written config.
        parcel.setDataPosition(0);
        accept(parcel.readParcelable(PrivacyConfig.class.getClassLoader()));
        parcel.recycle();
        PrivacyConfig frenchAgain = config();
        frenchAgain.setLocale("fr");
        // Not asked again: the locale came through parcelling, and the accepted config matches fr.
        assertFalse(privacy.shouldShowPrivacyScreen(frenchAgain));

        PrivacyConfig german = config();
        german.setLocale("de");
        // A different locale requires consent again. The stored flag reads false even with a
        // default of true, so it was written false rather than removed.
        assertTrue(privacy.shouldShowPrivacyScreen(german));
        assertTrue(privacy.isUserConsentRequired());
        assertFalse(privacy.getStoredBoolean("privacyaccpted", true));
    }

    @Test
    public void configChangedSinceAcceptanceAsksAgainWhenTheMainIntentIsBuilt() {
        accept(config());
        // Building the main intent with the accepted config keeps consent, while a changed config
        // resets it without shouldShowPrivacyScreen being called.
        privacy.createMainIntent(app, config(), callback);
        assertFalse(privacy.isUserConsentRequired());
        privacy.createMainIntent(app, config("Camera"), callback);
        assertTrue(privacy.isUserConsentRequired());
        assertFalse(privacy.getStoredBoolean("privacyaccpted", true));
    }

    @Test
    public void clearedPreferencesAskForConsentAgain() {
        accept(config());
        // Clearing resets consent, but privacySettings still holds the accepted config.
        privacy.clearPreferences();
        assertTrue(privacy.isUserConsentRequired());
        assertTrue(privacy.shouldShowPrivacyScreen(config()));
        assertNotNull(privacy.privacySettings.getAcceptedConfig());
    }

    @Test
    public void previewAndLegalIntentsCarryWhatTheirScreensRead() {
        // The SDK starts the preview itself, so the intent is taken from the application's shadow.
        // A preview carries no change set.
        privacy.startPreview(app, config(), callback);
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(AWPrivacyMainActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getBooleanExtra("PREVIEW_PRIVACY_POLICY", false));
        assertFalse(preview.hasExtra("CHANGE_SET"));

        // The legal screen needs an activity to start from, and accept returns one.
        AWPrivacyMainActivity activity = accept(config());
        privacy.openLegalActivity(activity, 2019, 2026, false);
        Intent legal = shadowOf(activity).getNextStartedActivity();
        assertEquals(AWPrivacyLegalActivity.class.getName(), legal.getComponent().getClassName());
        // The getter defaults (0, and true for selection) differ from the expected values, so each
        // extra must actually be present.
        assertEquals(2019, legal.getIntExtra("copyrightStartYear", 0));
        assertEquals(2026, legal.getIntExtra("copyrightEndYear", 0));
        assertFalse(legal.getBooleanExtra("enable_legal_text_selection", true));
    }
}
