package features

/** The features an analytic can belong to. */
class Features {
    enum class Feature(private val featureName: String) {
        DEX("DEX"),
        ZeroTrust("ZeroTrust");

        fun getFeatureName(): String = featureName
    }
}
