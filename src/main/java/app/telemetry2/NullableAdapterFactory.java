/*
 * A Gson factory that, for every type, wraps in a NullSafeTypeAdapter the adapter Gson would
 * otherwise choose. getDelegateAdapter finds that adapter while skipping this factory; a null Gson
 * gives the wrapper a null delegate.
 */
package app.telemetry2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Wraps the next adapter for a type in a {@link NullSafeTypeAdapter}.
 */
public final class NullableAdapterFactory implements TypeAdapterFactory {
    public NullableAdapterFactory() {
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        TypeAdapter delegateFactory = gson != null ? gson.getDelegateAdapter(this, type) : null;
        return new NullSafeTypeAdapter(delegateFactory);
    }
}
