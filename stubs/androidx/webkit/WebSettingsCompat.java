/* Stand-in for androidx.webkit (not served by the registry here): the dark-mode settings, handed on to the
   platform's WebSettings where it has them. */
package androidx.webkit;

import android.os.Build;
import android.webkit.WebSettings;

public final class WebSettingsCompat {
    private WebSettingsCompat() {
    }

    public static void setAlgorithmicDarkeningAllowed(WebSettings settings, boolean allowed) {
        if (Build.VERSION.SDK_INT >= 33) {
            settings.setAlgorithmicDarkeningAllowed(allowed);
        }
    }

    @SuppressWarnings("deprecation")
    public static void setForceDark(WebSettings settings, int forceDarkMode) {
        if (Build.VERSION.SDK_INT >= 29) {
            settings.setForceDark(forceDarkMode);
        }
    }
}
