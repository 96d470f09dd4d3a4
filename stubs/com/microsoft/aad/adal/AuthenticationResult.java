/* Stand-in for the sign-in library (no sign-in service is rebuilt here): it lets the app's code run and answers at once. */
package com.microsoft.aad.adal;

public class AuthenticationResult {
    private final String accessToken;
    private final UserInfo userInfo;
    private final String tenantId;

    public AuthenticationResult(String accessToken, UserInfo userInfo, String tenantId) {
        this.accessToken = accessToken;
        this.userInfo = userInfo;
        this.tenantId = tenantId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getTenantId() {
        return tenantId;
    }
}
