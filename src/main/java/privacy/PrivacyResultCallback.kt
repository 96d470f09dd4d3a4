package privacy

import android.app.Activity

/**
 * Receives the result after the user performs an operation on the privacy screen.
 */
abstract class PrivacyResultCallback {
    /**
     * The default onResultWithActivity calls this.
     */
    abstract fun onResult(result: PrivacyResult)

    /**
     * Invokes on callback result with the privacy activity; by default forwards to [onResult].
     *
     * @param result Privacy result
     * @param privacyActivity Activity showing the privacy screen
     */
    open fun onResultWithActivity(result: PrivacyResult, privacyActivity: Activity) {
        // Overrides that do not call super never reach onResult.
        onResult(result)
    }
}
