/*
 * Shows a web page inside a toolbar screen and routes back navigation through the WebView's
 * history before leaving. onCreateView reads the url and header from arguments and sets up the
 * WebView with a client that keeps navigation on one domain, a progress bar driven by the chrome
 * client, and a download listener that hands links to FileDownloadViewModel. It then observes that
 * model, so a finished download opens a PDF viewer and a failed one shows a toast. Both the
 * toolbar up button and the system back press go back in the WebView while it has history, and
 * otherwise pop the fragment back stack.
 */
package app.privacy.ui

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.pdf3.FileDownloadState
import app.pdf3.FileDownloadViewModel
import app.util.InsetsPadder
import com.lanrilor.privacy.ui.activities.PdfViewerActivity
import privacy.IdRes
import privacy.LayoutIds
import privacy.StringRes
import java.io.File
import java.net.URL
import android.os.Bundle

class PrivacyWebFragment : Fragment() {

    private var headerText: String? = null
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null
    private var viewModel: FileDownloadViewModel? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(LayoutIds.privacyWebFragment, container, false)
        val args = arguments
        // Without arguments, no WebView, progress bar, toolbar or menu is set up; the view model
        // is still created below.
        if (args != null) {
            val urlOpen = args.getString("url")
            headerText = args.getString("Webviewheader")
            // Initialize the WebView
            webView = view.findViewById<View>(IdRes.webView) as WebView
            if (urlOpen != null) {
                webView?.loadUrl(urlOpen)
            }
            // Initialize the ProgressBar
            progressBar = view.findViewById<View>(IdRes.progressBar) as ProgressBar
            webView?.settings?.javaScriptEnabled = true
            webView?.settings?.domStorageEnabled = true
            webView?.webViewClient = this.createWebViewClient()
            webView?.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    updateProgress(newProgress);
                }
            }
            // Handle download links in WebView
            webView?.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                loadUrl(url)
            }
            val toolbar = view.findViewById<Toolbar>(IdRes.toolbar)
            with(InsetsPadder) { toolbar.setTopInset() }
            val activity = activity
            // The toolbar becomes the action bar only for an AppCompatActivity host. The bar's
            // title is hidden because headerTextView shows the header instead.
            if (activity is AppCompatActivity) {
                activity.setSupportActionBar(toolbar)
                val actionBar = activity.getSupportActionBar()
                if (actionBar != null) {
                    actionBar.setTitle("")
                    actionBar.setDisplayHomeAsUpEnabled(true)
                    actionBar.setDisplayShowHomeEnabled(true)
                    actionBar.setDisplayShowTitleEnabled(false)
                }
            }

            val headerTextView = toolbar.findViewById<TextView>(IdRes.headerText)
            if (headerTextView != null) {
                headerTextView.text =
                    if (headerText.isNullOrEmpty())
                        getString(StringRes.aboutPrivacyTitle)
                    else headerText
            }
            // Needed so that onOptionsItemSelected receives the home (up) button enabled above.
            setHasOptionsMenu(true)
        }

        viewModel = ViewModelProvider(this)[FileDownloadViewModel::class]
        observeOpenResult()

        with(InsetsPadder) { view.setInitialPadding() }
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up goes back a page in the WebView first, matching the system back callback below.
            val webView = this.webView
            if(webView != null && webView.canGoBack()){
                webView.goBack()
            }
            else {
                activity?.supportFragmentManager?.popBackStack()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Suppress("unused")
    fun loadUrl(url: String){
        viewModel?.startFileDownload(url)
    }

    @Suppress("unused")
    fun getWebView(): WebView? {
        return webView;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with the view lifecycle, so the callback is removed when the view is
        // destroyed. When the page has no history, it disables itself before popping, so it stops
        // intercepting back presses.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val myWebView = getWebView()
                    if (myWebView != null && myWebView.canGoBack()) {
                        myWebView.goBack()
                    } else {
                        this.isEnabled = false
                        activity?.supportFragmentManager?.popBackStack();
                    }
                }
            })
    }



    /**
     * Lets the WebView load only pages whose host is the allowed domain or one of its
     * subdomains; any other link is not loaded.
     */
    internal class InternalUrlClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Returning true tells the WebView not to load the request; a missing host is refused.
            return !isAllowedHost(request.url?.host)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            var result: Boolean
            result = try {
                // A URL that URL() cannot parse throws and is refused as well.
                !isAllowedHost(URL(url).host)
            } catch (e: Exception) {
                true
            }
            return result
        }

        private fun isAllowedHost(host: String?): Boolean {
            val name = host?.lowercase() ?: return false
            // Example: docs.acme.example passes the suffix check, but myacme.example fails both
            // tests because the suffix requires the leading dot.
            return name == "acme.example" || name.endsWith(".acme.example")
        }
    }

    /**
     * Creates a WebViewClient based on [InternalUrlClient].
     */
    fun createWebViewClient(): WebViewClient {
        return InternalUrlClient()
    }

    /**
     * Shows the progress bar while the page is loading and hides it once loading has finished.
     */
    fun updateProgress(newProgress: Int) {
        val progress = progressBar ?: return
        // Example: 45 shows the bar at 45, while 0 and 100 fall outside 1..99 and hide it.
        if (newProgress in 1..<100) {
            if (progress.visibility != View.VISIBLE)
                progress.visibility = View.VISIBLE
            progress.progress = newProgress
        } else {
            progress.visibility = View.GONE
        }
    }

    /**
     * Opens the downloaded PrivacyPolicy.pdf in [PdfViewerActivity]. If that fails,
     * the exception is printed and a toast is shown.
     */
    fun openPdf() {
        val activity = activity
        if (activity != null) {
            try {
                val fileName = "PrivacyPolicy.pdf"
                // The path is built from a fixed name in the app's files directory, independent of
                // the downloaded URL.
                val file = File(activity.filesDir, fileName)
                activity.startActivity(PdfViewerActivity.createIntent(activity,
                    file.absolutePath))
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(context, "No app found to open this file", Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun observeOpenResult() {
        // Does nothing until viewModel is set, so it must run after the ViewModelProvider call. A
        // null downloadState also leaves nothing observed.
        val vm = viewModel ?: return
        vm.downloadState?.observe(viewLifecycleOwner) { onOpenResult(it) }
    }

    private fun onOpenResult(state: FileDownloadState) {
        // States other than Completed and Failed are ignored.
        when (state) {
            is FileDownloadState.Completed -> {
                openPdf()
            }
            is FileDownloadState.Failed -> {
                Toast.makeText(requireContext(), "Error opening PDF file", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
