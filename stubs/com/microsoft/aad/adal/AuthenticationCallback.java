/* Stand-in for the sign-in library (no sign-in service is rebuilt here): it lets the app's code run and answers at once. */
package com.microsoft.aad.adal;

public interface AuthenticationCallback<T> {
    void onSuccess(T result);

    void onError(Exception exc);
}
