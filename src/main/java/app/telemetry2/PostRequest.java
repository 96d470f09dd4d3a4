/*
 * Builds an HTTP request fixed to the POST method, passing the URL, body and headers to
 * HttpRequest.
 */
package app.telemetry2;

import java.net.URL;
import java.util.HashMap;

/**
 * HTTP POST request
 */
public final class PostRequest extends HttpRequest {
    public PostRequest(final URL url, final byte[] body, final HashMap<String, String> headers) {
        super("POST", url, body, headers);
    }
}
