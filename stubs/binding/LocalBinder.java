/* Stand-in for the companion service's binder (the companion service is another app, not rebuilt here): it tells
   the protocol version the service speaks. */
package binding;

import android.os.Binder;

public class LocalBinder extends Binder {
    public static final int PROTOCOL_VERSION = 1;

    public int getProtocolVersion() {
        return PROTOCOL_VERSION;
    }
}
