package app.screenshot

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import events.EventSink
import app.monitor.MonitorLifecycle
import telemetry.core.SafeLazy

/**
 * ScreenshotMonitor provides a single monitoring point for screenshot activity.
 *
 * @property [context] application context.
 */
class ScreenshotMonitor private constructor(private val context: Context) : MonitorLifecycle {
    /**
     * Instances come only through this companion, since the constructor is private.
     */
    companion object : SafeLazy<ScreenshotMonitor, Context>(::ScreenshotMonitor)

    /**
     * A separate thread used to handle screenshot callbacks.
     */
    private lateinit var handlerThread: HandlerThread

    /**
     * Observer triggers onChange when a screenshot is taken.
     */
    private lateinit var contentObserver: ScreenshotObserver

    /**
     * Receives the analytics created when a screenshot is taken.
     */
    private var dataHandler: EventSink? = null

    /**
     * Retrieve currently set EventSink.
     */
    fun getDataHandler(): EventSink? = dataHandler

    /**
     * Start the screenshot monitor.
     */
    override fun start() {
        // Create handlerThread to handle screenshot callbacks.
        handlerThread = HandlerThread("ScreenshotHandlerThread")
        // Must be started before its looper is read below; observer callbacks then run on this
        // thread. Calling stop() before start() throws, as these lateinit fields are unset.
        handlerThread.start()

        // Create contentObserver.
        // Pass in handlerThread as the Handler to use for running callback.
        contentObserver = ScreenshotObserver(context, getDataHandler(), Handler(handlerThread.looper))

        // Register listener for contentObserver with the EXTERNAL_CONTENT_URI.
        context.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            contentObserver
        )
    }

    /**
     * Stop the screenshot monitor.
     */
    override fun stop() {
        // Deregister listener for contentObserver.
        context.contentResolver.unregisterContentObserver(contentObserver)

        // Stop handler thread for ScreenshotObserver callbacks.
        handlerThread.quitSafely()
    }

    /**
     * Provide an EventSink that implements [EventSink].
     */
    override fun setDataHandler(dataHandler: EventSink?) {
        // The observer keeps the handler it was given when start() ran, so a change here reaches
        // it only after the next start().
        this.dataHandler = dataHandler
    }
}
