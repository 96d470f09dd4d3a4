/*
 * Persists the privacy configuration and web clip responses as JSON strings through a
 * PreferenceProvider, and parses them again on every property read. saveConfig is the commit step.
 * It stores the config hash, promotes any latest downloaded web clip into the accepted slot, sets
 * the in-memory accepted flag, and then stores the config itself. The accepted flag lives only in
 * this instance and starts false, so it is never restored from storage.
 */
package privacy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.lanrilor.privacy.datamodels.PrivacyAPIResponse
import java.lang.reflect.ParameterizedType

open class PrivacyConfigStore constructor(private val preferenceProvider: PreferenceProvider) {

    /**
     * Kept in memory only, so a new store instance reads false until setAccepted or saveConfig
     * runs.
     */
    private var accepted: Boolean = false

    private val moshi: Moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .add(CollectionAdapterFactory(ArrayList::class.java) { ArrayList<Any>() })
            .build()
    private val webClipAdapter: JsonAdapter<PrivacyAPIResponse> = moshi.adapter(PrivacyAPIResponse::class.java)
    /**
     * Configs are read and written as PrivacyConfig parameterized by ArrayList, and stored and
     * freshly parsed configs share this one adapter.
     */
    private val configType: ParameterizedType = Types.newParameterizedType(PrivacyConfig::class.java, ArrayList::class.java)
    private val configAdapter: JsonAdapter<PrivacyConfig> = moshi.adapter(configType)

    open val acceptedConfig: PrivacyConfig?
        get() {
            val json = preferenceProvider.getValue(ACCEPTED_CONFIG_KEY, null)
            // Returns null when nothing has been stored, while malformed stored JSON makes
            // fromJson throw rather than return null.
            return if (json != null) configAdapter.fromJson(json) else null
        }

    open val configDataHash: String?
        get() = preferenceProvider.getValue(CONFIG_DATA_HASH_KEY, null)

    open val isAccepted: Boolean
        get() = accepted

    open val acceptedWebClip: PrivacyAPIResponse?
        get() {
            val acceptedWebClipJson = preferenceProvider.getValue(ACCEPTED_WEBCLIP, null)
            return if (acceptedWebClipJson != null) webClipAdapter.fromJson(acceptedWebClipJson) else null
        }

    @Throws(JsonDataException::class)
    open fun parseConfig(json: String): PrivacyConfig? = configAdapter.fromJson(json)

    open val latestDownloadedWebClip: PrivacyAPIResponse?
        get() {
            val latestDownloadedWebClipJson = preferenceProvider.getValue(LATEST_DOWNLOADED_WEBCLIP, null)
            return if (latestDownloadedWebClipJson != null) webClipAdapter.fromJson(latestDownloadedWebClipJson) else null
        }

    /**
     * The hash is written first, from computeConfigHash, and the config last. When a downloaded
     * web clip exists, the flag becomes false even if deviceManagementLink is set. Without one, a
     * null or empty link gives false and a non-empty link gives true. The latest downloaded slot
     * is left unchanged here.
     */
    open fun saveConfig(privacyConfig: PrivacyConfig) {
        storeConfigDataHash(privacyConfig.computeConfigHash())
        // A downloaded web clip, if present, becomes the accepted one
        val latestDownloadedWebClip = latestDownloadedWebClip
        if (latestDownloadedWebClip != null) {
            storeAcceptedWebClip(latestDownloadedWebClip)
            setAccepted(false)
        } else
            setAccepted(!privacyConfig.deviceManagementLink.isNullOrEmpty())
        storeAcceptedConfig(privacyConfig)
    }

    open fun storeAcceptedConfig(value: PrivacyConfig?){
        val acceptedConfigJson = configAdapter.toJson(value)
        preferenceProvider.putValue(ACCEPTED_CONFIG_KEY, acceptedConfigJson)
    }

    open fun storeConfigDataHash(value: String?){
        preferenceProvider.putValue(CONFIG_DATA_HASH_KEY, value)
    }

    open fun setAccepted(value: Boolean){
        accepted = value
    }

    open fun storeAcceptedWebClip(value: PrivacyAPIResponse?){
        val acceptedWebClipJson = webClipAdapter.toJson(value)
        preferenceProvider.putValue(ACCEPTED_WEBCLIP, acceptedWebClipJson)
    }

    open fun storeLatestDownloadedWebClip(value: PrivacyAPIResponse?){
        val latestDownloadedWebClipJson = webClipAdapter.toJson(value)
        preferenceProvider.putValue(LATEST_DOWNLOADED_WEBCLIP, latestDownloadedWebClipJson)
    }

    companion object {
        private const val ACCEPTED_CONFIG_KEY = "PRIVACY_CONFIG_ACCEPTED_CONFIGURATION"
        /**
         * Changing any of these keys orphans values already written under the old name.
         */
        private const val CONFIG_DATA_HASH_KEY = "configdatahash"
        private const val ACCEPTED_WEBCLIP = "PRIVACY_WEBCLIP_JSON_ACCEPTED"
        private const val LATEST_DOWNLOADED_WEBCLIP = "PRIVACY_WEBCLIP_JSON_LATEST_DOWNLOADED"
    }
}
