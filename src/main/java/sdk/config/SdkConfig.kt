package sdk.config

/** The SDK's configuration, as the host hands it on; the cards only pass it around. */
class SdkConfig
