package app.types.attributes

import org.jetbrains.kotlin.types.ErasureTypeAttributes
import org.jetbrains.kotlin.types.TypeUsage
import org.jetbrains.kotlin.types.SimpleType
import org.jetbrains.kotlin.descriptors.TypeParameterDescriptor
import org.jetbrains.kotlin.load.java.lazy.types.JavaTypeFlexibility

/**
 * Attributes describing how a Java type is used.
 **/
data class JavaTypeAttributes(
    override val howThisTypeIsUsed: TypeUsage,
    val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    override val visitedTypeParameters: Set<TypeParameterDescriptor>? = null,
    override val defaultType: SimpleType? = null
) : ErasureTypeAttributes(howThisTypeIsUsed, visitedTypeParameters, defaultType) {

    fun withIsRaw(isRaw: Boolean) = copy(isRaw = isRaw)

    /**
     * copy keeps every other field, including the visited type parameters.
     */
    override fun withDefaultType(defaultType: SimpleType?) = copy(defaultType = defaultType)

    /**
     * Returns a copy of these attributes with the given flexibility.
     *
     * @param flexibility The flexibility to apply.
     * @return Returns a new JavaTypeAttributes with the updated flexibility.
     */
    fun withFlexibility(flexibility: JavaTypeFlexibility) = copy(flexibility = flexibility)

    /**
     * Adds a type parameter to the currently visited parameters.
     *
     * @param typeParameter The new type parameter to add.
     * @return The updated JavaTypeAttributes with the newly added type parameter.
     */
    override fun withNewVisitedTypeParameter(typeParameter: TypeParameterDescriptor) = copy(
        visitedTypeParameters = visitedTypeParameters?.plus(typeParameter)
            ?: setOf(typeParameter)
    )

    override fun equals(other: Any?): Boolean {
        // Equality ignores visitedTypeParameters, so attributes that differ only in visited
        // parameters are equal.
        if (other !is JavaTypeAttributes) return false

        return other.run {
            defaultType == this@JavaTypeAttributes.defaultType &&
                    howThisTypeIsUsed == this@JavaTypeAttributes.howThisTypeIsUsed &&
                    flexibility == this@JavaTypeAttributes.flexibility &&
                    isRaw == this@JavaTypeAttributes.isRaw &&
                    isForAnnotationParameter == this@JavaTypeAttributes.isForAnnotationParameter
        }
    }

    /**
     * Calculates the hash code for these Java-specific type attributes.
     *
     * @return The hash code for these Java attributes.
     */
    override fun hashCode(): Int {
        // Uses exactly the fields compared in equals; adding a field to one requires adding it to
        // the other.
        var result = defaultType?.hashCode() ?: 0
        // "result += result * 31 + x" equals result * 32 + x, e.g. result 1 and x 2 give 34.
        result += result * 31 + howThisTypeIsUsed.hashCode()
        result += result * 31 + flexibility.hashCode()
        result += result * 31 + (if (isRaw) 1 else 0)
        result += result * 31 + (if (isForAnnotationParameter) 1 else 0)
        return result
    }

    /**
     * Return a string representation of these Java-specific type attributes.
     *
     * @return A string representation of these Java attributes.
     */
    override fun toString() = "JavaTypeAttributes(" +
            "howThisTypeIsUsed=$howThisTypeIsUsed, " +
            "flexibility=$flexibility, " +
            "isRaw=$isRaw, " +
            "isForAnnotationParameter=$isForAnnotationParameter, " +
            "visitedTypeParameters=$visitedTypeParameters, " +
            "defaultType=$defaultType" +
            ")"

}
