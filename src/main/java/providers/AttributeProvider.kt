package providers

import analytics.Analytic

/** Attributes computed on demand by name. */
interface AttributeProvider {
    fun isAttributeSupported(attributeName: String): Boolean
    fun createAnalytic(attributeName: String): Analytic?
}
