package app.telemetry2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/** Opens the agent's HTTP connections, over TLS with the agent's socket factory when one is set. */
public final class HttpConnector {
    public final SSLSocketFactory config;

    public HttpConnector(SSLSocketFactory config) {
        this.config = config;
    }

    /** Opens the connection and sets method and headers; the caller writes the body and reads the answer. */
    public static HttpURLConnection openConnection(SSLSocketFactory config, HttpRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
        if (config != null && connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(config);
        }
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod(request.method);
        for (Object entry : request.headers.entrySet()) {
            Map.Entry<?, ?> header = (Map.Entry<?, ?>) entry;
            connection.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
        }
        if (request.body != null && "POST".equalsIgnoreCase(request.method)) {
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(request.body.length);
        }
        return connection;
    }
}
