package app.pdf3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pdf.PdfOpenStatus
import app.pdf.PdfRenderEngine
import config.lazy.LazyConfig
import kotlinx.coroutines.launch

/** Holds the render engine of the viewer's PDF and tells its open status and whether it is busy. */
class PdfRenderViewModel : ViewModel() {
    private val status = MutableLiveData<PdfOpenStatus?>()
    private val progress = MutableLiveData<Boolean>()
    val pdfStatus: LiveData<PdfOpenStatus?> = status
    val progressState: LiveData<Boolean> = progress
    internal lateinit var pdfRenderEngine: PdfRenderEngine

    fun renderPdf(path: String, widthPx: Int) {
        if (!::pdfRenderEngine.isInitialized) {
            pdfRenderEngine = PdfRenderEngine(widthPx, viewModelScope, LazyConfig())
            viewModelScope.launch { pdfRenderEngine.observeState().collect { status.value = it } }
            viewModelScope.launch { pdfRenderEngine.observeLoaded().collect { progress.value = it } }
            pdfRenderEngine.open(path)
        }
    }

    override fun onCleared() {
        if (::pdfRenderEngine.isInitialized) {
            pdfRenderEngine.release()
        }
    }
}
