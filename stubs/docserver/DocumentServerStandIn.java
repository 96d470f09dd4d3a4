/* Stand-in for the web servers the privacy SDK fetches from (the device-management document, the privacy policy
   PDF), which can't be had here: it listens on 127.0.0.1 and answers a GET at a path it was given with the bytes it
   was given for it, and 404 for any other path. */
package docserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DocumentServerStandIn implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, byte[]> documents = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    /** Each request: method and path. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public DocumentServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path);
            exchange.getRequestBody().readAllBytes();
            byte[] body = "GET".equals(exchange.getRequestMethod()) ? documents.get(path) : null;
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", types.get(path));
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    /** Serves the document at the path from now on. */
    public void serve(String path, byte[] document, String contentType) {
        documents.put(path, document);
        types.put(path, contentType);
    }

    /** The full URL of a path on this server. */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
