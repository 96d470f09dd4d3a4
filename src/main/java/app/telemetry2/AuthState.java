package app.telemetry2;

/** Tenant authentication: AppMonitor switches on the ordinals of the first three, in this order. */
public enum AuthState {
    UNAUTHENTICATED,
    CACHING,
    TOKEN_RETRIEVAL,
    AUTHENTICATED
}
