package app.modality

/**
 * Represents how a declaration can be extended or overridden.
 */
enum class Modality {

    /**
     * The declaration is final and cannot be overridden or extended.
     */
    FINAL,

    /**
     * The declaration is sealed.
     *
     * Equivalent Kotlin syntax: `sealed`
     */
    SEALED,

    /**
     * The declaration can be extended or overridden.
     *
     * Equivalent Kotlin syntax: `open`
     */
    OPEN,

    /**
     * The declaration is abstract, meaning it must be implemented
     * or overridden by subclasses.
     *
     * Equivalent Kotlin syntax: `abstract`
     */
    ABSTRACT;

    /**
     * Helpers for resolving a [Modality] from flags.
     */
    companion object {

        /**
         * Resolves [Modality] from the given flags.
         *
         * The flags are checked in the order sealed, abstract, open;
         * if none is set, [FINAL] is returned.
         *
         * @param isSealed `true` if the declaration is `sealed`.
         * @param isAbstract `true` if the declaration is `abstract`.
         * @param isOpen `true` if the declaration is `open`.
         * @return The corresponding [Modality] value.
         */
        fun fromFlags(
            isSealed: Boolean,
            isAbstract: Boolean,
            isOpen: Boolean
        ): Modality =
            when {
                // The order decides overlaps. Sealed plus abstract resolves to SEALED, and
                // abstract plus open resolves to ABSTRACT. With all three flags false, the result
                // is FINAL.
                isSealed -> SEALED
                isAbstract -> ABSTRACT
                isOpen -> OPEN
                else -> FINAL
            }
    }
}
