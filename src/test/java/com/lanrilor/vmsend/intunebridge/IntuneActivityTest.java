/*
 * Runs each job of the launcher screen against IntuneActivity built from the manifest's launch
 * intent: the app catalogue and its details screen, the About screen, the register and unregister
 * menu, clean-up of expired files and the sign-in failure. Each test sets device state through
 * shadows (accounts, accessibility settings, installed packages, file times) before or between
 * launches, then reads the result from a started intent, a view's text or the latest dialog's
 * text. Work that the activity posts runs only when a test idles the main looper, so most actions
 * are followed by an idle before the check.
 */
package com.lanrilor.vmsend.intunebridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanrilor.vmsend.R;
import com.lanrilor.vmsend.uifeature.AboutActivity;
import com.lanrilor.vmsend.uifeature.AppDetailsActivity;
import com.microsoft.intune.mam.client.app.MAMComponents;
import com.microsoft.intune.mam.policy.MAMEnrollmentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.attachments.AttachmentUtils;
import models.SourceAppGroup;
import n3.LoginDialogFragment;

/** The launcher screen's jobs, each from IntuneActivity as the manifest's launcher intent starts it. */
@RunWith(RobolectricTestRunner.class)
public class IntuneActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The attachment provider is registered before each launch, since clean-up and sharing
        // reach its folder.
        Robolectric.setupContentProvider(AttachmentProvider.class, "com.lanrilor.vmsend.intunebridge.attachmentprovider");
    }

    /**
     * Each call builds a new activity, so state installed after an earlier launch shows up in the
     * list.
     */
    private IntuneActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(IntuneActivity.class, intent).setup().get();
    }

    /**
     * Reads any TextView by id from the latest dialog; it fails with NullPointerException when no
     * dialog exists.
     */
    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void catalogueRowOpensDetailsWhichOpensTheStoreOrTheApp() {
        IntuneActivity activity = launch();
        ListView list = activity.findViewById(R.id.account_list);
        // The catalogue has four rows, and row 0 is the package checked below.
        assertEquals(4, list.getAdapter().getCount());
        // getView(0, null, list) builds a fresh row view, which is enough for performItemClick to
        // reach the item listener.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailsActivity.class.getName(), details.getComponent().getClassName());

        AppDetailsActivity screen = Robolectric.buildActivity(AppDetailsActivity.class, details).setup().get();
        assertEquals("Send", ((TextView) screen.findViewById(R.id.app_name)).getText().toString());
        assertEquals(app.getString(R.string.app_name_send), ((TextView) screen.findViewById(R.id.app_tips)).getText().toString());
        screen.findViewById(R.id.app_open).performClick();
        // While the package is missing, the open button leads to its store page.
        assertEquals("market://details?id=com.boxer.email", shadowOf(screen).getNextStartedActivity().getDataString());

        // once the app is on the device, the row says so and the button starts it
        PackageInfo info = new PackageInfo();
        info.packageName = "com.boxer.email";
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName("com.boxer.email", "com.boxer.email.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        // The activity is relaunched because the list reads install state when it is built.
        activity = launch();
        list = activity.findViewById(R.id.account_list);
        assertEquals(app.getString(R.string.app_installed),
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.app_status)).getText().toString());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        screen = Robolectric.buildActivity(AppDetailsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.app_open).performClick();
        // Once installed, the open button starts the package's MAIN/LAUNCHER activity instead of
        // the store.
        assertEquals(main, shadowOf(screen).getNextStartedActivity().getComponent());
    }

    @Test
    public void aboutShowsTheRegisteredUser() {
        // The account exists before launch, so the About screen has a user to show.
        shadowOf(AccountManager.get(app)).addAccount(new Account("ann@contoso.example", "com.microsoft.workaccount"));
        IntuneActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.about);
        Intent about = shadowOf(activity).getNextStartedActivity();
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals(app.getString(R.string.about_user, "ann@contoso.example"),
                ((TextView) screen.findViewById(R.id.about_user)).getText().toString());
    }

    @Test
    public void menuOffersRegisterOrUnregisterByPrimaryUser() {
        IntuneActivity activity = launch();
        // A PopupMenu supplies a plain Menu for the activity to inflate into without an action
        // bar.
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.register).isVisible());
        assertFalse(menu.findItem(R.id.unregister).isVisible());

        shadowOf(AccountManager.get(app)).addAccount(new Account("ann@contoso.example", "com.microsoft.workaccount"));
        // Only prepare is run again after the account is added, which shows that visibility
        // follows the current account on each prepare.
        activity.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.register).isVisible());
        assertTrue(menu.findItem(R.id.unregister).isVisible());
    }

    /**
     * Makes an empty file in dir, creating dir as needed, dated 10 minutes back (10 × 60_000 =
     * 600,000 ms); createNewFile must return true, so the name must be new.
     */
    private static File expired(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        assertTrue(file.createNewFile());
        file.setLastModified(System.currentTimeMillis() - 10 * 60_000L);
        return file;
    }

    @Test
    public void cleanupDeletesExpiredFilesFromTheMenuAndFromTheAlarm() throws Exception {
        // only the share folder exists: it is cleaned all the same
        File shared = expired(new File(AttachmentUtils.getTempDirectory(app)), "report.pdf");
        // A file made just now sits next to the 10-minute-old one, so the age cut-off is checked
        // from both sides.
        File fresh = new File(shared.getParentFile(), "new.pdf");
        assertTrue(fresh.createNewFile());
        IntuneActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.cleanup);
        // Clean-up finishes through posted work, so the looper is idled before the files are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shared.exists());
        assertTrue(fresh.exists());
        assertEquals(app.getString(R.string.cleanup_dlg_message), dialogText(android.R.id.message));

        // the alarm the application sets at start reaches the same clean-up
        File attachment = expired(new File(AttachmentProvider.attachmentDir), "mail.txt");
        AlarmManager alarms = (AlarmManager) app.getSystemService(AlarmManager.class);
        // The first alarm that the application scheduled at start is taken and its PendingIntent
        // fired directly.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(attachment.exists());
    }

    /**
     * Sets the two preconditions that register checks: this app's accessibility service enabled
     * and the company portal package installed.
     */
    private void enableServiceAndPortal() {
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/com.lanrilor.vmsend.GlobalActionCheckService");
        PackageInfo portal = new PackageInfo();
        portal.packageName = "com.microsoft.windowsintune.companyportal";
        shadowOf(app.getPackageManager()).installPackage(portal);
    }

    @Test
    public void registerWaitsForTheServiceAndThePortalThenEnrollsTheSignedInUser() {
        shadowOf(AccountManager.get(app)).addAccount(new Account("ann@contoso.example", "com.microsoft.workaccount"));
        IntuneActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.register);
        // Without the service, register stops at the prompt to enable accessibility.
        assertEquals(app.getString(R.string.enable_accessibility_dialog_message), dialogText(android.R.id.message));

        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/com.lanrilor.vmsend.GlobalActionCheckService");
        // With the service on but the portal package still missing, register stops at
        // Send_app_missing_message.
        shadowOf(activity).clickMenuItem(R.id.register);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.Send_app_missing_message), dialogText(android.R.id.message));

        enableServiceAndPortal();
        shadowOf(activity).clickMenuItem(R.id.register);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.success_message), dialogText(android.R.id.message));
        // The enrollment manager from MAMComponents records the signed-in account as enrolled.
        assertEquals(MAMEnrollmentManager.Result.ENROLLMENT_SUCCEEDED,
                MAMComponents.get(MAMEnrollmentManager.class).getRegisteredAccountStatus("ann@contoso.example"));

        // unregister the account; the result comes back through the notification relay as well
        shadowOf(activity).clickMenuItem(R.id.unregister);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.account_unregistered_msg), dialogText(android.R.id.message));
        // After unregistering, the manager holds no status for the account.
        assertNull(MAMComponents.get(MAMEnrollmentManager.class).getRegisteredAccountStatus("ann@contoso.example"));
    }

    @Test
    public void signInWithoutAUserFails() {
        enableServiceAndPortal();
        // A share that carries a source group leads to the login dialog, and no account was added
        // first.
        Intent share = new Intent(Intent.ACTION_SEND).putExtra("EXTRA_SOURCE_APP_GROUP", SourceAppGroup.VMWARE_APPS);
        IntuneActivity activity = Robolectric.buildActivity(IntuneActivity.class, share).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LoginDialogFragment login = (LoginDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LoginMessageDialog");
        ((AlertDialog) login.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.identity_switch_fail_message), dialogText(android.R.id.message));
    }
}
