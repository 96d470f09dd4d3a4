package app.modality

import keys.Key
import types.TypeNode

/** One field of the value class, of the given type. */
class SingleMapping<Type : TypeNode>(val key: Key, val type: Type) : TypeMapper<Type>() {
    override fun matches(key: Key): Boolean = this.key == key
}

/** Several fields, each with its type. */
class PairListMapping<Type : TypeNode>(val list: List<Pair<Key, Type>>) : TypeMapper<Type>() {
    override fun matches(key: Key): Boolean = list.any { it.first == key }
}
