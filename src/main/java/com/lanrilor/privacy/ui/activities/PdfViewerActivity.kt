/*
 * Shows a PDF file as a scrolling list of rendered pages inside an Intune MAM activity.
 * onMAMCreate resolves the file from the intent and asks PdfRenderViewModel to render it at the
 * screen width. The file comes either from a URI whose last path segment names a file in the
 * internal files directory or from a path extra set by createIntent. Observers then either attach
 * the page adapter and dividers once the file opens, or show a blocking error dialog that closes
 * the activity. When the activity finishes, the opened file name is deleted from the internal
 * files directory.
 */
package com.lanrilor.privacy.ui.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.microsoft.intune.mam.client.app.MAMAppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import app.pdf.PdfOpenStatus
import app.pdf.viewer.PdfPageAdapter
import app.pdf3.PdfRenderViewModel
import app.util.FileUtils
import privacy.ColorRes
import privacy.DrawableRes
import ui.binding.ProgressListBinding
import java.io.File

class PdfViewerActivity : MAMAppCompatActivity() {
    lateinit var binding: ProgressListBinding
    lateinit var pdfViewModel: PdfRenderViewModel

    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)

        binding = ProgressListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.lifecycleOwner = this

        // ViewModelProvider keeps this instance across configuration changes, so rendering state
        // survives rotation.
        pdfViewModel = ViewModelProvider(this)[PdfRenderViewModel::class]
        loadFromIntent(savedInstanceState)
    }

    override fun onMAMDestroy() {
        super.onMAMDestroy()
        // Deletes only the opened PDF from the internal files directory once the activity finishes.
        if (isFinishing) {
            // Uses the same lookup order as loadFromIntent, keeping only the file name and
            // resolving it against filesDir; for example, a path extra of /sdcard/a.pdf targets
            // filesDir/a.pdf.
            val opened = intent.data?.lastPathSegment ?: intent.extras?.getString(PDF_FILE_PATH)?.let { File(it).name }
            opened?.let { FileUtils.deleteFile(File(this.filesDir, it)) }
        }
    }

    fun loadFromIntent(savedInstanceState: Bundle?) {
        // The intent data may point to a file stored in the internal files directory
        val androidPathRequest: Uri? = intent.data
        // For example, data ending in /docs/report.pdf gives report.pdf and the path
        // filesDir/report.pdf. The early return skips the path extra.
        androidPathRequest?.lastPathSegment?.let {
            val path = File(this.filesDir.path, it).path
            openPdf(path)
            return
        }

        // Otherwise, we are given the file path directly
        intent.extras?.getString(PDF_FILE_PATH)?.let {
            openPdf(it)
        } ?: finish() // No filepath was provided, finish the activity
    }

    fun openPdf(fileUrl: String) {
        this.setupToolbar()
        // Pages are rendered to the display width in pixels.
        pdfViewModel.renderPdf(fileUrl, resources.displayMetrics.widthPixels)
        observeViewModel()
    }

    private fun observeViewModel() {
        // Every status other than SUCCESS_PDF_FILE_OPEN is treated as an error and shown in the
        // dialog.
        pdfViewModel.pdfStatus.observe(this) { status ->
            when (status) {
                PdfOpenStatus.SUCCESS_PDF_FILE_OPEN -> this@PdfViewerActivity.setupPageList()

                else -> this@PdfViewerActivity.showPdfError(status!!)
            }
        }

        // INVISIBLE rather than GONE keeps the progress bar's space in the layout, so the list
        // does not shift when it hides.
        pdfViewModel.progressState.observe(this) { displayProgress ->
            binding.progressBar.visibility = if (displayProgress) View.VISIBLE else View.INVISIBLE
        }
    }


    fun setupToolbar() {
        // The binding's emptyView must be a Toolbar, otherwise this cast throws
        // ClassCastException.
        val toolbar = binding.emptyView as Toolbar

        toolbar.title = "Examplesoft Privacy Policy"
        toolbar.setTitleTextColor(
            ContextCompat.getColor(
                this,
                ColorRes.toolbar_title_text
            )
        )

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The navigation click goes through the back dispatcher, so registered callbacks run
        // before the default finish.
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    fun setupPageList() {
        // The adapter reads pages from the view model's render engine, so it is built only after a
        // successful open.
        val pageAdapter = PdfPageAdapter(pdfViewModel.pdfRenderEngine)

        val listView = binding.listView
        listView.adapter = pageAdapter

        // Separate the pages from each other
        val dividerDecoration = DividerItemDecoration(
            listView.context, DividerItemDecoration.VERTICAL
        )
        dividerDecoration.setDrawable(
            ContextCompat.getDrawable(
                this,
                DrawableRes.pdf_page_divider
            )!!
        )
        listView.addItemDecoration(dividerDecoration)

        // Add a page counter
        listView.pageCounter = binding.statusText
    }

    fun showPdfError(pdfStatus: PdfOpenStatus) {
        // Because the dialog is not cancelable, OK is the only way out, and it finishes the
        // activity.
        AlertDialog.Builder(this).setTitle("Unable to open PDF file")
            .setMessage(pdfStatus.getErrorMessage()).setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> finish() }.show()
    }

    fun PdfOpenStatus.getErrorMessage(): String {
        // A when expression must cover every status, so a new PdfOpenStatus value needs a message
        // here. Success maps to an empty string because it never reaches the dialog.
        return when (this) {
            PdfOpenStatus.SUCCESS_PDF_FILE_OPEN -> ""
            PdfOpenStatus.ERROR_READING_PDF -> "An error occurred opening this PDF file"
            PdfOpenStatus.ERROR_PASSWORD_PROTECTED -> "Password protected PDF is not supported"
            PdfOpenStatus.ERROR_UNKNOWN -> "An unknown error occurred opening this PDF file"
        }
    }

    companion object {

        private const val PDF_FILE_PATH = "PDF_FILE_PATH"

        /**
         * The path travels as an extra, which loadFromIntent reads only when the intent carries no
         * data URI.
         */
        fun createIntent(context: Context, path: String): Intent {
            val pdfFileIntent = Intent(context, PdfViewerActivity::class.java)
            pdfFileIntent.putExtra(PDF_FILE_PATH, path)
            return pdfFileIntent
        }
    }
}
