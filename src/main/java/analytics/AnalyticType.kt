package analytics

import kotlinx.serialization.SerialName

/**
 * An enum for the types of analytics we expect to parse, including:
 * Event: Specifies an event, typically used in user analytics
 * Attribute: Specifies a user attribute
 */
@kotlinx.serialization.Serializable
@SerialName("com.ws1.telemetrysdk.data.analytics.AnalyticType")
enum class AnalyticType {
    /**
     * These names are the encoded strings. Renaming a constant keeps the encoding, but changing a
     * string stops previously encoded data from decoding.
     */
    @SerialName("event")
    Event,
    @SerialName("attribute")
    Attribute,
    @SerialName("unknown")
    Unknown
}
