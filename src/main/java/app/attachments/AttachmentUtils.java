/*
 * Copies shared attachments into a private temporary folder, forwards them to supported target
 * apps, and later deletes stale copies. copyContentToTemp gets a display name and calls copyFile,
 * which keeps the destination inside the target directory. scheduleDeleteExpiredAttachments sets
 * an alarm that broadcasts to a receiver, and cleanTempFiles deletes files last modified two or
 * more minutes ago. forwardToTargetApps gets a map of activities to SEND or VIEW actions from
 * resolveSupportedActivities and an intent from buildTargetIntent, then either launches the one
 * target or shows a chooser for several. The rest are helpers for dialogs, the bundled app list,
 * installing or launching apps, and accessibility and owner checks.
 */
package app.attachments;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import dialogs.ActionDialogs;
import chooser.OpenInDialogFragment;
import errors.FileCopyException;
import models.SourceAppGroup;

import com.lanrilor.vmsend.GlobalActionCheckService;
import com.lanrilor.vmsend.R;
import com.lanrilor.vmsend.intunebridge.AttachmentProvider;
import com.lanrilor.vmsend.receivers.AttachmentTimerBCastReceiver;
import com.lanrilor.vmsend.uifeature.AppItem;
import com.microsoft.intune.mam.client.app.MAMPendingIntent;
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement;
import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The suppression covers the ignored boolean and count results of calls such as mkdirs,
 * createNewFile, delete and read below.
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class AttachmentUtils {
    /**
     * Maps each known package name to the string resource that getAppList puts into that item's
     * protocol list. The static block fills it once, and the LinkedHashMap keeps the insertion
     * order.
     */
    private static final Map<String, Integer> appNameResIds = new LinkedHashMap<>();
    private static final String logTag = AttachmentUtils.class.getSimpleName();

    /**
     * A relative path that starts and ends with a separator, so getTempDirectory can append it to
     * the files directory and copyFile can append a file name with plain concatenation.
     */
    static String tempSharePath = "/tempOffice/Share/6b025ebc-36ad-4498-bf6b-4de6c9801082/";

    static {
        appNameResIds.put("com.boxer.email", R.string.app_name_send);
        appNameResIds.put("com.lanrilor.browser", R.string.app_name_brower);
        appNameResIds.put("com.lanrilor.contentlocker", R.string.app_name_docs);
        appNameResIds.put("com.lanrilor.androidagent", R.string.app_name_wsone);
    }

    /**
     * Schedules to delete expired attachment files.
     *
     * @param context The context from which to call system service to schedule alarm.
     */
    public static void scheduleDeleteExpiredAttachments(Context context) {
        // AlarmManager.set replaces any earlier alarm with an equal PendingIntent.
        // createDeleteExpiredIntent always uses the same request code, so repeated calls push the
        // single cleanup back instead of stacking several. RTC_WAKEUP wakes the device when the
        // alarm is due.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // fires two minutes from now
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 120000L, createDeleteExpiredIntent(context));
    }

    /**
     * The message goes in the first text position, the one showDialogWithTitle fills with its
     * title.
     */
    public static void showDialog(FragmentActivity parent, String message, ActionDialogs.DialogAction action) {
        ActionDialogs.Companion.showDialog(parent, message, "", action);
    }

    public static void showDialogWithTitle(FragmentActivity parent, String title, String message, ActionDialogs.DialogAction action) {
        ActionDialogs.Companion.showDialog(parent, title, message, action);
    }

    public static void showInstallAppDialog(FragmentActivity parent) {
        // Uses install and cancel buttons and tags the dialog INSTALL_APP, so its result can be
        // told apart from other dialogs.
        ActionDialogs.Companion.showDialogWithButtons(parent, parent.getString(R.string.Install_Send), parent.getString(R.string.Send_app_missing_message), ActionDialogs.DialogAction.INSTALL_APP, parent.getString(R.string.dialog_button_install), parent.getString(R.string.dialog_button_cancel));
    }

    // Enable Accessibility Service please
    public static void showEnableServiceDialog(FragmentActivity parent) {
        // Same pattern as the install dialog, tagged ENABLE_SERVICE, with the positive button text
        // taken from service_null_allow.
        ActionDialogs.Companion.showDialogWithButtons(parent, parent.getString(R.string.enable_accessibility_dialog_title), parent.getString(R.string.enable_accessibility_dialog_message), ActionDialogs.DialogAction.ENABLE_SERVICE, parent.getString(R.string.service_null_allow), parent.getString(R.string.dialog_button_cancel));
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    // files older than two minutes are expired
    private static boolean isExpired(long lastModified) {
        // The boundary is inclusive. With now = 1,000,000 the threshold is 880,000, so a file
        // modified at 880,000 is expired and one modified at 880,001 is not. A lastModified of 0
        // counts as expired. The span is the same as the alarm delay, so a file written just
        // before scheduling is old enough when the alarm fires.
        return (lastModified <= System.currentTimeMillis() - 120000L);
    }

    /**
     * Copies in 1 KB chunks until read returns -1 and returns the total number of bytes written.
     * Neither stream is closed here; the caller owns both.
     */
    private static long copyStream(InputStream input, OutputStream output) throws IOException {
        long count = 0;
        byte[] buffer = new byte[1024];

        for (int read; (read = input.read(buffer)) != -1; ) {
            output.write(buffer, 0, read);
            count += read;
        }

        return count;
    }

    /**
     * Copies the URI's bytes to destinationPath + fileName and returns that concatenated path.
     * destinationPath must end with a separator, as getTempDirectory's result does. Every failure
     * becomes a FileCopyException that carries a user-facing message.
     */
    public static String copyFile(Context context, Uri uri, String fileName, String destinationPath) throws FileCopyException {
        File filePath = new File(destinationPath);
        // If mkdirs fails, createNewFile or the output stream later throws an IOException, which
        // is reported as the cache-creation error.
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        String path = destinationPath + fileName;
        Log.d(logTag, "Copy File Enter with uri = " + StringUtils.toLogString(uri) + " , filename = " + StringUtils.toLogString(fileName) + " , destination path = " + StringUtils.toLogString(destinationPath));

        InputStream is = null;
        OutputStream os = null;

        try {
            // Canonicalizing resolves ".." segments and links before the prefix check. For
            // example, a fileName of "../x" resolves to the parent of the base and is rejected.
            File dest = new File(path).getCanonicalFile();
            String basePath = filePath.getCanonicalPath();
            // The trailing separator stops a sibling such as ".../Share2/x" from matching the
            // canonical base ".../Share" as a plain prefix.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            if (!dest.getPath().startsWith(basePath)) {
                Log.e(logTag, "copy file failed, destination outside of " + StringUtils.toLogString(destinationPath));
                throw new FileCopyException(context.getString(R.string.error_copying_file));
            }
            // The result is ignored because an existing file is fine; the FileOutputStream below
            // truncates it anyway.
            dest.createNewFile();

            // Content URIs are opened through the MAM resolver wrapper, so managed-app policy
            // applies to the read.
            if (uri.getScheme().contains("content")) {
                is = MAMContentResolverManagement.openInputStream(context.getContentResolver(), uri);
            } else if (uri.getScheme().contains("file")) {
                // A file URI is rejected when it resolves inside this app's own data directory.
                // This stops the copy from exposing the app's private files. The separator is
                // appended for the same prefix reason as above.
                File source = new File(uri.getPath()).getCanonicalFile();
                String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath() + File.separator;
                if (source.getPath().startsWith(dataDir)) {
                    Log.e(logTag, "copy file failed, source inside app storage");
                    throw new FileCopyException(context.getString(R.string.error_copying_file));
                }
                is = new FileInputStream(source);
            }

            os = new FileOutputStream(dest);
            long totalLength = copyStream(is, os);
            Log.i(logTag, "Copy file complete total length : " + totalLength);
        } catch (FileNotFoundException e) {
            Log.e(logTag, "copy file failed with FileNotFoundException : " + e.getMessage());
            throw new FileCopyException(context.getString(R.string.error_copying_file));
        } catch (IOException e) {
            Log.e(logTag, "Copy file IOException : " + e.getMessage());
            throw new FileCopyException(context.getString(R.string.error_file_cache_creation_failed));
        } finally {
            // Errors on close are only logged, so they never replace an exception already thrown
            // or the path being returned.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                Log.e(logTag, "Exception closing streams : " + e.getMessage());
            }
        }

        return path;
    }

    /**
     * Returns the copied file's path in the temp directory, or null. On any failure it shows a
     * dialog tagged EXIT_APP.
     */
    public static String copyContentToTemp(FragmentActivity parent, Uri uri) {
        boolean isSuccess = false;

        String fileName = null;
        if (uri.getScheme().contains("content")) {
            // Only the display name is queried, since that is all the copy needs.
            String[] projection
                    = {MediaStore.MediaColumns.DISPLAY_NAME};
            Cursor metaCursor = MAMContentResolverManagement.query(parent.getContentResolver(), uri, projection,
                    null, null, null);
            if (metaCursor != null) {
                try {
                    // An empty cursor or a missing column (index -1) leaves fileName null, which
                    // skips the copy and leads to the failure dialog.
                    if (metaCursor.moveToFirst()) {
                        int nameIndex = metaCursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                        if (nameIndex >= 0) {
                            fileName = metaCursor.getString(nameIndex);
                        }
                    }
                } finally {
                    metaCursor.close();
                }
            }
        } else if (uri.getScheme().contains("file")) {
            fileName = uri.getLastPathSegment();
        }

        String path = null;
        try {
            if (!TextUtils.isEmpty(fileName)) {
                path = copyFile(parent, uri, fileName, getTempDirectory(parent));
                // Set only after copyFile returns, so any FileCopyException leaves it false.
                isSuccess = true;
            }
        } catch (FileCopyException e) {
            Log.e(logTag, "Exception while copyFile : " + e.getMessage());
        }

        if (!isSuccess) {
            showDialog(parent, parent.getString(R.string.chunk_send_failed), ActionDialogs.DialogAction.EXIT_APP);
        }
        return path;
    }

    /**
     * Logs the outcome and returns delete's result. Callers currently ignore the result.
     */
    private static boolean deleteAttachmentFile(File file) {
        boolean result = file.delete();
        if (!result) {
            Log.e(logTag, "Failed to delete attachment file " + file.getName());
        } else {
            Log.e(logTag, "Success to delete attachment file " + file.getName());
        }
        return result;
    }

    private static void deleteExpiredFiles(File dir) {
        // listFiles returns null when the path is not a directory or cannot be read. Only direct
        // children are checked, and deleting a non-empty subdirectory fails.
        File[] cachedFiles = dir.listFiles();
        if (cachedFiles != null) {
            for (File attachment : cachedFiles) {
                if (isExpired(attachment.lastModified())) {
                    deleteAttachmentFile(attachment);
                }
            }
        }
    }

    /**
     * Sweeps two places, the provider's attachment directory and this class's temp directory. Each
     * is skipped if it does not exist.
     */
    public static void cleanTempFiles(Context context) {
        File filePath = new File(AttachmentProvider.attachmentDir);
        if (filePath.exists()) {
            deleteExpiredFiles(filePath);
        }

        File tmpPath = new File(getTempDirectory(context));
        if (tmpPath.exists()) {
            deleteExpiredFiles(tmpPath);
        }

        Log.i(logTag, "Temporary files deleted");
    }


    /**
     * Forwards the provided intent to a supported target app, or shows a chooser when several apps qualify.
     *
     * @param activity the caller's context.
     * @param uri      the content uri to forward, may be null.
     * @param mimeType the mime type for the uri.
     * @param intent   the incoming intent whose extras are carried over.
     * @param source   the source app group of the incoming intent.
     * @return <code>true</code> if the intent was forwarded or a chooser was shown, <code>false</code> otherwise.
     */
    public static boolean forwardToTargetApps(AppCompatActivity activity, Uri uri, String mimeType, Intent intent, SourceAppGroup source) {
        Log.d(logTag, "forwardToTargetApps Enter with source = " + StringUtils.toLogString(source));
        Intent finalIntent = null;
        String intentAction = null;
        boolean isHandled = false;
        // Keys are the resolved activities and values are the action (SEND or VIEW) each was found
        // for.
        HashMap<ResolveInfo, String> resolveInfoMap = AttachmentUtils.resolveSupportedActivities(uri, mimeType, activity, source);
        Log.d(logTag, "forwardToTargetApps resolveInfoMap size = " + resolveInfoMap.size());

        if (resolveInfoMap.size() > 0) {
            // HashMap iteration order is unspecified, so with several entries the "first" one is
            // arbitrary. buildTargetIntent picks the same entry from the same unchanged map, so
            // the action and component stay consistent.
            List<ResolveInfo> infoList = new ArrayList<>(resolveInfoMap.keySet());
            intentAction = resolveInfoMap.get(infoList.get(0));
            finalIntent = AttachmentUtils.buildTargetIntent(resolveInfoMap, intent, uri);
        }

        // With several targets, the intent gets the data and type and is handed to the chooser
        // fragment together with the whole map under these argument keys. The caller activity is
        // not finished on this path.
        if (resolveInfoMap.size() > 1) {
            if (uri != null) {
                Log.d(logTag, "forwardToTargetApps uri = " + uri);
                finalIntent.setDataAndTypeAndNormalize(uri, mimeType);
            } else {
                finalIntent.setTypeAndNormalize(mimeType);
            }

            OpenInDialogFragment dialog = new OpenInDialogFragment();
            // The capacity hint matches the two arguments put below.
            Bundle args = new Bundle(2);

            args.putSerializable("extra_supported_activities_info", resolveInfoMap);
            args.putParcelable("extra_intent", finalIntent);

            dialog.setArguments(args);
            dialog.show(activity.getSupportFragmentManager(), "open_in_dialog");
            isHandled = true;
        } else if (resolveInfoMap.size() == 1) {
            // allow intent to handle case when there is only one possible target
            if (intentAction == null || intentAction.equalsIgnoreCase(Intent.ACTION_SEND) || uri == null) {
                finalIntent.setTypeAndNormalize(mimeType);
            } else {
                finalIntent.setDataAndTypeAndNormalize(uri, mimeType);
            }

            // The caller finishes right after launching, so it does not stay in the back stack.
            // With zero targets nothing is shown and false is returned.
            activity.startActivity(finalIntent);
            activity.finish();
            isHandled = true;
        }
        Log.d(logTag, "forwardToTargetApps Exit with isHandled = " + isHandled);
        return isHandled;
    }

    /**
     * Reads {"applist":[{"name","package","icon"}]} from the bundled asset and builds one AppItem
     * per entry, with its live install status, drawable id and a one-string protocol list. A JSON
     * error returns null rather than an empty list, so callers must check.
     */
    public static List<AppItem> getAppList(Context context) {
        List<AppItem> list = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(readAppListJson(context));
            JSONArray appArray = root.getJSONArray("applist");

            for (int i = 0; i < appArray.length(); i++) {
                JSONObject obj = appArray.getJSONObject(i);

                String appName = obj.getString("name");
                String appPackageName = obj.getString("package");
                String appIconName = obj.getString("icon");
                List<String> protocols = new ArrayList<>();
                protocols.add(context.getString(appNameResIds.get(appPackageName)));
                AppItem app = new AppItem(appName, appPackageName,

                        getInstallStatus(context, appPackageName), getDrawableId(context, appIconName),
                        protocols);
                list.add(app);
            }
        } catch (JSONException e) {
            Log.w(logTag, "Error retrieving app list from JSON : " + e.getMessage());
            return null;
        }
        return list;
    }

    /**
     * getIdentifier returns 0 when no drawable has that name. Any non-positive id becomes -1, so
     * callers see -1 for a missing icon.
     */
    static int getDrawableId(Context context, String appIconName) {
        int id = 0;
        try {
            id = context.getResources().getIdentifier(appIconName, "drawable", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (id <= 0) {
            id = -1;
        }
        return id;
    }

    /**
     * Routes the lookup through the MAM package manager wrapper. NameNotFoundException is the only
     * signal of absence; flags 0 asks for no extra detail.
     */
    static AppItem.InstallStatus getInstallStatus(Context context, String packageName) {
        try {
            MAMPackageManagement.getPackageInfo(context.getPackageManager(), packageName, 0);
            return AppItem.InstallStatus.Installed;
        } catch (PackageManager.NameNotFoundException e) {
            return AppItem.InstallStatus.NotInstalled;
        }
    }

    /**
     * An explicit intent to the receiver class with a fixed action and a fixed request code, so
     * every call yields a PendingIntent equal to earlier ones. FLAG_UPDATE_CURRENT refreshes it in
     * place. Android 12 and later require a mutability flag.
     */
    private static PendingIntent createDeleteExpiredIntent(Context context) {
        Intent intent = new Intent(context, AttachmentTimerBCastReceiver.class);
        intent.setAction("com.lanrilor.send.broadcast.delete_expired_attachments");
        int requestCode = 1122018;
        return MAMPendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT |
                PendingIntent.FLAG_MUTABLE);
    }

    public static Uri getStreamUri(Intent sourceIntent) {
        if (sourceIntent != null && sourceIntent.getExtras() != null && sourceIntent.getExtras().get(Intent.EXTRA_STREAM) != null) {
            return Uri.parse(sourceIntent.getExtras().get(Intent.EXTRA_STREAM).toString());
        } else if (sourceIntent != null && sourceIntent.getData() != null) {
            return sourceIntent.getData();
        }
        return null;
    }

    /**
     * Reads available() bytes in a single read, decodes them as UTF-8, and returns null on any
     * IOException.
     */
    private static String readAppListJson(Context context) {
        String applistStr = null;
        try (InputStream foInn = context.getAssets().open("applist.json")) {
            int size = foInn.available();
            byte[] buffer = new byte[size];
            foInn.read(buffer);
            applistStr = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return applistStr;
    }

    /*
        Converts the incoming intent into an intent for the chosen third-party app
     */
    static Intent buildTargetIntent(HashMap<ResolveInfo, String> resolveInfoMap, Intent intent, Uri uri) {
        // Both the action and the component come from the map's first key, the same entry
        // forwardToTargetApps reads.
        List<ResolveInfo> infoList = new ArrayList<>(resolveInfoMap.keySet());
        String intentAction = resolveInfoMap.get(infoList.get(0));

        Intent targetIntent = new Intent(intentAction);
        if (intent.getExtras() != null) {
            targetIntent.putExtras(intent.getExtras());
        }

        // The incoming extras are copied wholesale, so these internal routing keys are stripped to
        // keep them away from the target app. EXTRA_STREAM is then set to the URI, which may be
        // null.
        targetIntent.removeExtra("EXTRA_SOURCE_APP_GROUP");
        targetIntent.removeExtra("EXTRA_SOURCE_PACKAGE_ID");
        targetIntent.removeExtra("CONTENT_PATH");
        targetIntent.removeExtra("com.microsoft.intune.mam.appclient.PackageName");
        targetIntent.putExtra(Intent.EXTRA_STREAM, uri);

        targetIntent.setClassName(infoList.get(0).activityInfo.packageName, infoList.get(0).activityInfo.name);
        // setFlags replaces any earlier flags. The read-URI grant lets the target open a content
        // URI it could not read on its own.
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return targetIntent;
    }

    public static String getTempDirectory(Context context) {
        // filesDir has no trailing separator and tempSharePath starts with one, so the result is
        // filesDir, the relative path, and a trailing separator.
        return context.getFilesDir() + tempSharePath;
    }

    /**
     * Tries the store app's market: scheme first. If no activity handles it, it falls back to the
     * web store page. NEW_TASK is needed because the context may not be an activity.
     */
    public static void openInPlayStore(Context context, String appPackageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            intent.setData(Uri.parse("market://details?id=" + appPackageName));
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            context.startActivity(intent);
        }
    }

    /**
     * Enabled services are stored as a colon-separated list of "package/ClassName" entries, and
     * this builds the entry for GlobalActionCheckService in that form. It is read only when the
     * master switch ACCESSIBILITY_ENABLED is 1; a missing setting leaves it 0 and the result
     * false.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        int accessibilityEnabled = 0;
        final String service = context.getPackageName() + "/" + GlobalActionCheckService.class.getCanonicalName();
        boolean foundSettings = false;
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            Log.e(logTag, "Error finding setting, accessibility not found: " + e.getMessage());
        }

        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    // Entries are matched ignoring case, and the first match ends the scan.
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        foundSettings = true;
                        break;
                    }
                }
            }
        }
        // Each call that finds the service off also reports that to DeviceManagementItem, so this
        // check has a side effect.
        if (!foundSettings)
            DeviceManagementItem.INSTANCE.onAccessibilityServiceDisabled(context, "");
        return foundSettings;
    }

    /**
     * Only the thrown NameNotFoundException decides the result. The GET_ACTIVITIES flag does not
     * affect it.
     */
    public static boolean isCompanyPortalInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            MAMPackageManagement.getPackageInfo(packageManager, "com.microsoft.windowsintune.companyportal", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(logTag, "Company portal not installed");
            return false;
        }
        return true;
    }

    /**
     * True when either of the two listed packages is device owner. A missing DevicePolicyManager
     * gives false.
     */
    public static boolean isDeviceOwner(Context context) {
        boolean isOwner;
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        isOwner = (devicePolicyManager != null) && (devicePolicyManager.isDeviceOwnerApp("com.lanrilor.androidagent") || devicePolicyManager.isDeviceOwnerApp("com.lanrilor.workspace"));
        return isOwner;
    }

    /**
     * Same two packages as isDeviceOwner, checked for profile ownership.
     */
    public static boolean isProfileOwner(Context context) {
        boolean isOwner;
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        isOwner = (devicePolicyManager != null) && (devicePolicyManager.isProfileOwnerApp("com.lanrilor.androidagent") || devicePolicyManager.isProfileOwnerApp("com.lanrilor.workspace"));
        return isOwner;
    }

    private static boolean isVmwareSource(SourceAppGroup source) {
        return (source == SourceAppGroup.MDM_MANAGED_INTERNAL_APPS || source == SourceAppGroup.VMWARE_APPS);
    }

    /**
     * This app itself is never a target. Any other package qualifies when the source is one of the
     * two groups isVmwareSource accepts. For an INTUNE_MANAGED_APPS source, only targets whose own
     * group is one of those two qualify. For example, INTUNE_MANAGED_APPS source and VMWARE_APPS
     * target gives true. The target's group is looked up even when the result does not need it.
     */
    static boolean isSupportedApp(Context context, String packageId, SourceAppGroup source) {
        SourceAppGroup packageGroup = DeviceManagementItem.INSTANCE.getSourceAppGroup(context, null, packageId);

        return (!packageId.equalsIgnoreCase(context.getPackageName())) &&
                ((source == SourceAppGroup.INTUNE_MANAGED_APPS && isVmwareSource(packageGroup)) ||
                        (isVmwareSource(source)));
    }

    public static void launchApp(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        // A null launch intent means the package has no launchable activity, and a short toast is
        // shown instead.
        Intent i = MAMPackageManagement.getLaunchIntentForPackage(manager, packageName);
        if (i != null) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {
            showToast(context, "Unable to open");
        }
    }


    /**
     * installStatus is the ordinal of an AppItem.InstallStatus value, compared here with
     * Installed's ordinal.
     */
    public static void openApp(Context context, String packageName, int installStatus) {
        if (installStatus == AppItem.InstallStatus.Installed.ordinal()) {
            launchApp(context, packageName);
        } else {
            openInPlayStore(context, packageName);
        }
    }

    /**
     * @param uri           the content uri to resolve, may be null.
     * @param mimeType      the mime type of the <code>uri</code> that must be resolved.
     * @param callerContext the context of the intent creator, used to query the PM.
     * @param source        the source type mapped into the intent for determining where the
     *                      intent has originated.
     * @return a mapping of targeted <code>ResolveInfo</code> objects and the intent actions they
     * support.
     */
    static HashMap<ResolveInfo, String> resolveSupportedActivities(Uri uri, String mimeType, Activity callerContext, SourceAppGroup source) {
        // SEND is queried before VIEW, so an activity that handles both is kept once and mapped to
        // SEND.
        String[] actions = {Intent.ACTION_SEND, Intent.ACTION_VIEW};
        HashMap<ResolveInfo, String> activities = new HashMap<>();
        Log.d(logTag, "resolveIntentWithActionAndSource Enter with contentType = " + StringUtils.toLogString(mimeType) + " , callerActivity = " + StringUtils.toLogString(callerContext.getClass().getName()) + " , source = " + source);

        for (String action : actions) {
            Intent fileSelectIntent = new Intent(action);

            if (uri != null) {
                Log.d(logTag, "resolveIntentWithActionAndSource uri = " + uri);
                fileSelectIntent.setDataAndTypeAndNormalize(uri, mimeType);
            } else {
                fileSelectIntent.setTypeAndNormalize(mimeType);
            }

            final PackageManager packageManager = callerContext.getPackageManager();
            List<ResolveInfo> activitiesList = MAMPackageManagement.queryIntentActivities(packageManager, fileSelectIntent, 0);

            Iterator<ResolveInfo> resolveInfoIterator = activitiesList.iterator();
            while (resolveInfoIterator.hasNext()) {
                ResolveInfo info = resolveInfoIterator.next();
                String packageId = info.activityInfo.packageName;

                // Only activities that pass isSupportedApp for the given source are kept.
                if (isSupportedApp(callerContext, packageId, source)) {
                    Log.d(logTag, "Found supported app: [" + packageId + "]   action: [" + action + "]");
                    // Duplicates are detected by package and activity name, not by key lookup,
                    // since a second query returns new ResolveInfo objects for the same activity.
                    if (activities.keySet().stream().noneMatch(known -> known.activityInfo.name.equals(info.activityInfo.name) && known.activityInfo.packageName.equals(packageId))) {
                        activities.put(info, action);
                    }
                }
            }
        }

        return activities;
    }
}
