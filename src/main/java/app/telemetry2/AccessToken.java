/*
 * Wraps a token string with the expiry time, refresh time and organisation id read from its
 * claims. parse splits the token on dots, decodes the second segment as URL-safe Base64 JSON, and
 * reads dpa.org_id and exp (epoch seconds) from it.
 */
package app.telemetry2;

import android.util.Base64;

import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccessToken {

    public final String token;
    public final Date expiresAt;
    public final Date refreshAt;
    public final UUID orgId;

    public AccessToken(String token, Date expiresAt, Date refreshAt, UUID orgId) {
        this.token = token;
        this.expiresAt = expiresAt;
        this.refreshAt = refreshAt;
        this.orgId = orgId;
    }

    public static AccessToken parse(String token) throws JSONException {
        byte[] decoded;
        String[] parts = token.split("\\.");
        
        decoded = Base64.decode(parts[1], Base64.URL_SAFE);
        JSONObject claims = new JSONObject(new String(decoded));
        AppLogger.logVerbose("parsed claims:");
        AppLogger.logVerbose(claims.toString(4));

        UUID orgId;
        long expClaim;
        Date expiresAt;
        Date refreshAt;
        Date now = new Date();
        orgId = UUID.fromString(claims.getString("dpa.org_id"));
        expClaim = claims.getLong("exp");
        expiresAt = new Date(expClaim * 1000L);
        // Refresh falls 10% of the gap between now and expiry before expiry: a token expiring in
        // 3600 s refreshes 360 s early, at now + 3240 s.
        refreshAt = new Date(expiresAt.getTime() -
                (long) (Math.abs(now.getTime() - expiresAt.getTime()) * .1));

        return new AccessToken(token, expiresAt, refreshAt, orgId);
    }

}
