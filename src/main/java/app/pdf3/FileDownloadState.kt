package app.pdf3

import java.io.File

/** Where a download stands. */
sealed class FileDownloadState {
    class Completed(val file: File) : FileDownloadState()
    class Failed(val error: Exception) : FileDownloadState()
}
