/*
 * Adapts Android SharedPreferences to PreferenceProvider, storing every value as a string under
 * its key.
 */
package privacy

import android.content.SharedPreferences

class SharedPreferencesProvider constructor(private val sharedPref: SharedPreferences) :
    PreferenceProvider {

    override fun putValue(prefKey: String, value: String?) {
        // apply() writes to disk in the background, and putting null removes the key, so later
        // reads return the default.
        sharedPref.edit()?.putString(prefKey, value)?.apply()
    }
    override fun getValue(prefKey: String, defValue: String?): String? {
        return sharedPref.getString(prefKey, defValue)
    }

}
