/*
 * Fills in a LanrilorServiceBinder's service when the bound binder is a LocalBinder, and clears it
 * on disconnect. Both callbacks count down bindLatch, so a thread waiting on the bind is released
 * either way.
 */
package app.telemetry2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import binding.LocalBinder;

public final class BoundServiceConnection implements ServiceConnection {
    public final LanrilorServiceBinder binder;

    public BoundServiceConnection(LanrilorServiceBinder binder) {
        this.binder = binder;
    }

    public final void onServiceConnected(ComponentName name, IBinder service) {
        if (service instanceof LocalBinder) {
            LocalBinder localBinder = (LocalBinder) service;
            LanrilorServiceBinder client = binder;
            localBinder.getProtocolVersion();
            client.service = localBinder;
        }
        // Counted down even for other binder types, which leave service untouched.
        binder.bindLatch.countDown();
    }

    public final void onServiceDisconnected(ComponentName name) {
        LanrilorServiceBinder client = binder;
        client.service = null;
        client.bindLatch.countDown();
    }
}
