package privacy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.privacy.ui.DataCollectedFragment;
import app.privacy.ui.PrivacyFragment;
import app.privacy.ui.PrivacySettingsFragment;
import app.privacy.ui.PrivacyTabsFragment;
import com.lanrilor.privacy.AWPrivacyPermissionType;
import com.lanrilor.privacy.ui.AWPrivacyMainActivity;
import com.lanrilor.privacy.ui.PrivacyPolicyFragment;
import com.lanrilor.privacy.ui.activities.PdfViewerActivity;
import docserver.DocumentServerStandIn;
import model.AdditionalConfig;

/** The privacy screens as the SDK's entry intents start them. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyScreensTest {
    private final PrivacyManager privacy = PrivacyManager.INSTANCE;
    private final List<PrivacyResult> results = new CopyOnWriteArrayList<>();
    private final PrivacyResultCallback callback = new PrivacyResultCallback() {
        @Override
        public void onResult(PrivacyResult result) {
            results.add(result);
        }
    };
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        privacy.init(app.getSharedPreferences("screens_privacy", 0));
    }

    private PrivacyConfig config(boolean dataSharing, String... extraItems) {
        PrivacyConfig config = new PrivacyConfig();
        config.setApplicationName("Host");
        config.setDataSharingShow(dataSharing);
        config.setEnterprisePolicyShow(false);
        ArrayList<PrivacyItem2> items = PrivacyConfig.Companion.createPermissionItems(app);
        for (String title : extraItems) {
            items.add(PrivacyItem2.CREATOR.create(title, title, AWPrivacyPermissionType.PERMISSION_CAMERA, 1));
        }
        config.setDataCollectionItems(items);
        return config;
    }

    private static ActivityController<AWPrivacyMainActivity> start(Intent intent) {
        ActivityController<AWPrivacyMainActivity> controller = Robolectric.buildActivity(AWPrivacyMainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static Fragment shown(AWPrivacyMainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(IdRes.fragment_container);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void landingAcceptWithoutDataSharingEndsTheFlowWithAnalyticsOff() {
        AWPrivacyMainActivity activity = start(privacy.createMainIntent(app, config(false), callback)).get();
        Fragment landing = shown(activity);
        assertTrue(landing instanceof PrivacyFragment);
        click(landing.requireView(), IdRes.landingButton);
        assertEquals(PrivacyUserOptInStatus.DISABLE_ANALYTICS, results.get(0).getOptInStatus());
        assertTrue(privacy.getStoredBoolean("privacyaccpted", false));
        assertFalse(privacy.isUserConsentRequired());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dataSharingActivatedAfterAcceptEnablesAnalytics() {
        AWPrivacyMainActivity activity = start(privacy.createMainIntent(app, config(true), callback)).get();
        click(shown(activity).requireView(), IdRes.landingButton);
        Fragment dataSharing = shown(activity);
        assertTrue(dataSharing instanceof PrivacyPolicyFragment);
        click(dataSharing.requireView(), IdRes.activate_button);
        assertEquals(PrivacyUserOptInStatus.ENABLE_ANALYTICS, results.get(0).getOptInStatus());
        assertTrue(privacy.isDataSharingOptedIn());
        assertTrue(privacy.getStoredBoolean("datasharingdiapresnted", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dataSharingDeclinedInItsDialogKeepsAnalyticsOff() {
        AWPrivacyMainActivity activity = start(privacy.createMainIntent(app, config(true), callback)).get();
        click(shown(activity).requireView(), IdRes.landingButton);
        click(shown(activity).requireView(), IdRes.data_sharing_button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PrivacyUserOptInStatus.DISABLE_ANALYTICS, results.get(0).getOptInStatus());
        assertFalse(privacy.isDataSharingOptedIn());
        assertTrue(privacy.getStoredBoolean("datasharingdiapresnted", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowTapOpensTheDataCollectedList() {
        AWPrivacyMainActivity activity = start(privacy.createMainIntent(app, config(false), callback)).get();
        RecyclerView rows = shown(activity).requireView().findViewById(IdRes.privacyItems);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).performClick();
        Fragment collected = shown(activity);
        assertTrue(collected instanceof DataCollectedFragment);
        assertEquals(4, ((android.widget.ListView) collected.requireView()).getAdapter().getCount());
    }

    @Test
    public void webPageDownloadLinkSavesThePdfAndOpensTheViewer() throws Exception {
        byte[] pdf = "%PDF-1.4 policy".getBytes();
        try (DocumentServerStandIn server = new DocumentServerStandIn()) {
            server.serve("/policy.pdf", pdf, "application/pdf");
            PrivacyConfig config = config(false);
            config.setAdditionalConfig(List.of(new AdditionalConfig("Policy", "Read it", "https://www.acme.example/policy")));
            AWPrivacyMainActivity activity = start(privacy.createMainIntent(app, config, callback)).get();
            RecyclerView rows = shown(activity).requireView().findViewById(IdRes.privacyItems);
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            rows.getChildAt(0).performClick();
            WebView page = shown(activity).requireView().findViewById(IdRes.webView);
            assertEquals("https://www.acme.example/policy", shadowOf(page).getLastLoadedUrl());

            shadowOf(page).getDownloadListener().onDownloadStart(server.url("/policy.pdf"), "", "", "application/pdf", pdf.length);
            Intent viewer = null;
            for (long end = System.currentTimeMillis() + 5000; viewer == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                viewer = shadowOf(activity).getNextStartedActivity();
            }
            File saved = new File(app.getFilesDir(), "PrivacyPolicy.pdf");
            assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
            assertEquals(saved.getAbsolutePath(), viewer.getStringExtra("PDF_FILE_PATH"));
            assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
        }
    }

    @Test
    public void previewOpensTheSettingsAndBackThereFinishes() {
        privacy.startPreview(app, config(true), callback);
        Intent preview = shadowOf(app).getNextStartedActivity();
        AWPrivacyMainActivity activity = start(preview).get();
        Fragment settings = shown(activity);
        assertTrue(settings instanceof PrivacySettingsFragment);
        assertEquals(2, ((RecyclerView) settings.requireView()).getAdapter().getItemCount());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(privacy.isUserConsentRequired());
    }

    @Test
    public void changedConfigShowsTheChangesAndContinueAcceptsThem() {
        AWPrivacyMainActivity first = start(privacy.createMainIntent(app, config(false), callback)).get();
        click(shown(first).requireView(), IdRes.landingButton);
        assertTrue(privacy.shouldShowPrivacyScreen(config(false, "Camera")));

        AWPrivacyMainActivity activity = start(privacy.createMainIntent(app, config(false, "Camera"), callback)).get();
        Fragment tabs = shown(activity);
        assertTrue(tabs instanceof PrivacyTabsFragment);
        View root = tabs.requireView();
        assertEquals(View.GONE, root.findViewById(IdRes.tabLayout).getVisibility());
        Fragment list = tabs.getChildFragmentManager().getFragments().get(0);
        TextView added = list.requireView().findViewById(IdRes.addedTitle);
        assertEquals(View.VISIBLE, added.getVisibility());
        assertEquals(1, ((android.widget.ListView) list.requireView().findViewById(IdRes.addedList)).getAdapter().getCount());

        click(root, IdRes.continueButton);
        assertEquals(2, results.size());
        assertTrue(activity.isFinishing());
        assertFalse(privacy.shouldShowPrivacyScreen(config(false, "Camera")));
    }

    @Test
    public void backOnTheLandingScreenAfterRotationStillAsksBeforeLeaving() {
        PrivacyConfig config = config(false);
        config.setShowExitSetupDialog(true);
        ActivityController<AWPrivacyMainActivity> controller = start(privacy.createMainIntent(app, config, callback));
        controller.recreate();
        AWPrivacyMainActivity activity = controller.get();
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("exitsetupdialog") != null);
    }
}
