/* Stand-in for the app-protection (MAM) SDK, which no registry serves: called members only, handing on to plain Android. */
package com.microsoft.intune.mam.client;

public enum MAMIdentitySwitchResult {
    SUCCEEDED(0),
    FAILED(1);

    private final int code;

    MAMIdentitySwitchResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
