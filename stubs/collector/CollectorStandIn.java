/* Stand-in for the agent's collector server, which can't be had here: it listens on 127.0.0.1, decodes each posted
   event batch with the project's own app/proto classes, keeps the events, and answers 202 (or the status it is told
   to answer, to let a run see the retry). For tenant mode it also answers the deployment lookup with URLs pointing
   back at itself, and exchanges a credentials token for an access token (a JWT it makes, unsigned). */
package collector;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.proto.Event;
import app.proto.EventBatch;

public final class CollectorStandIn implements AutoCloseable {
    /** One received event: the path it was posted to, and the event. */
    public static final class Received {
        public final String path;
        public final Event event;
        /** The Authorization header it came with, or null. */
        public final String authorization;

        Received(String path, Event event, String authorization) {
            this.path = path;
            this.event = event;
            this.authorization = authorization;
        }

        @Override
        public String toString() {
            String name = event.getAttributeMap().containsKey("name") ? event.getAttributeMap().get("name").getStringValue() : "";
            return path + " " + event.getType() + " \"" + name + "\" " + event.getAttributeMap().keySet();
        }
    }

    private final HttpServer server;
    public final List<Received> received = new CopyOnWriteArrayList<>();
    private volatile int status = 202;
    /** Each deployment lookup and token exchange: method and path. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The organisation the access tokens are for. */
    public final UUID orgId = UUID.randomUUID();
    /** Whether the deployment lookup finds a deployment (else 404). */
    public volatile boolean deploymentKnown = true;
    /** How long the access tokens it makes live. */
    public volatile long tokenLifetimeSeconds = 3600;

    public CollectorStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/about/deployments/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            exchange.getRequestBody().readAllBytes();
            try {
                JSONObject deployment = new JSONObject()
                        .put("data", new JSONObject()
                                .put("endpoints", new JSONObject().put("eventproxy", url()))
                                .put("urls", new JSONObject().put("uem_token_exchange", url() + "/v1/token")))
                        .put("refresh_interval_seconds", 3600);
                reply(exchange, deploymentKnown ? 200 : 404,
                        deploymentKnown ? deployment.toString() : "{\"error\":\"no deployment\"}");
            } catch (JSONException e) {
                reply(exchange, 500, "{}");
            }
        });
        server.createContext("/v1/token", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            String credentials;
            try {
                credentials = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                        .optString("subject_token", "");
            } catch (JSONException e) {
                credentials = "";
            }
            if (credentials.isEmpty()) {
                reply(exchange, 400, "{\"error\":\"invalid_request\"}");
                return;
            }
            try {
                reply(exchange, 200, new JSONObject().put("access_token", accessToken()).toString());
            } catch (JSONException e) {
                reply(exchange, 500, "{}");
            }
        });
        server.createContext("/", exchange -> {
            int answer = status;
            try (InputStream in = exchange.getRequestBody()) {
                byte[] body = in.readAllBytes();
                if (answer < 300 && "POST".equals(exchange.getRequestMethod())) {
                    for (Event event : EventBatch.parseFrom(body).getEventsList()) {
                        received.add(new Received(exchange.getRequestURI().getPath(), event,
                                exchange.getRequestHeaders().getFirst("Authorization")));
                    }
                }
            } catch (IOException e) {
                answer = 400;
            }
            byte[] reply = answer < 300 ? new byte[0] : ("status " + answer).getBytes();
            exchange.sendResponseHeaders(answer, reply.length == 0 ? -1 : reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    /** An unsigned JWT with the organisation and the expiry the agent reads. */
    private String accessToken() throws JSONException {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String header = new JSONObject().put("alg", "none").put("typ", "JWT").toString();
        String claims = new JSONObject().put("dpa.org_id", orgId.toString())
                .put("exp", System.currentTimeMillis() / 1000 + tokenLifetimeSeconds).toString();
        return encoder.encodeToString(header.getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The base URL to point the agent at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The status to answer from now on (202 accepts). */
    public void answer(int status) {
        this.status = status;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
