/*
 * Wraps a Gson TypeAdapter so that a failing read returns null instead of throwing. Writes pass
 * through unchanged, and both operations do nothing when there is no delegate.
 */
package app.telemetry2;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class NullSafeTypeAdapter<T> extends TypeAdapter<T> {
    public final TypeAdapter<T> delegate;

    public NullSafeTypeAdapter(TypeAdapter<T> typeAdapter) {
        this.delegate = typeAdapter;
    }

    @Override
    public final T read(JsonReader jsonReader) throws IOException {
        try {
            return (this.delegate != null) ? this.delegate.read(jsonReader) : null;
        } catch (Exception e) {
            // Skipping the value moves the reader past it so later values can still be read;
            // skipValue itself can still throw IOException.
            if (jsonReader != null) {
                jsonReader.skipValue();
            }
            return null;
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, T value) throws IOException {
        // With no delegate, nothing is written for this value.
        if (this.delegate != null) {
            this.delegate.write(jsonWriter, value);
        }
    }
}
