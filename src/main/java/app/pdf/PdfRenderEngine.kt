/*
 * Renders PDF pages to bitmaps through a lazily created PdfDocumentRenderer, keeping each result
 * in a BitmapCache keyed by page number. Opening a file and rendering an uncached page are
 * launched as coroutines in the given scope and queued on a channel whose consumer joins them in
 * arrival order. With a lazy coroutineStart each join starts its job, so jobs run one at a time;
 * otherwise they start at launch and are only awaited.
 */
package app.pdf

import android.graphics.Bitmap
import android.util.Log
import app.pdf2.PdfRenderer
import app.pdfdocument.PdfDocumentRenderer
import config.lazy.LazyConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal class PdfRenderEngine(
    private val pageWidth: Int,
    private val scope: CoroutineScope,
    private val contextProvider: LazyConfig
) : PdfRenderer {
    /**
     * Created on first access, so getPageCount or release can create it even before open.
     */
    val renderer by lazy(::createRenderer)
    private val bitmapCache = BitmapCache()

    /**
     * Jobs sent to this queue are awaited one at a time.
     */
    private val pageRequests = Channel<Job>(Int.MAX_VALUE)

    /**
     * With replay 1 and DROP_OLDEST, tryEmit never fails and new collectors get only the latest
     * value.
     */
    private val renderingState = MutableSharedFlow<Boolean>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val openResultState = MutableSharedFlow<PdfOpenStatus>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Single consumer of pageRequests; it runs until closeResources cancels the channel.
     */
    init {
        scope.launch {
            pageRequests.consumeEach { task ->
                task.join()
            }
        }
    }

    private fun createRenderer(): PdfDocumentRenderer {
        return PdfDocumentRenderer()
    }

    override fun open(pdfFile: String) {
        // The channel is unbounded, so trySend fails only after cancellation, leaving the launched
        // job unqueued.
        pageRequests.trySend(
            scope.launch(
                contextProvider.ioContext,
                contextProvider.coroutineStart
            ) {
                renderingState.tryEmit(true)
                val status = renderer.open(pdfFile)
                openResultState.tryEmit(status)
                renderingState.tryEmit(false)
            }
        )
    }

    override fun observeLoaded(): SharedFlow<Boolean> = renderingState

    override fun observeState(): SharedFlow<PdfOpenStatus> = openResultState

    override fun renderPage(
        pageNo: Int,
        shouldContinueRender: (pageNo: Int) -> Boolean,
        onBitmapReady: (pageBitmap: Bitmap, pageNo: Int) -> Unit
    ) {

        // Example: with 10 pages only 0 to 9 pass; page 10 is logged and onBitmapReady is never
        // called.
        if (pageNo < 0 || pageNo >= getPageCount()) {
            Log.e(PdfLogTag.TAG, "Invalid page: $pageNo")
            return
        }

        Log.v(PdfLogTag.TAG, "pageRequested $pageNo")
        // A cache hit is delivered at once on the caller's thread, not via mainContext.
        val cacheBitmap = bitmapCache.getBitmap(pageNo)
        if (cacheBitmap != null) {
            Log.v(PdfLogTag.TAG, "cache found   $pageNo")
            onBitmapReady.invoke(
                bitmapCache.getBitmap(pageNo)!!,
                pageNo
            )
            return
        }

        // Because shouldContinueRender is checked after the 32 ms pause, a page no longer wanted
        // by then is skipped without rendering.
        pageRequests.trySend(
            scope.launch(
                contextProvider.ioContext,
                contextProvider.coroutineStart
            ) {
                // short pause before the page is rendered
                delay(32)
                Log.v(PdfLogTag.TAG, "pageRequested inside send  $pageNo")
                if (shouldContinueRender(pageNo)) {
                    Log.v(PdfLogTag.TAG, "shouldContinueRender  true  $pageNo")
                    // Checks the cache again, since another request may have stored this page
                    // during the pause.
                    val bitmap = getOrRenderBitmap(pageNo)
                    bitmap?.let {
                        scope.launch(contextProvider.mainContext) {
                            onBitmapReady.invoke(bitmap, pageNo)
                        }
                    }
                } else {
                    Log.v(PdfLogTag.TAG, "shouldContinueRender  false $pageNo")
                }
            }
        )
    }

    override fun release() {
        try {
            renderer.close()
        } catch (ex: Exception) {
            Log.e(PdfLogTag.TAG, "error closing renderer", ex)
        } finally {
            closeResources()
        }
    }

    private fun closeResources() {
        try {
            bitmapCache.clearCache()
            // Cancelling drops queued Jobs without cancelling them and ends the consumer loop.
            pageRequests.cancel()
        } catch (ex: Exception) {
            Log.e(PdfLogTag.TAG, "error closing renderer", ex)
        }
    }

    override fun getPageCount(): Int {
        return renderer.getPageCount()
    }

    /**
     * On a miss it renders at pageWidth and stores the page, which can evict older pages under the
     * cache's kilobyte limit.
     */
    fun getOrRenderBitmap(pageNo: Int): Bitmap? {
        val cache = bitmapCache.getBitmap(pageNo)
        if (cache != null) {
            Log.v(PdfLogTag.TAG, "cache found   $pageNo")
            return cache
        }

        Log.v(PdfLogTag.TAG, "cache miss   $pageNo")

        renderingState.tryEmit(true)
        val bitmap = renderer.renderPage(
            pageNo,
            pageWidth
        )
        bitmapCache.putBitmap(pageNo, bitmap)
        renderingState.tryEmit(false)
        return bitmap
    }

}
