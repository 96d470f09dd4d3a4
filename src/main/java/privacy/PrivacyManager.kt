/*
 * A single process-wide holder of privacy-consent state kept in SharedPreferences. It decides
 * whether the consent screen must be shown and launches the screens that show it. init must run
 * first: it stores the preferences, writes default flags, and builds privacySettings and the
 * RequestManager. Before init, flag reads give false, writes do nothing, and privacySettings,
 * being lateinit, throws. A usual flow calls shouldShowPrivacyScreen, which may record a
 * changeSet, then createMainIntent, which passes that changeSet on and stores the config and
 * callback. The screen later reports back through notifyResult.
 */
package privacy

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import app.network.Endpoint
import app.network.RequestManager
import app.privacy.ChangeOutcome
import app.privacy.ChangeSet
import app.privacy.PrivacyChangeEvaluator
import com.squareup.moshi.JsonDataException
import com.lanrilor.privacy.ui.AWPrivacyLegalActivity
import com.lanrilor.privacy.ui.AWPrivacyMainActivity

object PrivacyManager {

    /**
     * Set by createMainIntent or startPreview and handed back by getStoredPrivacyConfigData.
     */
    private var privacyConfig: PrivacyConfig? = null
    lateinit var privacySettings: PrivacyConfigStore
    private var prefs: SharedPreferences? = null
    /**
     * The last endpoint built by applyConfigSettings, exposed through getSettingsSnapshot.
     */
    private var settingsSnapshot: Endpoint.UrlEndpoint? = null
    private var callback : PrivacyResultCallback? = null
    var controller: RequestManager? = null
        private set
    /**
     * Cleared at each shouldShowPrivacyScreen call and set only on a Changed outcome. A non-null
     * value also stops checkConfigChange from resetting consent.
     */
    private var changeSet : ChangeSet? = null

    /**
     * Only a config with a device-management link has an effect: the link is remembered as the
     * snapshot and handed to the controller. Before init, controller is null and the request is
     * skipped.
     */
    private fun applyConfigSettings(privacyConfig: PrivacyConfig) {

        privacyConfig.deviceManagementLink?.let { deviceManagementLink ->
                val endpoint = Endpoint.UrlEndpoint(deviceManagementLink)
                settingsSnapshot = endpoint
                controller?.execute(endpoint)
        }
    }

    /**
     * Each flag is written only when absent, so existing choices survive. Consent defaults to
     * required, the other booleans to false, and all puts go through one editor applied once.
     */
    private fun initDefaults() {
        val editor = prefs?.edit()
        if (prefs?.contains("privacyaccpted") != true) {
            editor?.putBoolean("privacyaccpted", false)
        }

        if (prefs?.contains("datasharingoptinstatus") != true) {
            editor?.putBoolean("datasharingoptinstatus", false)
        }

        if (prefs?.contains("datasharingdiapresnted") != true) {
            editor?.putBoolean("datasharingdiapresnted", false)
        }

        if (prefs?.contains("userconsentrequired") != true) {
            editor?.putBoolean("userconsentrequired", true)
        }
        if (prefs?.contains("configdatahash") != true) {
            editor?.putString("configdatahash", "default")
        }
        editor?.apply()
    }

    private fun resetConsent() {
        saveBoolean("privacyaccpted", false)
        saveBoolean("userconsentrequired", true)
    }

