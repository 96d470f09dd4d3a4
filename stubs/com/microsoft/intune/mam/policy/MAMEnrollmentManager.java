/* Stand-in for the app-protection (MAM) SDK, which no registry serves: called members only, handing on to plain Android. */
package com.microsoft.intune.mam.policy;

public interface MAMEnrollmentManager {
    enum Result {
        AUTHORIZATION_NEEDED(0),
        ENROLLMENT_SUCCEEDED(1),
        ENROLLMENT_FAILED(2),
        UNENROLLMENT_SUCCEEDED(3),
        UNENROLLMENT_FAILED(4);

        private final int code;

        Result(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    void registerAuthenticationCallback(MAMServiceAuthenticationCallback callback);

    void registerAccountForMAM(String upn, String aadId, String tenantId);

    void unregisterAccountForMAM(String upn);

    void updateToken(String upn, String aadId, String resourceId, String token);

    Result getRegisteredAccountStatus(String upn);
}
