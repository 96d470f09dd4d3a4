/*
 * HTTP header names, each value being the exact string sent on the wire. The constant names differ
 * from those strings. PrivacyApiRequest uses ContentType's value as a header name.
 */
package app.network

enum class HttpHeader(val value: String) {
    LastModified("Last-Modified"),
    ContentDisposition("Content-Disposition"),
    IfModifiedSince("If-Modified-Since"),
    ProxyAuthoization("Proxy-Authorization"),
    UserAgent("User-Agent"),
    AcceptLanguage("Accept-Language"),
    ContentLength("Content-Length"),
    AccessControlAllowOrigin("Access-Control-Allow-Origin"),
    AcceptEncoding("Accept-Encoding"),
    ContentRange("Content-Range"),
    CacheControl("Cache-Control"),
    ContentType("Content-Type"),
    Pragma("Pragma"),
    IgnoreProtocolRestriction("X-Browser-SDK-Ignore-Errors");
}
