package app.util

import android.webkit.MimeTypeMap
import java.io.File
import java.util.Locale

/**
 * Utility functions for file operations and URL validation.
 */
object FileUtils {

    /**
     * Deletes the specified file if it exists.
     *
     * @param file The file to delete.
     * @return True if the file was found, and successfully deleted; False otherwise.
     */
    fun deleteFile(file: File): Boolean {
        // A missing file also returns false, so callers cannot tell it apart from a failed delete.
        return if (file.exists()) {
            file.delete()
        } else {
            false
        }
    }

    /**
     * Checks if the given URL points to a PDF file by analyzing the file extension.
     *
     * @param url The URL to check.
     * @return True if the URL is a PDF file; False otherwise.
     */
    fun isPdfUrl(url: String): Boolean {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        // Any extension ending in pdf matches, e.g. "xpdf" counts as well as "pdf".
        return extension != null && extension.lowercase(Locale.ROOT).endsWith("pdf", ignoreCase = true)
    }
}
