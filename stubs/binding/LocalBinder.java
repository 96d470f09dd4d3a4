/* Stand-in for the companion service's binder (the companion service is another app, not rebuilt here): it tells
   the protocol version the service speaks and hands out the device's credentials token. */
package binding;

import android.os.Binder;

public class LocalBinder extends Binder {
    public static final int PROTOCOL_VERSION = 1;

    private final String credentialsToken;

    public LocalBinder(String credentialsToken) {
        this.credentialsToken = credentialsToken;
    }

    public int getProtocolVersion() {
        return PROTOCOL_VERSION;
    }

    /** The credentials the agent exchanges for its access token. */
    public String getCredentialsToken() {
        return credentialsToken;
    }
}
