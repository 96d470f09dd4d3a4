/*
 * Holds the single log tag shared by the PDF rendering classes.
 */
package app.pdf

internal object PdfLogTag {
    const val TAG = "PdfRenderEngineImpl"
}
