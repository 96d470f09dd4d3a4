package app.util

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import privacy.StringRes

/**
 * Utility class for announcing text using the accessibility system service.
 */
object AccessibilityAnnouncer {

    /**
     * Announce the default announcement text using the accessibility system service.
     *
     * @param context The context in which the app is running.
     */
    fun Announce(context: Context) {
        val accessibilityService =
                context.getSystemService(Context.ACCESSIBILITY_SERVICE)
                        as AccessibilityManager

        // sendAccessibilityEvent throws IllegalStateException when accessibility is off, so the
        // event is only built and sent while the service is enabled.
        if (accessibilityService.isEnabled) {
            val event =
                    AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT).apply {
                        text.add(context.getString(StringRes.announcement))
                    }
            accessibilityService.sendAccessibilityEvent(event)
        }
    }

    fun AnnounceText(context: Context,textId: Int) {
        val accessibilityService =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE)
                    as AccessibilityManager

        if (accessibilityService.isEnabled) {
            val event =
                AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT).apply {
                    // textId must name a string resource; getString throws
                    // Resources.NotFoundException for any other id.
                    text.add(context.getString(textId))
                }
            accessibilityService.sendAccessibilityEvent(event)
        }
    }
}
