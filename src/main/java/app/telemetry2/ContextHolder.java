/*
 * Pairs an EventDispatcher with an Android Context; both references are fixed at construction.
 */
package app.telemetry2;

import android.content.Context;

public final class ContextHolder {
    public final EventDispatcher storage;
    public final Context context;

    public ContextHolder(EventDispatcher storage, Context context) {
        this.storage = storage;
        this.context = context;
    }
}
