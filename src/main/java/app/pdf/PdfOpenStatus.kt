/*
 * Outcomes of opening a PDF, emitted by PdfRenderEngine's open-state flow.
 */
package app.pdf

enum class PdfOpenStatus {
    SUCCESS_PDF_FILE_OPEN,
    ERROR_READING_PDF,
    ERROR_PASSWORD_PROTECTED,
    ERROR_UNKNOWN
}
