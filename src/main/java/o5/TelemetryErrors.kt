package o5

class TelemetryErrors {
    /** A TLS handshake carried no X.509 certificate. */
    class CertificateMissingException : Exception("The TLS handshake has no X.509 certificate")
}
