/*
 * Hands out the shared static token: null when there is none or it is past expiresAt, which also
 * sets the auth state to CACHING; otherwise the token itself, after asking for a new one once
 * refreshAt has passed.
 */
package app.telemetry2;

public final class AccessTokenHolder {
    public static volatile AccessTokenHolder instance;
    public static AccessToken token;

    public static AccessToken getAccessToken() {
        if (token == null) return null;
        if (System.currentTimeMillis() > token.expiresAt.getTime()) {
            AuthStateManager.setAuthState(AuthState.CACHING);
            return null;
        }
        if (token == null || System.currentTimeMillis() > token.refreshAt.getTime()) {
            AppLogger.logVerbose("requesting new token for safety");
            AccessTokenManager.requestToken();
        }
        return token;
    }

}
