package attributes

import analytics.Analytic

/** Attributes computed on demand by name. */
interface AttributeProvider {
    fun getAnalytic(attributeName: String): Analytic?
    fun isSupportedAttribute(attributeName: String): Boolean
}
