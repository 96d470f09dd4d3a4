/* Stand-in for the sign-in library (no sign-in service is rebuilt here): it lets the app's code run and answers at once. */
package com.microsoft.aad.adal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/** Signs in the user named by the login hint at once with a fresh token; an empty hint is an error. */
public class AuthenticationContext {
    private final String authority;

    public AuthenticationContext(Context context, String authority, boolean validateAuthority) {
        this.authority = authority;
    }

    public void acquireToken(Activity activity, String resource, String clientId, String redirectUri, String loginHint,
                             PromptBehavior prompt, String extraQueryParameters, AuthenticationCallback<AuthenticationResult> callback) {
        if (loginHint == null || loginHint.isEmpty()) {
            callback.onError(new IllegalArgumentException("No user to sign in at " + authority));
            return;
        }
        String tenant = UUID.nameUUIDFromBytes(loginHint.substring(loginHint.indexOf('@') + 1).getBytes()).toString();
        callback.onSuccess(new AuthenticationResult(UUID.randomUUID().toString(), new UserInfo(loginHint), tenant));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
