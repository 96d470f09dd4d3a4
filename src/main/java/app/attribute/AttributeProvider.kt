package app.attribute

import analytics.Analytic

/** Attributes computed on demand by name. */
interface AttributeProvider {
    fun getAttribute(attributeName: String): Analytic?
    fun hasAttribute(attributeName: String): Boolean
}
