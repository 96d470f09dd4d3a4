package webview

import android.webkit.WebSettings
import android.webkit.WebView
import app.cards.ui.isDarkTheme
import logging.Log2
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

object WebViewDarkening {
    private val TAG = "WebViewExtensions"

    @JvmStatic
    fun WebView.applyDarkeningFromContext() {
        val context = this.context
        // The theme comes from the view's own context, so a themed wrapper context decides the
        // result.
        applyDarkening(context.isDarkTheme())
    }
    
    /**
     * Apply darkening to WebView content when the WebView supports it.
     *
     * @receiver The WebView to apply darkening to
     * @param isDarkMode Whether dark mode is active
     */
    @JvmStatic
    fun WebView.applyDarkening(isDarkMode: Boolean) {
        // Algorithmic darkening wins when it is supported. Force dark is used only as the
        // fallback, so both are never applied together.
        when {
            // Try the algorithmic darkening API first
            WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING) -> {
                Log2.d(TAG, "Applying algorithmic darkening")
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(this.settings, isDarkMode)
            }
            
            // Fall back to force dark mode
            WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK) -> {
                Log2.d(TAG, "Applying setForceDark darkening")
                WebSettingsCompat.setForceDark(
                    this.settings, 
                    if (isDarkMode) WebSettings.FORCE_DARK_ON else WebSettings.FORCE_DARK_OFF
                )
            }
            
            else -> Log2.d(TAG, "Not applying darkening ${isDarkMode}")
        }
    }
}
