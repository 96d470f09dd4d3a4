/*
 * Reports and checks the app's runtime and app-op permissions. getPermissionStatuses reads the
 * requested permissions from the package info and labels each one. Most are labelled by
 * hasPermissions, and usage stats go through the app-op path in checkAppOpPermission. Every check
 * is made against the calling app's own uid and package.
 */
package telemetry.core

import androidx.core.content.ContextCompat
import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.util.Log
import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement

object PermissionsUtil {
    fun getPermissionStatuses(context: Context): Map<String, String> {
        val pm = context.packageManager
        val requested =
            try {
                val pi =
                    MAMPackageManagement.getPackageInfo(
                        pm,
                        context.packageName,
                        PackageManager.GET_PERMISSIONS
                    )
                // A missing permission array or a failed lookup gives an empty list, and so an
                // empty status map.
                pi.requestedPermissions?.toList() ?: emptyList()
            } catch (e: Exception) {
                Log.w("PermissionsUtil", "Failed to read requestedPermissions from PackageInfo", e)
                emptyList()
            }

        val statuses = mutableMapOf<String, String>()

        // Duplicates collapse and names are sorted, and the insertion-ordered map keeps that
        // order: requesting CAMERA, ACCESS_FINE_LOCATION, CAMERA gives ACCESS_FINE_LOCATION then
        // CAMERA.
        requested.toSet().sorted().forEach { perm ->
            val isGranted =
                when (perm) {
                    // Usage stats access is checked through app ops.
                    "android.permission.PACKAGE_USAGE_STATS" -> {
                        hasUsageStatsPermission(context)
                    }
                    else -> {
                        hasPermissions(context, perm)
                    }
                }

            statuses[perm] = if (isGranted) "granted" else "denied"
        }

        return statuses
    }

    fun checkAppOpPermission(context: Context, opsPermission: String, defaultPermission: String?): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android Q the unsafe variant with opPackageName is used; older releases use
                // the deprecated call.
                appOps.unsafeCheckOpNoThrow(opsPermission, Process.myUid(), context.opPackageName)
            } else {
                @Suppress("DEPRECATION")
                appOps.checkOpNoThrow(opsPermission, Process.myUid(), context.packageName)
            }
        // MODE_DEFAULT hands the decision to the ordinary permission when one is given. Otherwise
        // only MODE_ALLOWED counts as granted.
        if (defaultPermission != null && mode == AppOpsManager.MODE_DEFAULT) {
            return hasPermissions(context, defaultPermission)
        }
        return mode == AppOpsManager.MODE_ALLOWED
    }


    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        // Every listed permission must be granted; an empty list returns true.
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    fun hasUsageStatsPermission(context: Context): Boolean {
        return checkAppOpPermission(context, AppOpsManager.OPSTR_GET_USAGE_STATS, Manifest.permission.PACKAGE_USAGE_STATS)
    }
}