    /**
     * The stored hash is read with the new hash as its default, so a missing entry counts as
     * unchanged. When the hashes differ, changes are not ignored and no change set was recorded,
     * consent is reset and the data-sharing dialog is marked as not yet presented.
     */
    @SuppressLint("CommitPrefEdits")
    private fun checkConfigChange(privacyConfig: PrivacyConfig) {

        val hash = privacyConfig.computeConfigHash()

        if (prefs?.getString("configdatahash", hash) != hash) {
            if (!privacyConfig.ignoreConfigurationChanges && changeSet == null) {
                    prefs?.edit()?.putBoolean("userconsentrequired", true)?.putBoolean("datasharingdiapresnted", false)?.putBoolean("privacyaccpted", false)?.apply()
            }
        } else {
            // The hash is unchanged, but the data-sharing dialog is due and has not yet been
            // shown, so consent is required again.
            if (privacyConfig.dataSharingShow && privacyConfig.dataSharingShow && !getStoredBoolean(
                    "datasharingdiapresnted",
                    false
                )
            ) {
                saveBoolean("userconsentrequired", true)
            }
        }
    }

    /**
     * applyConfigSettings always runs first, and a pending consent requirement returns true before
     * any comparison. Otherwise PrivacyChangeEvaluator compares the stored settings with the new
     * config. A Changed outcome records the change set for createMainIntent and shows the screen
     * unless changes are ignored. NoChange shows it only for a data-sharing dialog not yet
     * presented. Reset clears consent first.
     */
    fun shouldShowPrivacyScreen(awPrivacyConfig: PrivacyConfig): Boolean {
        applyConfigSettings(awPrivacyConfig)
        // a change set from an earlier call no longer holds
        changeSet = null
        if (isUserConsentRequired)
            return true

        val changeOutcome = PrivacyChangeEvaluator(privacySettings, awPrivacyConfig).evaluate()
        return when (changeOutcome) {
            is ChangeOutcome.Changed -> {
                changeSet = changeOutcome.changes
                !awPrivacyConfig.ignoreConfigurationChanges
            }
            is ChangeOutcome.NoChange -> {
                when {
                    !awPrivacyConfig.dataSharingShow -> false
                    awPrivacyConfig.dataSharingShow && !getStoredBoolean("datasharingdiapresnted", false) -> true
                    else -> false
                }
            }
            is ChangeOutcome.Reset -> {
                resetConsent()
                !awPrivacyConfig.ignoreConfigurationChanges
            }
            else -> throw IllegalArgumentException(Exception("Illegal argument type passed $changeOutcome"))
        }
    }

    /**
     * Before init this gives false whatever the default, so isUserConsentRequired reads false even
     * though its default is true.
     */
    fun getStoredBoolean(prefKey: String, defvalue: Boolean): Boolean {
        return prefs?.getBoolean(prefKey, defvalue) ?: false
    }

    fun getSettingsSnapshot(): Endpoint.UrlEndpoint? = settingsSnapshot

    /** Whether init has run, so the consent screens are in force. */
    fun isPrivacyEnabled(): Boolean = prefs != null

    val isUserConsentRequired: Boolean
        get() = getStoredBoolean("userconsentrequired", true)

    fun getStoredPrivacyConfigData(): PrivacyConfig? {
        return privacyConfig
    }

    fun isDataSharingOptedIn(): Boolean {
        return getStoredBoolean("datasharingoptinstatus", false)
    }

    /**
     * Call after shouldShowPrivacyScreen so the intent carries its changeSet. The config and
     * callback are stored for notifyResult, and the intent is returned, not started.
     */
    fun createMainIntent(
        context: Context, awPrivacyConfig: PrivacyConfig, callback: PrivacyResultCallback
    ): Intent {
        privacyConfig = awPrivacyConfig
        PrivacyManager.callback = callback

        val privacyIntent = Intent()
        privacyIntent.setClass(context, AWPrivacyMainActivity::class.java)
        privacyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A given application name is kept; a null one is filled from the app's label, which
        // changes the config object the caller passed in.
        awPrivacyConfig.applicationName
            ?.let { awPrivacyConfig.applicationName = it }
            ?: run { awPrivacyConfig.applicationName =
                context.applicationInfo.loadLabel(context.packageManager).toString() }
        privacyIntent.putExtra("privacyconfigdata", awPrivacyConfig)
        privacyIntent.putExtra("PREVIEW_PRIVACY_POLICY", false)
        privacyIntent.putExtra("CHANGE_SET", changeSet)
        checkConfigChange(awPrivacyConfig)
        return privacyIntent
    }

