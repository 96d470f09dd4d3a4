/*
 * A binder that holds a final reference to an ApteligentService and adds no other behavior.
 */
package app.telemetry2;

import com.crittercism.tenant.gate.ApteligentService;
import com.microsoft.intune.mam.client.os.MAMBinder;

public final class ApteligentServiceBinder extends MAMBinder {
    public final ApteligentService service;

    public ApteligentServiceBinder(ApteligentService service) {
        this.service = service;
    }
}
