/*
 * Drives the privacy SDK's screens as its intents start them, asserting on the fragment shown, the
 * callback results and the stored flags after each tap. A test builds a config, starts
 * AWPrivacyMainActivity from createMainIntent or startPreview with start, reads the container's
 * fragment with shown and taps views with click. Each helper idles the main looper, because
 * fragment transactions and click handlers post work there. setUp clears androidx's cached
 * view-model factory and re-inits the PrivacyManager singleton on this test's preferences. The PDF
 * viewer tests rely on the PdfRendererStandIn shadows, which read page counts and sizes from the
 * file's text.
 */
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
@org.robolectric.annotation.Config(shadows = {PdfRendererStandIn.class, PdfRendererStandIn.PageStandIn.class})
public class PrivacyScreensTest {
    private final PrivacyManager privacy = PrivacyManager.INSTANCE;
    // Results are kept in arrival order, so get(0) is the first result the flow sent.
    private final List<PrivacyResult> results = new CopyOnWriteArrayList<>();
    private final PrivacyResultCallback callback = new PrivacyResultCallback() {
        @Override
        public void onResult(PrivacyResult result) {
            results.add(result);
        }
    };
    private Application app;

    @Before
    public void setUp() throws Exception {
        // One process has one Application; each test here has its own, and androidx's view-model
        // factory keeps the first one it was given.
        java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
        factory.setAccessible(true);
        factory.set(null, null);
        app = RuntimeEnvironment.getApplication();
        privacy.init(app.getSharedPreferences("screens_privacy", 0));
    }

    // dataSharing decides whether a data-sharing screen follows the landing accept. The enterprise
    // policy row is off, and no device-management link is set unless a test sets one. Extra titles
    // become camera-type items.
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

