/*
 * Collects per-call timing for an OkHttp client by listening to connection events and recording
 * wall-clock milliseconds. Each event method checks and sets its timestamp while holding the lock
 * on this listener, so only the first report of that event is kept and later retries or extra
 * connections leave it unchanged. The duration getters subtract start from end when read and
 * return null while either side is missing. connectEnd also saves the peer address and its IP
 * version, and secureConnectEnd saves the validity dates of the peer certificate.
 */
package net.ixredor

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import app.telemetry.welrano.IpVersion
import o5.TelemetryErrors
import telemetry.core.DateFormatter
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.security.cert.X509Certificate

/**
 * Records the first time each network event is reported and derives durations from those times.
 */
class TimingEventListener : EventListener() {

    /**
     * Each timestamp stays null until its event is first reported, and a null stamp makes the
     * matching duration null.
     */
    private var dnsStartMillis: Long? = null
    private var dnsEndMillis: Long? = null
    private var connectStartMillis: Long? = null
    private var connectEndMillis: Long? = null
    private var secureConnectStartMillis: Long? = null
    private var secureConnectEndMillis: Long? = null
    private var callStartMillis: Long? = null
    private var requestBodyEndMillis: Long? = null
    private var hostAddress: String? = null
    private var certEndDate: String? = null

    /**
     * Set by secureConnectEnd from the first X.509 peer certificate, formatted with DateFormatter;
     * stays null when no handshake was passed.
     */
    var certificateNotBefore: String? = null
        private set

    val certificateNotAfter: String? get() = certEndDate

    /**
     * Stays AUTO until connectEnd runs.
     */
    var ipVersion: IpVersion = IpVersion.AUTO
        private set

    /**
     * Parses the textual IP with InetAddress.getByName; a numeric literal is read without a DNS
     * query, and its concrete class picks the version.
     */
    private fun resolveIpVersion(ipAddressString: String?) {
        if (ipAddressString == null) {
            ipVersion = IpVersion.AUTO
            return
        }
        ipVersion = try {
            when (InetAddress.getByName(ipAddressString)) {
                is Inet4Address -> IpVersion.IPV4
                is Inet6Address -> IpVersion.IPV6
                else -> throw Exception()
            }
        } catch (e: Exception) {
            IpVersion.AUTO
        }
    }

    // Stamps callStartMillis once.
    override fun callStart(call: Call) {
        // Check and set happen under one lock, so two threads reporting at once cannot both stamp
        // the time.
        synchronized(this) {
            if (callStartMillis == null) {
                callStartMillis = System.currentTimeMillis()
            }
        }
    }

    // Stamps secureConnectEndMillis once and reads the validity dates of the first X.509 certificate.
    @Throws(TelemetryErrors.CertificateMissingException::class)
    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        synchronized(this) {
            if (secureConnectEndMillis == null) {
                secureConnectEndMillis = System.currentTimeMillis()
                if (handshake != null) {
                    // Non-X.509 certificates are dropped. An empty list throws
                    // CertificateMissingException after secureConnectEndMillis has already been
                    // set, so a later call will not stamp or read dates again.
                    val certs: List<X509Certificate> = handshake.peerCertificates.filterIsInstance<X509Certificate>()
                    val cert = certs.firstOrNull() ?: throw TelemetryErrors.CertificateMissingException()
                    certificateNotBefore = DateFormatter.format(cert.notBefore)
                    certEndDate = DateFormatter.format(cert.notAfter)
                }
            }
        }
    }

    // Stamps secureConnectStartMillis once.
    override fun secureConnectStart(call: Call) {
        synchronized(this) {
            if (secureConnectStartMillis == null) {
                secureConnectStartMillis = System.currentTimeMillis()
            }
        }
    }

    val dnsDuration: Float?
        get() {
            val dEnd = dnsEndMillis
            val dStart = dnsStartMillis
            return if (dEnd != null && dStart != null) {
                (dEnd - dStart).toFloat()
            } else null
        }

    /**
     * Measured from call start, not from the start of the body, so it spans every phase before the
     * body finishes.
     */
    val requestBodyDuration: Float?
        get() {
            val dEnd = requestBodyEndMillis
            val dStart = callStartMillis
            return if (dEnd != null && dStart != null) {
                (dEnd - dStart).toFloat()
            } else null
        }

    val connectDuration: Float?
        get() {
            val dEnd = connectEndMillis
            val dStart = connectStartMillis
            return if (dEnd != null && dStart != null) {
                (dEnd - dStart).toFloat()
            } else null
        }

    val secureConnectDuration: Float?
        get() {
            val dEnd = secureConnectEndMillis
            val dStart = secureConnectStartMillis
            return if (dEnd != null && dStart != null) {
                (dEnd - dStart).toFloat()
            } else null
        }

    val hostAddress2: String?
        get() = hostAddress

    /**
     * Missing parts count as zero, so this is never null. For example, DNS 20 ms, connect 50 ms
     * and no body stamp give 70.0. TLS time is not added as its own term.
     */
    val totalDuration: Float
        get() {
            var sum: Float = 0f
            sum += dnsDuration ?: 0f
            sum += connectDuration ?: 0f
            sum += requestBodyDuration ?: 0f
            return sum
        }

    // Stamps connectEndMillis once and keeps the connected host address and its IP version.
    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        synchronized(this) {
            if (connectEndMillis == null) {
                connectEndMillis = System.currentTimeMillis()
                // This is the IP of the socket that connected, in text form, and the same string
                // is then classified by resolveIpVersion.
                hostAddress = inetSocketAddress.address.hostAddress
                resolveIpVersion(inetSocketAddress.address.hostAddress)
            }
        }
    }

    // Stamps connectStartMillis once.
    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        synchronized(this) {
            if (connectStartMillis == null) {
                connectStartMillis = System.currentTimeMillis()
            }
        }
    }

    // Stamps dnsEndMillis once.
    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        synchronized(this) {
            if (dnsEndMillis == null) {
                dnsEndMillis = System.currentTimeMillis()
            }
        }
    }

    // Stamps dnsStartMillis once.
    override fun dnsStart(call: Call, domainName: String) {
        synchronized(this) {
            if (dnsStartMillis == null) {
                dnsStartMillis = System.currentTimeMillis()
            }
        }
    }

    // Stamps requestBodyEndMillis once.
    override fun requestBodyEnd(call: Call, byteCount: Long) {
        synchronized(this) {
            if (requestBodyEndMillis == null) {
                requestBodyEndMillis = System.currentTimeMillis()
            }
        }
    }
}
