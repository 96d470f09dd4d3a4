/* Stand-in for the companion app's service (another app, not rebuilt here): bound with the action
   "com.ws1.awApteligent", it answers with a LocalBinder holding a credentials token of its own. */
package com.crittercism.tenant.gate;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.UUID;

import binding.LocalBinder;

public class ApteligentService extends Service {
    private final LocalBinder binder = new LocalBinder(UUID.randomUUID().toString());

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