    // setup() creates, starts, resumes and shows the activity. The idle lets its first fragment
    // transaction commit.
    private static ActivityController<AWPrivacyMainActivity> start(Intent intent) {
        ActivityController<AWPrivacyMainActivity> controller = Robolectric.buildActivity(AWPrivacyMainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    // Idles first, so any pending transaction has committed before the container's fragment is
    // read.
    private static Fragment shown(AWPrivacyMainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(IdRes.fragment_container);
    }

    // performClick runs the listener at once, and the idle then runs whatever it posted, such as
    // navigation or the result callback.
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
        // Without data sharing, the landing accept alone reports analytics off, stores acceptance
        // and finishes the activity.
        assertEquals(PrivacyUserOptInStatus.DISABLE_ANALYTICS, results.get(0).getOptInStatus());
        assertTrue(privacy.getStoredBoolean("privacyaccpted", false));
        assertFalse(privacy.isUserConsentRequired());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dataSharingActivatedAfterAcceptEnablesAnalytics() {
        AWPrivacyMainActivity activity = start(privacy.createMainIntent(app, config(true), callback)).get();
        // With data sharing, the landing accept only moves on to the data-sharing screen. No
        // result is sent yet, since get(0) below is the activation's result.
        click(shown(activity).requireView(), IdRes.landingButton);
        Fragment dataSharing = shown(activity);
        assertTrue(dataSharing instanceof PrivacyPolicyFragment);
        click(dataSharing.requireView(), IdRes.activate_button);
        assertEquals(PrivacyUserOptInStatus.ENABLE_ANALYTICS, results.get(0).getOptInStatus());
        assertTrue(privacy.isDataSharingOptedIn());
        // The flag is read with a default of false, so true shows it was written.
        assertTrue(privacy.getStoredBoolean("datasharingdiapresnted", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dataSharingDeclinedInItsDialogKeepsAnalyticsOff() {
        AWPrivacyMainActivity activity = start(privacy.createMainIntent(app, config(true), callback)).get();
        click(shown(activity).requireView(), IdRes.landingButton);
        click(shown(activity).requireView(), IdRes.data_sharing_button);
        // getLatestDialog returns the most recently shown dialog, which is the data-sharing prompt
        // the button opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // the positive button declines, and says so
        assertEquals("Don't share", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The idle runs the dismissal and the result callback that the click posted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PrivacyUserOptInStatus.DISABLE_ANALYTICS, results.get(0).getOptInStatus());
        assertFalse(privacy.isDataSharingOptedIn());
        // The prompt counts as presented even though sharing was declined.
        assertTrue(privacy.getStoredBoolean("datasharingdiapresnted", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowTapOpensTheDataCollectedList() {
        AWPrivacyMainActivity activity = start(privacy.createMainIntent(app, config(false), callback)).get();
        // The list is measured unconstrained and laid out to 1000 × 2000 by hand, so the
        // RecyclerView binds its rows and child 0 exists to be tapped.
        RecyclerView rows = shown(activity).requireView().findViewById(IdRes.privacyItems);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).performClick();
        Fragment collected = shown(activity);
        assertTrue(collected instanceof DataCollectedFragment);
        // The data-collected fragment's root view is itself a ListView. With no extra items in the
        // config, its adapter holds 4 rows.
        assertEquals(4, ((android.widget.ListView) collected.requireView()).getAdapter().getCount());
    }

    @Test
    public void webPageDownloadLinkSavesThePdfAndOpensTheViewer() throws Exception {
        // The bytes start with the PDF header but contain no page objects. They are only compared
        // after the download.
        byte[] pdf = "%PDF-1.4 policy".getBytes();
        try (DocumentServerStandIn server = new DocumentServerStandIn()) {
            server.serve("/policy.pdf", pdf, "application/pdf");
            PrivacyConfig config = config(false);
            // With an additional config, the first row opens this web page rather than the
            // data-collected list that child 0 opens in the test above.
            config.setAdditionalConfig(List.of(new AdditionalConfig("Policy", "Read it", "https://www.acme.example/policy")));
            ActivityController<AWPrivacyMainActivity> screen = start(privacy.createMainIntent(app, config, callback));
            AWPrivacyMainActivity activity = screen.get();
            RecyclerView rows = shown(activity).requireView().findViewById(IdRes.privacyItems);
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            rows.getChildAt(0).performClick();
            WebView page = shown(activity).requireView().findViewById(IdRes.webView);
            // The shadow records the URL passed to loadUrl, so no network is touched.
            assertEquals("https://www.acme.example/policy", shadowOf(page).getLastLoadedUrl());
            android.webkit.WebViewClient client = shadowOf(page).getWebViewClient();
            // A subdomain of the policy's host stays in the WebView (false), while a host that
            // only shares the trailing text, with no dot before it, is taken over (true).
            assertFalse(client.shouldOverrideUrlLoading(page, "https://help.acme.example/terms"));
            assertTrue(client.shouldOverrideUrlLoading(page, "https://otheracme.example/terms"));

            // Calls the download listener directly, as the WebView would for a PDF link, but with
            // the local server's URL.
            shadowOf(page).getDownloadListener().onDownloadStart(server.url("/policy.pdf"), "", "", "application/pdf", pdf.length);
            Intent viewer = null;
            // The download finishes off the main thread, so each pass idles the looper, looks for
            // a started activity and then sleeps 20 ms, for up to 5 s.
            for (long end = System.currentTimeMillis() + 5000; viewer == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                viewer = shadowOf(activity).getNextStartedActivity();
            }
            // The download is saved in the app's files directory, and the viewer receives that
            // file's absolute path.
            File saved = new File(app.getFilesDir(), "PrivacyPolicy.pdf");
            assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
            assertEquals(saved.getAbsolutePath(), viewer.getStringExtra("PDF_FILE_PATH"));
            assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
        }
    }

    @Test
    public void previewOpensTheSettingsAndBackThereFinishes() {
        // A preview with data sharing on.
        privacy.startPreview(app, config(true), callback);
        Intent preview = shadowOf(app).getNextStartedActivity();
        AWPrivacyMainActivity activity = start(preview).get();
        Fragment settings = shown(activity);
        assertTrue(settings instanceof PrivacySettingsFragment);
        // The settings fragment's root view is the RecyclerView, and for this config it lists 2
        // rows.
        assertEquals(2, ((RecyclerView) settings.requireView()).getAdapter().getItemCount());
        // Back from the preview finishes the activity without accepting, so consent is still
        // required.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(privacy.isUserConsentRequired());
    }

    @Test
    public void changedConfigShowsTheChangesAndContinueAcceptsThem() {
        // The plain config is accepted through its landing screen, which produces the first
        // result.
        AWPrivacyMainActivity first = start(privacy.createMainIntent(app, config(false), callback)).get();
        click(shown(first).requireView(), IdRes.landingButton);
        assertTrue(privacy.shouldShowPrivacyScreen(config(false, "Camera")));

        AWPrivacyMainActivity activity = start(privacy.createMainIntent(app, config(false, "Camera"), callback)).get();
        Fragment tabs = shown(activity);
        // For a changed config the tab strip is hidden. The first child fragment lists the
        // changes, with its added title shown and one entry in its added list.
        assertTrue(tabs instanceof PrivacyTabsFragment);
        View root = tabs.requireView();
        assertEquals(View.GONE, root.findViewById(IdRes.tabLayout).getVisibility());
        Fragment list = tabs.getChildFragmentManager().getFragments().get(0);
        TextView added = list.requireView().findViewById(IdRes.addedTitle);
        assertEquals(View.VISIBLE, added.getVisibility());
        assertEquals(1, ((android.widget.ListView) list.requireView().findViewById(IdRes.addedList)).getAdapter().getCount());

        // Continue accepts the changes. That adds a second result, finishes the activity and stops
        // the changed config from asking again.
        click(root, IdRes.continueButton);
        assertEquals(2, results.size());
        assertTrue(activity.isFinishing());
        assertFalse(privacy.shouldShowPrivacyScreen(config(false, "Camera")));

        // opened again with nothing changed: the settings screen, and back leaves it
        AWPrivacyMainActivity settings = start(privacy.createMainIntent(app, config(false, "Camera"), callback)).get();
        assertTrue(shown(settings) instanceof PrivacySettingsFragment);
        settings.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void backOnTheLandingScreenAfterRotationStillAsksBeforeLeaving() {
        PrivacyConfig config = config(false);
        config.setShowExitSetupDialog(true);
        ActivityController<AWPrivacyMainActivity> controller = start(privacy.createMainIntent(app, config, callback));
        // recreate destroys the activity and builds a new one from saved state, the way a rotation
        // does. The back handling must still be registered on the new instance that
        // controller.get() returns.
        controller.recreate();
        AWPrivacyMainActivity activity = controller.get();
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back leaves the activity running and shows the exit dialog instead, found by its tag.
        assertFalse(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("exitsetupdialog") != null);
    }

    @Test
    public void deviceManagementRowListsTheDownloadedDocumentsItems() throws Exception {
        try (DocumentServerStandIn server = new DocumentServerStandIn();
             java.io.InputStream document = getClass().getResourceAsStream("/privacy/device_management.json")) {
            server.serve("/dm.json", document.readAllBytes(), "application/json");
            PrivacyConfig config = config(false);
            config.setDeviceManagementLink(server.url("/dm.json"));
            // This check starts the device-management download that the details screen later
            // shows.
            privacy.shouldShowPrivacyScreen(config);
            ActivityController<AWPrivacyMainActivity> screen = start(privacy.createMainIntent(app, config, callback));
            AWPrivacyMainActivity activity = screen.get();
            RecyclerView rows = shown(activity).requireView().findViewById(IdRes.privacyItems);
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            // With a device-management link set, the first row opens the device-management screen.
            rows.getChildAt(0).performClick();

            Fragment deviceManagement = shown(activity);
            RecyclerView sections = deviceManagement.requireView().findViewById(R.id.gdpr_privacy_dm_list);
            sections.measure(0, 0);
            sections.layout(0, 0, 1000, 2000);
            // The downloaded document gives 3 sections, and the tap opens the second.
            assertEquals(3, sections.getAdapter().getItemCount());
            sections.getChildAt(1).performClick();

            View details = shown(activity).requireView();
            // The details become visible only once the downloaded data is in place, so this idles
            // and polls every 20 ms for up to 5 s.
            for (long end = System.currentTimeMillis() + 5000; details.findViewById(IdRes.dmScrollview).getVisibility() != View.VISIBLE
                    && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            android.widget.ListView list = details.findViewById(IdRes.dm_data_list);
            // The one entry's row holds a TextView containing "Telecom", found by searching the
            // row's view tree.
            assertEquals(1, list.getAdapter().getCount());
            View row = list.getAdapter().getView(0, null, list);
            assertTrue(texts(row).contains("Telecom"));

            // the details screen waits for the download no longer once the screen is gone
            screen.destroy();
            // getOrDefault returns an empty list when no entry exists for the current snapshot, so
            // the check passes whether the listener was removed or its entry is gone.
            assertEquals(List.of(), privacy.getController().getListeners().getOrDefault(privacy.getSettingsSnapshot(), new ArrayList<>()));
        }
    }

    @Test
    public void legalScreenShowsTheCopyrightYearsWithoutSelectionAndBackFinishes() {
        // A bare AppCompatActivity serves only as the host that starts the legal screen.
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        privacy.openLegalActivity(host, 2019, 2026, false);
        Intent legalIntent = shadowOf(host).getNextStartedActivity();
        androidx.appcompat.app.AppCompatActivity legal =
                Robolectric.buildActivity(com.lanrilor.privacy.ui.AWPrivacyLegalActivity.class, legalIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView caption = legal.findViewById(R.id.caption_view);
        // The caption joins the two years. Passing false makes value_two unselectable, while the
        // caption stays selectable.
        assertEquals("Copyright 2019-2026. All rights reserved.", caption.getText().toString());
        assertFalse(((TextView) legal.findViewById(R.id.value_two)).isTextSelectable());
        assertTrue(caption.isTextSelectable());
        legal.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(legal.isFinishing());
    }

    // Collects the text of every TextView in the tree, depth first and in child order. Views that
    // are neither TextViews nor ViewGroups add nothing.
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** A two-page PDF: catalog, page tree and two empty pages, with its cross-reference table. */
    private File writePdf() throws Exception {
        // Each object's offset is recorded before it is written, because the cross-reference table
        // lists where every object starts. The content is ASCII, so chars equal bytes: object 1
        // starts at 9, just after "%PDF-1.4\n".
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 300] >>", "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 300] >>"};
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 5\n0000000000 65535 f \n");
        for (int offset : offsets) {
            // Each entry is exactly 20 bytes: a 10-digit offset, a 5-digit generation and "n",
            // with their spaces and newline. For example, offset 9 is written as "0000000009 00000
            // n \n". "0 5" and /Size 5 cover the free entry plus the four objects.
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size 5 /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        // The file has the same name as the downloaded policy, and leaving the viewer deletes it.
        File file = new File(app.getFilesDir(), "PrivacyPolicy.pdf");
        Files.write(file.toPath(), pdf.toString().getBytes("US-ASCII"));
        return file;
    }

    // Waits up to 2 s, polling every 20 ms, until the view model's PDF status holds a value,
    // whether the file opened or failed. The final idle then lets observers of that value run.
    private static PdfViewerActivity view(File file) throws InterruptedException {
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class,
                PdfViewerActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), file.getPath())).setup().get();
        for (long end = System.currentTimeMillis() + 2000; viewer.pdfViewModel.getPdfStatus().getValue() == null
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    @Test
    public void pdfViewerShowsEachPageWithThePageCounter() throws Exception {
        PdfViewerActivity viewer = view(writePdf());
        RecyclerView pages = viewer.findViewById(R.id.list_view);
        assertEquals(2, pages.getAdapter().getItemCount());
        // Exact 1000 × 2000 specs give the page items a definite width to size their bitmaps
        // against.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1000, 2000);
        android.widget.ImageView first = (android.widget.ImageView) pages.getChildAt(0);
        // The page bitmap arrives after layout, so this polls every 20 ms for up to 2 s until the
        // drawable holds one.
        for (long end = System.currentTimeMillis() + 2000; ((android.graphics.drawable.BitmapDrawable) first.getDrawable()).getBitmap() == null
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        android.graphics.Bitmap page = ((android.graphics.drawable.BitmapDrawable) first.getDrawable()).getBitmap();
        // The pages are 200 × 300, so a bitmap drawn at the screen's width is 3/2 of it tall. For
        // example, 1080 px wide gives 1620 px; the multiplication comes before the integer
        // division.
        assertEquals(viewer.getResources().getDisplayMetrics().widthPixels * 3 / 2, page.getHeight());
        // The counter's "/2" is the total page count.
        assertTrue(((TextView) viewer.findViewById(R.id.status_text)).getText().toString().endsWith("/2"));
        assertTrue(ShadowDialog.getLatestDialog() == null);
        // rendered pages are cached in a small share of the heap, so older pages make room for new ones
        assertTrue(new app.pdf.BitmapCache().getCache().maxSize() * 1024L <= Runtime.getRuntime().maxMemory() / 8);

        // a rotation keeps the app's files; leaving the viewer removes only the PDF it showed
        File pdf = new File(app.getFilesDir(), "PrivacyPolicy.pdf");
        // A second file shows that leaving deletes just the viewed PDF.
        File other = new File(app.getFilesDir(), "kept.txt");
        other.createNewFile();
        ActivityController<PdfViewerActivity> rotated = Robolectric.buildActivity(PdfViewerActivity.class,
                PdfViewerActivity.Companion.createIntent(app, pdf.getPath())).setup();
        rotated.recreate();
        assertTrue(pdf.exists() && other.exists());
        // finish() before destroy() makes this a real leave, unlike the recreate above, and that
        // is when the PDF is deleted.
        rotated.get().finish();
        rotated.destroy();
        assertFalse(pdf.exists());
        assertTrue(other.exists());
    }

    @Test
    public void pdfViewerShowsTheReadErrorForAFileThatIsNoPdf() throws Exception {
        // The text lacks the PDF header, so the renderer shadow rejects it while opening.
        File broken = new File(app.getFilesDir(), "broken.pdf");
        Files.write(broken.toPath(), "not a pdf".getBytes());
        PdfViewerActivity viewer = view(broken);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("An error occurred opening this PDF file", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, ((RecyclerView) viewer.findViewById(R.id.list_view)).getChildCount());
        // The dialog's positive button closes the viewer as well.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.isFinishing());
    }
}
