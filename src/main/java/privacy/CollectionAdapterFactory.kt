/*
 * A Moshi adapter factory that accepts parameterised types whose raw class equals the configured
 * collection class, and builds a GenericCollectionAdapter for their element type.
 */
package privacy

import com.lanrilor.privacy.GenericCollectionAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Reads and writes collections of the given class, built by [createEmptyCollection], element by element. */
class CollectionAdapterFactory<TCollection : Collection<Any>>(
    private val collectionClass: Class<*>,
    private val createEmptyCollection: () -> TCollection
) : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Raw types and other collection classes return null, so Moshi tries the next factory; for
        // example, List<String> is declined unless collectionClass is List.
        if (type !is ParameterizedType || Types.getRawType(type) != collectionClass) return null
        @Suppress("UNCHECKED_CAST")
        val elementClass = Types.getRawType(type.actualTypeArguments[0]) as Class<Any>
        return GenericCollectionAdapter(elementClass, moshi, createEmptyCollection)
    }
}
