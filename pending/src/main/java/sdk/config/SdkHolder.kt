package sdk.config

object SdkHolder {
    /**
     * Always returns null; callers must handle a missing config.
     */
    fun getConfig(): DeviceManagementItem? {
        return null
    }

    const val MAX_RETRIES: Int = 8
}
