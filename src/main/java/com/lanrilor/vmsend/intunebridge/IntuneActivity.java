/*
 * Receives shared content from other apps, switches the MAM UI identity and forwards the file or
 * attachment to target apps, and also enrolls or unenrolls the user with the MAM service. When
 * setup is complete, onMAMCreate builds the app list, prepares the ADAL context and enrollment
 * manager, and routes the launching intent by its source app group. Enrollment runs from the menu
 * or the login dialog through registerMAMAccount, which asks ADAL for a token when none is held;
 * onSuccess stores that token for acquireToken and registers. Dialog choices return through
 * onDialogAction, and enrollment notifications arrive only between resume and pause.
 */
package com.lanrilor.vmsend.intunebridge;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.lanrilor.vmsend.R;
import com.lanrilor.vmsend.uifeature.AboutActivity;
import com.lanrilor.vmsend.uifeature.AppDetailsActivity;
import com.lanrilor.vmsend.uifeature.AppItem;
import com.lanrilor.vmsend.uifeature.ApplicationClass;
import com.microsoft.aad.adal.AuthenticationCallback;
import com.microsoft.aad.adal.AuthenticationContext;
import com.microsoft.aad.adal.AuthenticationResult;
import com.microsoft.aad.adal.PromptBehavior;
import com.microsoft.intune.mam.client.MAMIdentitySwitchResult;
import com.microsoft.intune.mam.client.app.MAMComponents;
import com.microsoft.intune.mam.client.identity.MAMFileProtectionManager;
import com.microsoft.intune.mam.client.identity.MAMPolicyManager;
import com.microsoft.intune.mam.client.identity.MAMProtectionInfo;
import com.microsoft.intune.mam.client.identity.MAMSetUIIdentityCallback;
import com.microsoft.intune.mam.policy.MAMEnrollmentManager;
import com.microsoft.intune.mam.policy.MAMServiceAuthenticationCallback;
import com.microsoft.intune.mam.policy.MAMUserInfo;
import com.microsoft.intune.mam.policy.notification.MAMEnrollmentNotification;
import com.microsoft.intune.mam.policy.notification.MAMNotification;
import com.microsoft.intune.mam.policy.notification.MAMNotificationType;

import java.io.File;
import java.io.IOException;
import java.util.List;

import activities.BaseMamActivity;
import errors.FileCopyException;
import models.SourceAppGroup;
import n3.AccountListAdapter;
import dialogs.ActionDialogs;
import n3.LoginDialogFragment;
import app.attachments.AttachmentUtils;
import app.attachments.IntentQueue;
import app.attachments.MimeTypeUtils;
import app.attachments.StringUtils;

/**
 * Implements the MAM token callback (acquireToken), the ADAL callbacks (onSuccess, onError), the
 * login dialog listener, the notification listener and the dialog-action listener, so every
 * asynchronous result lands back on this one instance and its authResult field.
 */
