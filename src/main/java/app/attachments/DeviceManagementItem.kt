/*
 * getSourceAppGroup checks in a fixed order. A null or empty package is unsupported, and a listed
 * companion package wins next. After that comes the installer the package manager reports, and
 * last an extra on the incoming intent. installerOf picks the API that suits the platform level
 * and turns any failure, such as an unknown package, into null, which leaves the decision to the
 * later checks.
 */
package app.attachments

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import models.SourceAppGroup

/**
 * Tells which group an app belongs to: the companion apps of the catalogue, apps the device-management agent
 * installed, apps managed by app protection (installed by the company portal, or sending through it), or none.
 */
object DeviceManagementItem {
    private const val TAG = "DeviceManagementItem"
    private const val AGENT_PACKAGE = "com.lanrilor.androidagent"
    private const val COMPANY_PORTAL_PACKAGE = "com.microsoft.windowsintune.companyportal"
    private const val MAM_SOURCE_EXTRA = "com.microsoft.intune.mam.appclient.PackageName"
    private val companionApps = setOf("com.boxer.email", "com.lanrilor.browser", "com.lanrilor.contentlocker", AGENT_PACKAGE)

    fun getSourceAppGroup(context: Context, intent: Intent?, packageId: String?): SourceAppGroup {
        if (packageId.isNullOrEmpty()) return SourceAppGroup.UNSUPPORTED_APPS
        if (packageId in companionApps) return SourceAppGroup.VMWARE_APPS
        val installer = installerOf(context, packageId)
        return when {
            installer == AGENT_PACKAGE -> SourceAppGroup.MDM_MANAGED_INTERNAL_APPS
            // A null intent makes the extra check false. For example, an app with a null installer
            // and no extra on its intent ends up unsupported.
            installer == COMPANY_PORTAL_PACKAGE || intent?.hasExtra(MAM_SOURCE_EXTRA) == true -> SourceAppGroup.INTUNE_MANAGED_APPS
            else -> SourceAppGroup.UNSUPPORTED_APPS
        }
    }

    fun onAccessibilityServiceDisabled(context: Context, reason: String) {
        Log.w(TAG, "Accessibility service of ${context.packageName} is not enabled $reason")
    }

    private fun installerOf(context: Context, packageId: String): String? = try {
        val pm = context.packageManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) pm.getInstallSourceInfo(packageId).installingPackageName
        else @Suppress("DEPRECATION") pm.getInstallerPackageName(packageId)
    } catch (e: Exception) {
        null
    }
}
