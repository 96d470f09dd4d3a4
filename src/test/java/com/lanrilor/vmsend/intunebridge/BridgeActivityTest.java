/*
 * Drives a share end to end: share() sends ACTION_SEND into BridgeActivity, checks that it
 * finishes and starts IntuneActivity, and runs that activity until the main looper is idle.
 * install() puts fake packages into the shadow package manager, each with an installer and the
 * share actions it accepts, and so decides which apps count as sources and which as targets.
 * setUp() gives every test the same device state: FileProvider's roots cleared, the attachment
 * provider registered, the accessibility service on and one work account. The assertions then read
 * the forwarded intent, the provider URI, the copy's protection identity or the message of the
 * latest dialog.
 */
package com.lanrilor.vmsend.intunebridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.lanrilor.vmsend.R;
import com.microsoft.intune.mam.client.identity.MAMFileProtectionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.nio.charset.StandardCharsets;

import app.attachments.AttachmentUtils;
import chooser.OpenInDialogFragment;

/** A file shared into BridgeActivity is forwarded across the managed boundary and served to the target. */
@RunWith(RobolectricTestRunner.class)
public class BridgeActivityTest {
    /**
     * The work account name that the file copy's protection identity is checked against.
     */
    private static final String USER = "ann@contoso.example";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps its roots for the process; each test here has a new files folder
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The provider is registered under the authority that AttachmentProvider.buildUri URIs
        // carry, so the resolver can open them in the tests.
        Robolectric.setupContentProvider(AttachmentProvider.class, "com.lanrilor.vmsend.intunebridge.attachmentprovider");
        // what the device holds: the app's accessibility service on, a signed-in work account
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/com.lanrilor.vmsend.GlobalActionCheckService");
        // The account type com.microsoft.workaccount is what the app reads as the signed-in user.
        shadowOf(AccountManager.get(app)).addAccount(new Account(USER, "com.microsoft.workaccount"));
    }

    /**
     * Installs pkg with the given installer and one activity, pkg + ".Open", which gets one filter
     * per action taking any MIME type in the default category; with no actions the package is only
     * a source.
     */
    private ComponentName install(String pkg, String installer, String... actions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setInstallSourceInfo(pkg, installer, installer);
        // The returned component is what the tests compare the forwarded intent's component
        // against.
        ComponentName target = new ComponentName(pkg, pkg + ".Open");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        for (String action : actions) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            try {
                filter.addDataType("*/*");
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new AssertionError(e);
            }
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);
        }
        return target;
    }

    /** A file of the sharing app: outside this app's own storage. */
    private Uri sharedFile(String name, String text) throws Exception {
        // The external cache directory stands for another app's storage; getFilesDir() in the last
        // test stands for this app's own.
        File file = new File(app.getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return Uri.fromFile(file);
    }

    /** Shares the stream from the given app into BridgeActivity, then runs the IntuneActivity it starts. */
    private IntuneActivity share(String fromPackage, Uri stream) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_REFERRER_NAME, "android-app://" + fromPackage);
        if (stream != null) {
            send.putExtra(Intent.EXTRA_STREAM, stream);
        }
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, send).setup().get();
        // The bridge must hand off and close at once, and the next started activity must be
        // IntuneActivity.
        assertTrue(bridge.isFinishing());
        Intent next = shadowOf(bridge).getNextStartedActivity();
        assertEquals(IntuneActivity.class.getName(), next.getComponent().getClassName());
        IntuneActivity activity = Robolectric.buildActivity(IntuneActivity.class, next).setup().get();
        // Idling runs the work IntuneActivity posts, so the forwarded intent or the dialog exists
        // once share() returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads the message of the latest dialog; it throws NullPointerException when no dialog has
     * been shown or it has no android.R.id.message view.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Reads the whole stream as UTF-8 and closes it, so each provider read releases its
     * descriptor.
     */
    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void fileFromManagedCompanionAppIsProtectedAndSentThroughTheFileProvider() throws Exception {
        // The viewer accepts SEND and VIEW, so it is the one target for the shared text file.
        ComponentName target = install("com.example.viewer", "com.android.vending", Intent.ACTION_SEND, Intent.ACTION_VIEW);
        // The source package is never installed, and the assertions below show it takes the
        // FileProvider path.
        IntuneActivity activity = share("com.boxer.email", sharedFile("notes.txt", "quarterly notes"));

        Intent forwarded = shadowOf(activity).getNextStartedActivity();
        assertEquals(target, forwarded.getComponent());
        Uri uri = forwarded.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream now comes from this app's file provider, not from the sharing app's file:
        // URI.
        assertEquals("com.lanrilor.vmsend.file.provider", uri.getAuthority());
        assertEquals("quarterly notes", read(app.getContentResolver().openInputStream(uri)));
        File copy = new File(AttachmentUtils.getTempDirectory(app), "notes.txt");
        // The copy in the temp directory is protected under the signed-in work account.
        assertEquals(USER, MAMFileProtectionManager.getProtectionInfo(copy).getIdentity());
        assertNull(forwarded.getStringExtra("CONTENT_PATH"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileFromProtectedAppIsServedByTheAttachmentProviderToCompanionAppsOnly() throws Exception {
        // Installed from the company portal with no filters, so it acts only as the source.
        install("com.contoso.mail", "com.microsoft.windowsintune.companyportal");
        install("com.example.viewer", "com.android.vending", Intent.ACTION_SEND);
        // Viewer and companion both accept SEND, but the forward goes to the companion alone, with
        // no chooser.
        ComponentName companion = install("com.lanrilor.contentlocker", "com.android.vending", Intent.ACTION_SEND);
        IntuneActivity activity = share("com.contoso.mail", sharedFile("plan.pdf", "%PDF-1.4 plan"));

        Intent forwarded = shadowOf(activity).getNextStartedActivity();
        assertEquals(companion, forwarded.getComponent());
        Uri uri = forwarded.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(AttachmentProvider.buildUri("plan.pdf"), uri);
        // the target reads it through the provider, read-only, with its type; names outside its folder are refused
        assertEquals("%PDF-1.4 plan", read(app.getContentResolver().openInputStream(uri)));
        // The type comes from the ".pdf" name, not from the contents.
        assertEquals("application/pdf", app.getContentResolver().getType(uri));
        new File(app.getFilesDir(), "secret.txt").createNewFile();
        // A name that climbs out with "../" gets null from openInputStream, even though the target
        // file exists.
        assertNull(app.getContentResolver().openInputStream(AttachmentProvider.buildUri("../secret.txt")));
    }

    @Test
    public void severalTargetsAreOfferedInTheChooserEachOnce() throws Exception {
        install("com.example.viewer", "com.android.vending", Intent.ACTION_SEND, Intent.ACTION_VIEW);
        install("com.example.editor", "com.android.vending", Intent.ACTION_SEND);
        IntuneActivity activity = share("com.boxer.email", sharedFile("a.txt", "a"));

        Fragment chooser = activity.getSupportFragmentManager().findFragmentByTag("open_in_dialog");
        assertTrue(chooser instanceof OpenInDialogFragment);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ((OpenInDialogFragment) chooser).getDialog();
        // The viewer has two filters and the editor one, yet the chooser lists 2 rows, one per
        // app.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
    }

    @Test
    public void failuresAreShownToTheUser() throws Exception {
        // no app can take the file
        share("com.boxer.email", sharedFile("b.txt", "b"));
        assertEquals(app.getString(R.string.failed_handling_intent), dialogMessage());
        // nothing was shared
        install("com.example.viewer", "com.android.vending", Intent.ACTION_SEND);
        // The viewer can take the file now, so the missing stream alone causes the failure.
        share("com.boxer.email", null);
        assertEquals(app.getString(R.string.failed_handling_intent), dialogMessage());
        // an app of no supported group
        install("com.example.game", "com.android.vending");
        share("com.example.game", sharedFile("c.txt", "c"));
        assertEquals(app.getString(R.string.unsupported_source), dialogMessage());
        assertNotNull(ShadowDialog.getLatestDialog());
        // a file URI into this app's own storage is not copied out
        install("com.contoso.mail", "com.microsoft.windowsintune.companyportal");
        install("com.lanrilor.contentlocker", "com.android.vending", Intent.ACTION_SEND);
        File own = new File(app.getFilesDir(), "secret.txt");
        own.createNewFile();
        IntuneActivity activity = share("com.contoso.mail", Uri.fromFile(own));
        // No forward is started, and the general failure message is shown instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.failed_handling_intent), dialogMessage());
    }
}
