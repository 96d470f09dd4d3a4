/*
 * Pairs the outcome of the privacy flow with the user's opt-in status for the callback.
 */
package privacy

class PrivacyResult(privacyResultType: PrivacyResultType, privacyUserOptInStatus: PrivacyUserOptInStatus) {
    val optInStatus: PrivacyUserOptInStatus = privacyUserOptInStatus
    val resultType: PrivacyResultType = privacyResultType
}
