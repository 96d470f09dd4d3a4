/*
 * Exposes a configuration lookup and a fixed maximum retry count.
 */
package sdk.config

object SdkHolder {
    fun getConfig(): SdkConfig? {
        return null
    }

    const val MAX_RETRIES: Int = 8
}
