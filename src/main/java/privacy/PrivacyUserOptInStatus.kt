/*
 * The opt-in states reported with a PrivacyResult.
 */
package privacy

enum class PrivacyUserOptInStatus {
    ENABLE_ANALYTICS,
    DISABLE_ANALYTICS,
    UNKNOWN
}
