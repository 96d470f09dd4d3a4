package app.modality

import keys.Key
import types.MappedNode
import types.TypeNode

/**
 * Represents a type mapping.
 *
 * This sealed class supports two forms:
 *
 * - [SingleMapping]: A single key with a single type
 * - [PairListMapping]: A list of key/type pairs
 *
 * @param Type The type of [TypeNode] this mapper applies to.
 */
sealed class TypeMapper<Type : TypeNode> {

    /**
     * Checks whether this mapper applies to a given [key].
     *
     * @param key The key to check.
     * @return `true` if this mapper applies to the key, `false` otherwise.
     */
    abstract fun matches(key: Key): Boolean

    /**
     * Maps the types contained in this mapper using the given transformation function.
     *
     * @param transform A function that transforms a [Type] into an [Other].
     * @return A new [TypeMapper] containing the transformed types.
     *
     * @param Other The resulting [MappedNode] type.
     */
    fun <Other : MappedNode> mapType(transform: (Type) -> Other): TypeMapper<Other> {
        // The `when` is exhaustive over the sealed subclasses, so a new subclass will not compile
        // until it gets a branch here. Keys are copied unchanged. List entries keep their order
        // and any duplicate keys.
        return when (this) {

            // Handle single-type mapping
            is SingleMapping ->
                SingleMapping(
                    key = key,
                    type = transform(type)
                )

            // Handle lists of key/type pairs
            is PairListMapping ->
                PairListMapping(
                    list = list.map { (k, v) ->
                        k to transform(v)
                    }
                )
        }
    }
}
