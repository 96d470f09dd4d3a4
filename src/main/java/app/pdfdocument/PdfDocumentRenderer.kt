package app.pdfdocument

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import app.pdf.PdfOpenStatus
import java.io.File
import java.io.IOException

/** The platform's PdfRenderer over a file: pages rendered at a width, white behind them. */
class PdfDocumentRenderer {
    private var descriptor: ParcelFileDescriptor? = null
    private var renderer: PdfRenderer? = null

    fun open(path: String): PdfOpenStatus {
        close()
        return try {
            val fd = ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
            descriptor = fd
            renderer = PdfRenderer(fd)
            PdfOpenStatus.SUCCESS_PDF_FILE_OPEN
        } catch (e: Exception) {
            close()
            when (e) {
                is SecurityException -> PdfOpenStatus.ERROR_PASSWORD_PROTECTED
                is IOException -> PdfOpenStatus.ERROR_READING_PDF
                else -> PdfOpenStatus.ERROR_UNKNOWN
            }
        }
    }

    fun getPageCount(): Int = renderer?.pageCount ?: 0

    @Synchronized
    fun renderPage(pageNo: Int, width: Int): Bitmap {
        val page = renderer!!.openPage(pageNo)
        try {
            val height = maxOf(1, width * page.height / maxOf(1, page.width))
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            return bitmap
        } finally {
            page.close()
        }
    }

    fun close() {
        renderer?.close()
        renderer = null
        descriptor?.close()
        descriptor = null
    }
}
