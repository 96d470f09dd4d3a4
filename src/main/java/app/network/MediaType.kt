/*
 * Media type strings; JSON supplies the Content-Type header value in PrivacyApiRequest.
 */
package app.network

enum class MediaType(val value: String) {
    JSON("application/json");
}
