/*
 * The two outcomes a privacy flow can report in a PrivacyResult.
 */
package privacy

enum class PrivacyResultType {
    SUCCESS, CANCEL
}
