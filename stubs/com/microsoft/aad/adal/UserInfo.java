/* Stand-in for the sign-in library (no sign-in service is rebuilt here): it lets the app's code run and answers at once. */
package com.microsoft.aad.adal;

public class UserInfo {
    private final String displayableId;

    public UserInfo(String displayableId) {
        this.displayableId = displayableId;
    }

    public String getDisplayableId() {
        return displayableId;
    }
}