    /**
     * Order matters: prefs must be set before initDefaults, and privacySettings built before
     * hasAcceptedConfiguration reads it.
     */
    fun init(pref: SharedPreferences) {
        prefs = pref
        initDefaults()
        privacySettings = PrivacyConfigStore(SharedPreferencesProvider(pref))
        hasAcceptedConfiguration()
        controller = RequestManager(privacySettings)
    }

    /**
     * Works like createMainIntent but sets the preview flag, starts the activity itself, carries
     * no change set and skips checkConfigChange.
     */
    fun startPreview(context: Context, awPrivacyConfig: PrivacyConfig, callback: PrivacyResultCallback) {
        privacyConfig = awPrivacyConfig
        PrivacyManager.callback = callback
        val privacyIntent = Intent()
        privacyIntent.setClass(context, AWPrivacyMainActivity::class.java)
        privacyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        awPrivacyConfig.applicationName
            ?.let { awPrivacyConfig.applicationName = it }
            ?: run { awPrivacyConfig.applicationName =
                context.applicationInfo.loadLabel(context.packageManager).toString() }
        privacyIntent.putExtra("privacyconfigdata", awPrivacyConfig)
        privacyIntent.putExtra("PREVIEW_PRIVACY_POLICY", true)
        context.startActivity(privacyIntent)
    }

    @Suppress("BooleanMethodIsAlwaysInverted")
    fun hasAcceptedConfiguration(): Boolean {
        val configData = prefs?.getString("PRIVACY_CONFIG_ACCEPTED_CONFIGURATION", null)
        var hasAccepted = false

        // An absent or empty value returns false. A description present also returns false. A
        // missing description or a parse failure (JsonDataException) clears consent and returns true.
        if(null != configData && configData.isNotEmpty()) {
            hasAccepted = try {
                privacySettings.parseConfig(configData)?.enterprisePolicyDescription?.let { false } ?: run {
                    clearPreferences()
                    true
                }
            } catch (e: JsonDataException) {
                clearPreferences()
                true
            }
        }
        return hasAccepted
    }

    /**
     * Removes the five consent flags and then writes defaults again, leaving consent required and
     * the hash set to "default". The accepted-configuration entry is not removed.
     */
    fun clearPreferences() {
        prefs?.edit()?.remove("configdatahash")?.remove("userconsentrequired")
            ?.remove("privacyaccpted")?.remove("datasharingdiapresnted")
            ?.remove("datasharingoptinstatus")?.apply()
        initDefaults()
    }

    /**
     * Written with apply, so the write finishes in the background. Before init it does nothing.
     */
    fun saveBoolean(prefKey: String, value: Boolean) {
        prefs?.edit()?.putBoolean(prefKey, value)?.apply()
    }

    @Suppress("unused")
    fun openLegalActivity(
        activity: Activity,
        copyrightStartYear: Int,
        copyrightEndYear: Int,
        legalURLTextSelectionEnabled: Boolean
    ) {
        val legalIntent = Intent()
        legalIntent.setClass(activity, AWPrivacyLegalActivity::class.java)
        // SINGLE_TOP reuses an instance already at the top of the stack instead of stacking a
        // second one.
        legalIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        legalIntent.putExtra(
            "enable_legal_text_selection",
            legalURLTextSelectionEnabled
        )
        legalIntent.putExtra("copyrightStartYear", copyrightStartYear)
        legalIntent.putExtra("copyrightEndYear", copyrightEndYear)
        activity.startActivity(legalIntent)
    }

    /**
     * Does nothing until createMainIntent or startPreview has stored a callback.
     */
    fun notifyResult(result: PrivacyResult, activityContext: Activity) {
        callback?.onResultWithActivity(result, activityContext)
    }

}
