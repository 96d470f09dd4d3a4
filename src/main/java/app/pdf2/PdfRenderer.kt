package app.pdf2

import android.graphics.Bitmap
import app.pdf.PdfOpenStatus
import kotlinx.coroutines.flow.SharedFlow

/** Opens a PDF file and renders its pages one at a time. */
interface PdfRenderer {
    fun open(pdfFile: String)

    fun observeLoaded(): SharedFlow<Boolean>

    fun observeState(): SharedFlow<PdfOpenStatus>

    fun renderPage(
        pageNo: Int,
        shouldContinueRender: (pageNo: Int) -> Boolean,
        onBitmapReady: (pageBitmap: Bitmap, pageNo: Int) -> Unit
    )

    fun release()

    fun getPageCount(): Int
}
