/*
 * Turns the body of an access-token HTTP response into a token string and passes it to
 * AccessTokenManager.onAccessToken. A missing body or malformed JSON still produces that call,
 * with a placeholder text starting "Invalid Token".
 */
package app.telemetry2;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccessTokenResponseHandler implements ResponseCallback {
    @Override
    public final void onResponse(ResponseResult result) {
        byte[] body = result.body;
        if (body == null) {
            AppLogger.logVerbose("No access token in payload");
            AccessTokenManager.onAccessToken("Invalid Token: null");
            return;
        }

        try {
            // The bytes are decoded with the platform default charset. getString throws
            // JSONException when "access_token" is absent, and that lands in the catch below.
            JSONObject json = new JSONObject(new String(body));
            String token = json.getString("access_token");
            AccessTokenManager.onAccessToken(token);
        } catch (JSONException e) {
            AppLogger.logError("AccessTokenResponse Invalid Token: JSON Exception " + e.getLocalizedMessage());
            AccessTokenManager.onAccessToken("Invalid Token: JSON Exception");
        }
    }
}
