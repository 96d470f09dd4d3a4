/* Stand-in for the agent's collector server, which can't be had here: it listens on 127.0.0.1, decodes each posted
   event batch with the project's own app/proto classes, keeps the events, and answers 202 (or the status it is told
   to answer, to let a run see the retry). */
package collector;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.proto.Event;
import app.proto.EventBatch;

public final class CollectorStandIn implements AutoCloseable {
    /** One received event: the path it was posted to, and the event. */
    public static final class Received {
        public final String path;
        public final Event event;

        Received(String path, Event event) {
            this.path = path;
            this.event = event;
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

    public CollectorStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            int answer = status;
            try (InputStream in = exchange.getRequestBody()) {
                byte[] body = in.readAllBytes();
                if (answer < 300 && "POST".equals(exchange.getRequestMethod())) {
                    for (Event event : EventBatch.parseFrom(body).getEventsList()) {
                        received.add(new Received(exchange.getRequestURI().getPath(), event));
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
