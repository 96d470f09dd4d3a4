package app.pdf3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/** Downloads the privacy policy PDF to filesDir/PrivacyPolicy.pdf, which the web page then opens. */
class FileDownloadViewModel(application: Application) : AndroidViewModel(application) {
    private val state = MutableLiveData<FileDownloadState>()
    val downloadState: LiveData<FileDownloadState>? = state

    fun startFileDownload(url: String) {
        viewModelScope.launch {
            state.value = try {
                FileDownloadState.Completed(withContext(Dispatchers.IO) { download(url) })
            } catch (e: Exception) {
                FileDownloadState.Failed(e)
            }
        }
    }

    private fun download(url: String): File {
        val file = File(getApplication<Application>().filesDir, "PrivacyPolicy.pdf")
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) {
                throw IOException("HTTP ${response.code} for $url")
            }
            file.outputStream().use { body.byteStream().copyTo(it) }
        }
        return file
    }
}
