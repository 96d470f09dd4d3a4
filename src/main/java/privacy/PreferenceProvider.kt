/*
 * Declares nullable string storage by key, used for persisting JSON.
 */
package privacy

interface PreferenceProvider {
    fun putValue(prefKey: String, value: String?)
    fun getValue(prefKey: String, defValue: String?): String?
}