public class IntuneActivity extends BaseMamActivity implements MAMServiceAuthenticationCallback,
        AuthenticationCallback<AuthenticationResult>,
        LoginDialogFragment.LoginDialogListener, NotificationForwarder.NotificationListener,
        ActionDialogs.DialogActionListener {
    private static final String TAG = "IntuneActivity";
    /**
     * Created once in initAuthContext; token requests and onMAMActivityResult both use it, so it
     * must exist before either runs.
     */
    private AuthenticationContext authContext;
    /**
     * Last ADAL result, set in onSuccess and cleared in clearRegistration; while it is null,
     * registerMAMAccount requests a token and acquireToken returns null.
     */
    private AuthenticationResult authResult;
    private ListView listView;
    private AccountListAdapter accountAdapter;
    /**
     * Created in onMAMCreate; when it holds an intent, onMAMResume starts that intent instead of
     * attaching the notification listener.
     */
    IntentQueue intentQueue;
    /**
     * Wildcard type that getMimeType treats like a missing type, falling back to the file
     * extension.
     */
    private final String mimeType = "*/*";
    /**
     * Null until initAuthContext runs; registerMAMAccount, unregisterMAMAccount and onSuccess
     * assume that has already happened.
     */
    private MAMEnrollmentManager enrollmentManager = null;

    /**
     * finish() alone closes the screen but keeps the process alive; System.exit(0) ends the
     * process so the next launch starts from fresh state.
     */
    private void exitApp() {
        finish();
        System.exit(0);
    }

    /**
     * Checks in order: the setup dialog when neither profile ownership nor the accessibility
     * service is present, then login or registration when the company portal app is installed,
     * otherwise an install dialog. autologin true shows the login dialog; false registers
     * directly.
     */
    private void checkRegistration(boolean autologin) {
        if (needsSetup(this)) {
            AttachmentUtils.showEnableServiceDialog(this);
        } else if (AttachmentUtils.isCompanyPortalInstalled(this)) {
            promptOrRegister(autologin);
        } else {
            AttachmentUtils.showInstallAppDialog(this);
        }
    }

    /**
     * Copies the shared stream into the attachment directory under a stripped file name, then
     * switches the UI identity and forwards the copy from the switch callback. Returns false only
     * for a bad file name or a copy failure; once the switch is requested it returns true, and a
     * failed switch or forward is reported later by exitIfFailed inside the callback.
     */
    private boolean handleAttachmentIntent(final Intent givenIntent, final SourceAppGroup sourceAppGroup) {
        // One-element arrays let the anonymous callback below write values that this method
        // captured.
        final boolean[] result = {false};
        try {
            final Uri fileUri = AttachmentUtils.getStreamUri(givenIntent);
            final String[] fileName = {null};
            // With no stream URI nothing is copied, and the forward later runs with a null URI.
            if (fileUri != null) {
                fileName[0] = getAttachmentFileName(fileUri);
                if (fileName[0] == null) {
                    Log.e(TAG, "Invalid attachment file name");
                    return result[0];
                }
                // A failed copy throws FileCopyException, caught below, so the method returns
                // false before any identity switch starts.
                AttachmentUtils.copyFile(this, fileUri, fileName[0], AttachmentProvider.attachmentDir);
            }

            // The switch completes asynchronously; forwarding happens only inside the callback,
            // and only when the result is SUCCEEDED.
            MAMPolicyManager.setUIPolicyIdentity(this, null, new MAMSetUIIdentityCallback() {
                @Override
                public void notifyIdentityResult(MAMIdentitySwitchResult mamIdentitySwitchResult) {
                    if (mamIdentitySwitchResult == null || mamIdentitySwitchResult != MAMIdentitySwitchResult.SUCCEEDED) {
                        Log.e(getTag(), "Identify update failed.");
                    } else {
                        Log.d(getTag(), "Identity update is successful");
                        // A null or empty name gives a null URI, as for an intent that carried no
                        // stream.
                        final Uri uri = !TextUtils.isEmpty(fileName[0]) ? AttachmentProvider.buildUri(fileName[0]) : null;
                        result[0] = AttachmentUtils.forwardToTargetApps(IntuneActivity.this, uri, givenIntent.getType(), givenIntent, sourceAppGroup);
                    }
                    exitIfFailed(result[0], getString(R.string.failed_handling_intent));
                }
            });
            return true;
        } catch (FileCopyException e) {
            Log.e(TAG, "Exception in copying file : " + e.getMessage());
        }
        return result[0];
    }

    /**
     * Keeps only the final name component, so a segment such as "a/../b.pdf" becomes "b.pdf";
     * returns null for an absent segment or a name that is empty, "." or "..", so the copy target
     * is always a plain name inside the attachment directory.
     */
    private static String getAttachmentFileName(Uri uri) {
        String segment = uri.getLastPathSegment();
        if (segment == null) {
            return null;
        }
        String name = new File(segment).getName();
        if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            return null;
        }
        return name;
    }

    /**
     * Reads the path from the CONTENT_PATH extra (empty if absent), resolves a MIME type, protects
     * the file under the primary user and forwards a FileProvider URI for it. Returns false when
     * the path or type is empty or protection fails, which makes handleSourceAppGroup show the
     * exit dialog.
     */
    private boolean handleFileIntent(@NonNull Intent givenIntent, SourceAppGroup sourceAppGroup) {
        String filePath = givenIntent.hasExtra("CONTENT_PATH")
                ? givenIntent.getStringExtra("CONTENT_PATH") : "";
        boolean result = false;
        String type = getMimeType(givenIntent, filePath);
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(type)) {
            File file = new File(filePath);
            if (protectFile(file)) {
                // The authority must match a FileProvider declared for this app and the file must
                // lie under its configured paths, or getUriForFile throws
                // IllegalArgumentException.
                result = AttachmentUtils.forwardToTargetApps(this, FileProvider.getUriForFile(this, "com.lanrilor.vmsend.file.provider",
                        file), type, givenIntent, sourceAppGroup);
            }
        }
        return result;
    }

    /**
     * Registers this activity as the MAM token callback on every call but creates the ADAL context
     * only once; clearAuthCallback removes the callback again on destroy.
     */
    private void initAuthContext() {
        enrollmentManager = MAMComponents.get(MAMEnrollmentManager.class);
        enrollmentManager.registerAuthenticationCallback(this);
        if (authContext == null) {
            authContext = new AuthenticationContext(getApplicationContext(), "https://login.microsoftonline.com/common", true);
        }
    }

    /**
     * Tags the file with the primary user's identity. Returns false only when protect() throws; a
     * failure while reading back the protection info is just logged and still counts as success.
     */
    private boolean protectFile(File file) {
        boolean protectionFailed = false;
        try {
            MAMFileProtectionManager.protect(file, getPrimaryUser());
        } catch (IOException e) {
            Log.e(TAG, "File protection failed with Exception : " + e.getMessage());
            protectionFailed = true;
        } finally {
            // Skipped only when protect() itself failed with an IOException
            if (!protectionFailed) {
                try {
                    MAMProtectionInfo info = MAMFileProtectionManager.getProtectionInfo(file);
                    Log.i(TAG, "File Protection successful.");
                    if (info != null) {
                        Log.i(TAG, "File identity : " + info.getIdentity());
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Protecting file exception : " + e.getMessage());
                }
            }
        }
        if (protectionFailed) {
            Log.e(TAG, "File Protection failed.");
        }
        return !protectionFailed;
    }

    /**
     * Works in two passes: with no token it asks ADAL, and onSuccess then calls back here unless
     * the account is already enrolled, so the second pass registers the account using the tenant
     * id from that result.
     */
    private void registerMAMAccount() {
        Log.i(TAG, "In registerMAMAccount");
        if (authResult != null) {
            Log.i(TAG, "Continue with register");
            String upn = getPrimaryUser();
            enrollmentManager.registerAccountForMAM(upn, "YOUR_CLIENT_ID", authResult.getTenantId());
        } else {
            acquireTokenIfAvailable(getPrimaryUser());
        }
    }

    /**
     * Replaces the callback set in initAuthContext with null; the null check covers a destroy that
     * happens before initAuthContext ran.
     */
    private void clearAuthCallback() {
        if (enrollmentManager != null) {
            enrollmentManager.registerAuthenticationCallback(null);
        }
    }

    /**
     * Fills the list from AttachmentUtils.getAppList and, on a tap, opens AppDetailsActivity with
     * the item's tips, icon, name, package and install status packed into one nested bundle.
     */
    private void setupAppList() {
        List<AppItem> appList = AttachmentUtils.getAppList(getApplicationContext());
        accountAdapter = new AccountListAdapter(this, appList);
        listView = findViewById(R.id.account_list);
        listView.setAdapter(accountAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AppItem selectedItem = (AppItem) accountAdapter.getItem(i);
                Bundle extras = new Bundle();
                extras.putStringArrayList(AppDetailsActivity.TIPS_LIST_KEY, selectedItem.getTips());
                extras.putInt(AppDetailsActivity.ICON_ID_KEY, selectedItem.getIconId());
                extras.putString(AppDetailsActivity.APP_NAME_KEY, selectedItem.getAppName());
                // The install status enum travels as its ordinal, so the receiver has to decode it
                // against the same enum order.
                extras.putInt(AppDetailsActivity.APP_INSTALL_STATUS_KEY, selectedItem.getInstallStatus().ordinal());
                extras.putString(AppDetailsActivity.APP_PACKAGE_KEY, selectedItem.getAppPackage());
                Intent intent = new Intent(view.getContext(), AppDetailsActivity.class);
                intent.putExtra(AppDetailsActivity.EXTRA_BUNDLE_KEY, extras);
                view.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Unregisters only when the company portal app is installed and a primary user exists; with no
     * user it shows a notice, and with a user but no portal it offers the install.
     * clearRegistration runs here at once and may run again when onReceive gets
     * UNENROLLMENT_SUCCEEDED.
     */
    private void unregisterMAMAccount() {
        Log.i(TAG, "In unregisterMAMAccount");
        String primaryUser = getPrimaryUser();
        if (AttachmentUtils.isCompanyPortalInstalled(this) && !TextUtils.isEmpty(primaryUser)) {
            enrollmentManager.unregisterAccountForMAM(primaryUser);
            clearRegistration();
        } else if (TextUtils.isEmpty(primaryUser)) {
            Log.w(TAG, "No account present to unregister");
            AttachmentUtils.showDialog(this, getString(R.string.nouser_prompt_msg), ActionDialogs.DialogAction.NO_ACTION);
        } else {
            AttachmentUtils.showInstallAppDialog(this);
        }
    }

    /**
     * Register is visible only with no primary user and unregister only with one, so exactly one
     * of the two is shown.
     */
    private void updateMenuVisibility(Menu menu) {

        String primaryuser = getPrimaryUser();
        MenuItem item = menu.findItem(R.id.register);
        item.setVisible(TextUtils.isEmpty(primaryuser));
        item = menu.findItem(R.id.unregister);
        item.setVisible(!TextUtils.isEmpty(primaryuser));
    }

    static AccountListAdapter getAccountAdapter(IntuneActivity activity) {
        return activity.accountAdapter;
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Requests a MAM service token for the given user with Auto prompting, so a cached token is
     * used silently when possible and an interactive sign-in appears otherwise; the outcome
     * arrives in onSuccess or onError.
     */
    private void acquireTokenIfAvailable(String upn) {
        Log.i(TAG, "In acquireTokenIfAvailable");
        authContext.acquireToken(this, "https://msmamservice.api.application", "YOUR_CLIENT_ID", "vmsend://com.lanrilor.vmsend", upn, PromptBehavior.Auto, "nux=1", this);
    }

    /**
     * Resets local state after unregistering: redraws the menu, drops the token, deletes temp
     * files and shows a dialog whose UNREGISTER action clears app data and exits.
     */
    private void clearRegistration() {
        invalidateOptionsMenu();
        authResult = null;
        AttachmentUtils.cleanTempFiles(this);
        AttachmentUtils.showDialogWithTitle(this, getString(R.string.account_unregistered_title), getString(R.string.account_unregistered_msg), ActionDialogs.DialogAction.UNREGISTER);
    }

    String getMimeType(Intent givenIntent, String filePath) {
        String type = givenIntent.getType();
        if (TextUtils.isEmpty(type) || type.equalsIgnoreCase(mimeType)) {
            type = MimeTypeUtils.getMimeTypeFromExtension(MimeTypeUtils.getFileExtension(filePath));
        }
        return type;
    }

    /**
     * Prefers the MAM SDK's primary user and falls back to the ADAL result's displayable id,
     * starting from ""; callers test the result with TextUtils.isEmpty, which treats null and ""
     * alike.
     */
    String getPrimaryUser() {
        String primaryUser = "";
        MAMUserInfo userInfo = com.microsoft.intune.mam.client.app.MAMComponents.get(MAMUserInfo.class);
        if (userInfo != null && userInfo.getPrimaryUser() != null) {
            primaryUser = userInfo.getPrimaryUser();
        }

        if (TextUtils.isEmpty(primaryUser) && authResult != null && authResult.getUserInfo() != null) {
            primaryUser = authResult.getUserInfo().getDisplayableId();
        }
        Log.i(TAG, "Has user registered : " + !TextUtils.isEmpty(primaryUser));
        return primaryUser;
    }

    /**
     * Reads the source app group (default UNSUPPORTED_APPS) and the package id from the extras.
     * For example, INTUNE_MANAGED_APPS with no user still switches identity to an empty user and
     * continues, while VMWARE_APPS or MDM_MANAGED_INTERNAL_APPS with no user start registration
     * through the login dialog instead. Dispatch to handleSourceAppGroup happens only after a
     * successful switch.
     */
    void handleSourceIntent(final Intent intent) {
        SourceAppGroup sourceAppGroup = SourceAppGroup.UNSUPPORTED_APPS;
        String sourcePackageId = "";
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("EXTRA_SOURCE_APP_GROUP")) {
                sourceAppGroup = (SourceAppGroup) bundle.getSerializable("EXTRA_SOURCE_APP_GROUP");
            }

            if (bundle.containsKey("EXTRA_SOURCE_PACKAGE_ID")) {
                sourcePackageId = bundle.getString("EXTRA_SOURCE_PACKAGE_ID");
            }
        }
        if (!(sourceAppGroup == SourceAppGroup.VMWARE_APPS || sourceAppGroup == SourceAppGroup.MDM_MANAGED_INTERNAL_APPS) || !TextUtils.isEmpty(getPrimaryUser())) {
            // Effectively final copies that the anonymous callback can capture.
            SourceAppGroup finalSourceAppGroup = sourceAppGroup;
            String finalSourcePackageId = sourcePackageId;
            MAMPolicyManager.setUIPolicyIdentity(this, getPrimaryUser(), new MAMSetUIIdentityCallback() {
                @Override
                public void notifyIdentityResult(MAMIdentitySwitchResult mamIdentitySwitchResult) {
                    if (mamIdentitySwitchResult == null || mamIdentitySwitchResult != MAMIdentitySwitchResult.SUCCEEDED) {
                        Log.e(getTag(), "Identity change failed");
                        if (mamIdentitySwitchResult != null) {
                            Log.e(getTag(), "Code: " + mamIdentitySwitchResult.getCode() + "  " + mamIdentitySwitchResult.name());
                        }
                        AttachmentUtils.showDialog(IntuneActivity.this, getString(R.string.identity_switch_fail_message), ActionDialogs.DialogAction.NO_ACTION);
                    } else {
                        Log.e(getTag(), "Identity change successful");
                        handleSourceAppGroup(intent, finalSourceAppGroup, finalSourcePackageId);
                    }

                }
            });
        } else {
            checkRegistration(true);
        }

    }

    /**
     * Public finish hook used by the back-press callback registered in onMAMCreate.
     */
    public void finishActivity() {
        finish();
    }

    /**
     * Stores the result and hands its access token to the MAM SDK, then branches on enrollment
     * status: ENROLLMENT_SUCCEEDED only confirms; a known user leads to registerMAMAccount, which
     * now sees authResult set and registers; no user shows the unsupported-user message. The menu
     * is redrawn on every path.
     */
    @Override
    public void onSuccess(AuthenticationResult result) {
        authResult = result;
        enrollmentManager.updateToken(getPrimaryUser(),
                "YOUR_CLIENT_ID",
                "https://msmamservice.api.application",
                authResult.getAccessToken());
        // Get current status
        MAMEnrollmentManager.Result curStatus = enrollmentManager.getRegisteredAccountStatus(getPrimaryUser());
        if (curStatus != null && curStatus == MAMEnrollmentManager.Result.ENROLLMENT_SUCCEEDED) {
            Log.d(TAG, "Refresh Token successful : " + curStatus.getCode() + "  " + result.getTenantId());
            AttachmentUtils.showDialog(IntuneActivity.this, getString(R.string.success_message), ActionDialogs.DialogAction.EXIT_APP);
        } else if (!TextUtils.isEmpty(getPrimaryUser())) {
            registerMAMAccount();
            Log.i(TAG, "Registration successful, exit app");
            AttachmentUtils.showDialog(IntuneActivity.this, getString(R.string.success_message), ActionDialogs.DialogAction.EXIT_APP);
        } else {
            Log.w(TAG, "Invalid user name");
            AttachmentUtils.showDialog(IntuneActivity.this, getString(R.string.unsupported_user_message), ActionDialogs.DialogAction.NO_ACTION);
        }
        invalidateOptionsMenu();
    }

    /**
     * Intents with no action or with ACTION_MAIN do nothing here. Any other action is routed by
     * group, to the file path flow for VMWARE_APPS and MDM_MANAGED_INTERNAL_APPS or to the stream
     * attachment flow for INTUNE_MANAGED_APPS, and a false result shows the message with an exit
     * action.
     */
    void handleSourceAppGroup(Intent givenIntent, SourceAppGroup sourceAppGroup, String sourcePackageId) {
        boolean sourceProcessed;

        if (givenIntent.getAction() != null) {
            if (!givenIntent.getAction().equalsIgnoreCase(Intent.ACTION_MAIN)) {

                String errmsg = getString(R.string.failed_handling_intent);
                if (sourceAppGroup == SourceAppGroup.VMWARE_APPS || sourceAppGroup == SourceAppGroup.MDM_MANAGED_INTERNAL_APPS) {
                    Log.i(TAG, "Flow from VMWare/MDM managed internal apps " + StringUtils.sanitize(sourcePackageId));
                    sourceProcessed = handleFileIntent(givenIntent, sourceAppGroup);
                } else if (sourceAppGroup == SourceAppGroup.INTUNE_MANAGED_APPS) {
                    Log.i(TAG, "Flow from Intune managed apps " + StringUtils.sanitize(sourcePackageId));
                    sourceProcessed = handleAttachmentIntent(givenIntent, sourceAppGroup);
                } else {
                    errmsg = getString(R.string.unsupported_source);
                    Log.w(TAG, "Source app group not supported : " + StringUtils.sanitize(sourceAppGroup.toString()));
                    sourceProcessed = false;
                }
                exitIfFailed(sourceProcessed, errmsg);
            }
        }
    }

    /**
     * True only when the app is neither profile owner nor has the accessibility service enabled;
     * either one alone lets the flow continue.
     */
    boolean needsSetup(Context context) {
        boolean isProfileOwner = AttachmentUtils.isProfileOwner(context);
        boolean serviceEnabled = AttachmentUtils.isAccessibilityServiceEnabled(context);
        Log.i(TAG, "Accessibility : " + serviceEnabled + " Work profile : " + isProfileOwner);
        return !isProfileOwner && !serviceEnabled;
    }

    /**
     * The login dialog path comes back through onLoginComplete into registerMAMAccount, so both
     * branches end up at the same registration step.
     */
    void promptOrRegister(boolean autologin) {
        if (autologin) {
            DialogFragment loginDialogFragment = new LoginDialogFragment();
            loginDialogFragment.show(getSupportFragmentManager(), "LoginMessageDialog");
        } else {
            registerMAMAccount();
        }
    }

    /**
     * Returns the stored ADAL access token whatever upn, aadId or resourceId is requested, or null
     * when no token is held.
     */
    @Override
    public String acquireToken(String upn, String aadId, String resourceId) {
        Log.i(TAG, "MAM SDK calling acquireToken");
        String token = null;
        if (authResult != null) {
            Log.i(TAG, "Return saved token");
            token = authResult.getAccessToken();
        }
        return token;
    }

    /**
     * Any ADAL failure shows the same message that a failed identity switch uses.
     */
    @Override
    public void onError(Exception e) {
        Log.e(TAG, "Operation failed : " + e.getMessage());
        AttachmentUtils.showDialog(IntuneActivity.this, getString(R.string.identity_switch_fail_message), ActionDialogs.DialogAction.NO_ACTION);
    }

    /**
     * EXIT_APP and UNREGISTER share the exit path, and UNREGISTER first clears the app's user
     * data. INSTALL_APP always deletes temp files; accepting opens the company portal entry and
     * exits, while declining exits only for a launch that carried CONTENT_PATH. ENABLE_SERVICE,
     * when accepted, opens accessibility settings and finishes.
     */
    @Override
    public void onDialogAction(ActionDialogs.DialogAction action, boolean positive) {
        switch (action) {
            case EXIT_APP:
            case UNREGISTER:
                if (action == ActionDialogs.DialogAction.UNREGISTER) {
                    ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                    am.clearApplicationUserData();
                }
                exitApp();
                break;
            case INSTALL_APP:
                AttachmentUtils.cleanTempFiles(this);
                if (positive) {
                    AttachmentUtils.openApp(this, "com.microsoft.windowsintune.companyportal", AppItem.InstallStatus.NotInstalled.ordinal());
                    exitApp();
                } else if (getIntent() != null && getIntent().getExtras() != null
                        && getIntent().hasExtra("CONTENT_PATH")) {
                    exitApp();
                }
                break;
            case ENABLE_SERVICE:
                if (positive) {
                    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                Log.w(TAG, "Invalid option found : " + action);
        }
    }

    /**
     * Cancelling the login dialog does nothing, so registration simply does not start.
     */
    @Override
    public void onCancel() {

    }

    /**
     * Visibility is set both here and in onMAMPrepareOptionsMenu, so a menu redrawn through
     * invalidateOptionsMenu reflects a changed primary user.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu, menu);
        updateMenuVisibility(menu);
        return true;
    }

    /**
     * Passes activity results to ADAL so that an interactive sign-in started by
     * acquireTokenIfAvailable can finish and reach onSuccess or onError.
     */
    @Override
    public void onMAMActivityResult(int requestCode, int resultCode, Intent data) {
        super.onMAMActivityResult(requestCode, resultCode, data);
        authContext.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The app list and the auth context are set up before handleSourceIntent, because its paths
     * can reach registerMAMAccount or acquireTokenIfAvailable, which need enrollmentManager and
     * authContext.
     */
    @Override
    public void onMAMCreate(@Nullable Bundle bundle) {
        super.onMAMCreate(bundle);

        setContentView(R.layout.activity_intune);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE, ActionBar.DISPLAY_SHOW_CUSTOM);
        setTitle(getResources().getString(R.string.intune_demo_title));
        setupAppList();
        initAuthContext();
        // While setup is still needed the launching intent is not handled; onMAMResume shows the
        // enable-service dialog instead.
        if (!needsSetup(this)) {
            handleSourceIntent(getIntent());
        }
        intentQueue = new IntentQueue(this);
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finishActivity();
            }
        });
    }

    @Override
    public void onMAMDestroy() {
        super.onMAMDestroy();
        clearAuthCallback();
    }

    /**
     * Only defers to the superclass, so a new intent delivered to a running instance is not routed
     * through handleSourceIntent.
     */
    @Override
    public void onMAMNewIntent(Intent intent) {
        super.onMAMNewIntent(intent);
    }

    /**
     * Once the listener is detached, the forwarder drops enrollment notifications that arrive
     * while this screen is not in front.
     */
    @Override
    public void onMAMPause() {
        super.onMAMPause();
        ((NotificationForwarder) ((ApplicationClass) getApplicationContext()).getNotificationForwarder()).clearListener();
    }

    @Override
    public boolean onMAMPrepareOptionsMenu(Menu menu) {
        updateMenuVisibility(menu);
        return super.onMAMPrepareOptionsMenu(menu);
    }

    /**
     * A queued intent takes priority: it is started and the listener is not attached, so no
     * enrollment notifications reach this activity during that resume.
     */
    @Override
    public void onMAMResume() {
        super.onMAMResume();
        Intent intent = intentQueue.getNextIntent();
        if (intent != null) {
            startActivity(intent);
        } else {
            ((NotificationForwarder) ((ApplicationClass) getApplicationContext()).getNotificationForwarder()).setListener(this);
            if (needsSetup(this)) {
                AttachmentUtils.showEnableServiceDialog(this);
            }
        }
    }

    /**
     * Returns true for the four items handled here and false for any other item, leaving those to
     * normal menu processing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.register) {
            Log.i(TAG, "Register option selected.");
            checkRegistration(false);
            return true;
        } else if (id == R.id.unregister) {
            Log.i(TAG, "Unregister option selected.");
            unregisterMAMAccount();
            return true;
        } else if (id == R.id.about) {
            Log.d(TAG, "About option selected.");
            Intent intent = new Intent(this, AboutActivity.class);
            intent.putExtra(AboutActivity.USER_NAME_EXTRA_KEY, getPrimaryUser());
            startActivity(intent);
            return true;
        } else if (id == R.id.cleanup) {
            Log.i(TAG, "Clear files option selected.");
            AttachmentUtils.cleanTempFiles(this);
            AttachmentUtils.showDialog(this, getString(R.string.cleanup_dlg_message),
                    ActionDialogs.DialogAction.NO_ACTION);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles only MAM_ENROLLMENT_RESULT notifications, and within those only unenrollment success
     * (local reset) and unenrollment failure (dialog); other results are only logged.
     */
    @Override
    public void onReceive(MAMNotification mamNotification) {
        if (mamNotification.getType() == MAMNotificationType.MAM_ENROLLMENT_RESULT) {
            MAMEnrollmentNotification mamEnrollmentNotification = (MAMEnrollmentNotification) mamNotification;
            MAMEnrollmentManager.Result enrollResult = mamEnrollmentNotification.getEnrollmentResult();
            Log.d(TAG, "Enrollment result : " + enrollResult.getCode());
            if (enrollResult == MAMEnrollmentManager.Result.UNENROLLMENT_SUCCEEDED) {
                clearRegistration();
            } else if (enrollResult == MAMEnrollmentManager.Result.UNENROLLMENT_FAILED) {
                AttachmentUtils.showDialog(this, getString(R.string.unregister_fail_message), ActionDialogs.DialogAction.NO_ACTION);
            }
        }
    }

    /**
     * Continues registration after the login dialog completes; registerMAMAccount requests a token
     * first if none is held.
     */
    @Override
    public void onLoginComplete() {
        registerMAMAccount();
    }

    /**
     * Only a failure shows a dialog, whose EXIT_APP action ends the process through
     * onDialogAction; success leaves the screen as it is.
     */
    void exitIfFailed(boolean succeeded, String errmsg) {
        if (!succeeded) {
            AttachmentUtils.showDialog(this, errmsg, ActionDialogs.DialogAction.EXIT_APP);
        }
    }
}
