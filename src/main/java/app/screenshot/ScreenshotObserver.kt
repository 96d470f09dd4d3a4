/*
 * Watches media-store change notifications and reports screenshots. onChange runs on the thread of
 * the Handler passed in. It drops calls without storage-read permission, null URIs, URIs already
 * recorded and URIs not ending in a numeric id, then queries that single item through the handler
 * for the running API level. A match records the URI in screenshotUris and, when an EventSink was
 * given, hands it a "screenshot_taken" Analytic. All three methods synchronize on this instance,
 * so the set is only touched under one lock.
 */
package app.screenshot

import analytics.Analytic
import analytics.AnalyticType
import features.Features.Feature
import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import events.EventSink
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement
import telemetry.core.DateFormatter
import telemetry.core.PermissionsUtil

/**
 * ScreenshotObserver is a content observer that detects screenshots.
 */
internal class ScreenshotObserver(
    private val context: Context,
    private val dataHandler: EventSink?,
    handler: Handler,
    private val permissionsUtil: PermissionsUtil = PermissionsUtil
) : ContentObserver(handler) {
    /**
     * Log tag for onChange failures; analytic-creation errors log under a separate fixed tag.
     */
    private val tag = ScreenshotObserver::class.java.simpleName
    private val analyticsId = ""
    /**
     * URI strings already identified as screenshots; entries are only added, so onChange ignores a
     * matched item on every later notification.
     */
    private val screenshotUris = mutableSetOf<String>()

    /**
     * Determine if the uri contains a screenshot.
     * Query on "_data" field since on api level < 29 the "_data" field is
     * enough to determine if a uri contains a screenshot.
     */
    @Synchronized
    private fun handleLegacyUri(uri: Uri) {
        // Below API 29 only the DATA column, the stored file path, is read and checked.
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        MAMContentResolverManagement.query(context.contentResolver, uri, projection, null, null, null)?.use { cursor ->
            val dataColIdx = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            // Every returned row is checked; the set keeps the URI once, but an analytic is sent
            // for each matching row.
            while (cursor.moveToNext()) {
                // The match ignores case, so a path containing Pictures/Screenshots/ counts.
                val path = cursor.getString(dataColIdx)
                // If screenshot, keep track of the uri.
                if (path.contains("screenshot", true)) {
                    screenshotUris.add(uri.toString())
                    // Create analytic if handler exists.
                    dataHandler?.let { handler ->
                        val timestamp = DateFormatter.currentTimestamp()
                        var analytic: Analytic? = null
                        try {
                            analytic = Analytic(
                                "screenshot_taken",
                                Json.encodeToJsonElement(analyticsId),
                                AnalyticType.Event,
                                Feature.ZeroTrust,
                                timestamp,
                                300
                            )
                        } catch (e: Exception) {
                            Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.")
                        }
                        // accept runs on the observer's handler thread while the lock taken by
                        // onChange is still held.
                        handler.accept(analytic!!)
                    }
                }
            }
        }
    }

    /**
     * Determine if the uri contains a screenshot.
     * Query on "relative_path" field start at api level 29.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    @Synchronized
    private fun handleScopedUri(uri: Uri) {
        // From API 29 the display name and RELATIVE_PATH are read instead; RELATIVE_PATH was added
        // at that level.
        val projection = arrayOf(
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.RELATIVE_PATH
        )

        MAMContentResolverManagement.query(context.contentResolver, uri, projection, null, null, null)?.use { cursor ->
            val nameColIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
            // Column indices are looked up once per query, before the row loop.
            val pathColIdx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.RELATIVE_PATH)
            while (cursor.moveToNext()) {
                // A row matches when either the name or the relative path contains screenshot,
                // ignoring case; for example, image.png stored in Pictures/Screenshots/ still
                // matches.
                val name = cursor.getString(nameColIdx)
                // If screenshot, keep track of the uri.
                if (name.contains("screenshot", true) || cursor.getString(pathColIdx).contains("screenshot", true)) {
                    screenshotUris.add(uri.toString())
                    // Create analytic if handler exists.
                    dataHandler?.let { handler ->
                        val timestamp = DateFormatter.currentTimestamp()
                        var analytic: Analytic? = null
                        try {
                            analytic = Analytic(
                                "screenshot_taken",
                                Json.encodeToJsonElement(analyticsId),
                                AnalyticType.Event,
                                Feature.ZeroTrust,
                                timestamp,
                                300
                            )
                        } catch (e: Exception) {
                            Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.")
                        }
                        handler.accept(analytic!!)
                    }
                }
            }
        }
    }

    /**
     * onChange and both handlers lock the same instance monitor; the lock is reentrant, so the
     * nested calls do not block.
     */
    @Synchronized
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        // First verify that the app has READ_EXTERNAL_STORAGE permission.
        if (!permissionsUtil.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Without READ_EXTERNAL_STORAGE the change is dropped before any query is made.
            return
        }
        if (uri == null) {
            return
        }
        // An item already recorded is not queried again, so repeated notifications for one
        // screenshot yield one report.
        if (screenshotUris.contains(uri.toString())) {
            return
        }
        // Only a single item URI is queried; a collection URI would match every stored image.
        if (uri.lastPathSegment?.toLongOrNull() == null) {
            return
        }
        try {
            // Build.VERSION_CODES.Q is API 29, the level at which RELATIVE_PATH became available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                handleScopedUri(uri)
            } else {
                handleLegacyUri(uri)
            }
        } catch (e: Exception) {
            // Any Exception from either handler is logged at debug level and not rethrown, so
            // later notifications are still handled.
            Log.d(tag, "Exception during Content Observing: ${e.localizedMessage}")
        }
    }
}
