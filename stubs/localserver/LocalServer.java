package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The part that the app server's stand-ins here share (the app's server is not here): an HTTP
 * server on a free port of this machine's loopback address, which the JVM property app.server
 * points the app's requests at. A request that the stand-in answers gets the app's success code
 * with the stand-in's data; every other request is refused (the connection closes unanswered), as
 * when no server is reachable.
 */
public abstract class LocalServer implements Closeable {
    /** The error code that the app reads as success. */
    private static final int SUCCESS = 2;

    private final HttpServer server;

    LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The data that answers the request, or null to refuse it. */
    abstract JSONObject data(HttpExchange exchange) throws IOException, JSONException;

    /** The address to give app.server. */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            JSONObject data = data(exchange);
            if (data == null) {
                exchange.close();
                return;
            }
            byte[] body = new JSONObject().put("error_code", SUCCESS).put("data", data).toString()
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (JSONException e) {
            exchange.close();
        }
    }
}
