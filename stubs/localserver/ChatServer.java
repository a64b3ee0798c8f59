package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the app server's chat steps (the app's server is not here): an HTTP server on this
 * machine, which the JVM property app.server points the app's requests at. It holds one local
 * character. "IntelligentAgent/getImUser" answers the messaging sign-in data of one local
 * messaging user (a new user sign for each answer), and "IntelligentAgent/intoChat" for the local
 * character answers a chat with that character alone (no story, gifts or closeness). Every other
 * request is refused (the connection closes unanswered), as when no server is reachable.
 */
public final class ChatServer implements Closeable {
    /** The local character's id, its messaging id and its name. */
    public static final String CHARACTER_ID = "1001";
    public static final String IM_CHARACTER_ID = "character_1001";
    public static final String CHARACTER_NAME = "local character";
    /** The local messaging user. */
    public static final String IM_USER_ID = "local_reader";

    /** The error code that the app reads as success. */
    private static final int SUCCESS = 2;

    private final HttpServer server;

    private ChatServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free port of this machine's loopback address. */
    public static ChatServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ChatServer::answer);
        server.start();
        return new ChatServer(server);
    }

    /** The address to give app.server. */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject data = new JSONObject();
        try {
            if (path.endsWith("/IntelligentAgent/getImUser")) {
                data.put("sdkAppId", 1);
                data.put("imUserId", IM_USER_ID);
                data.put("imUserSign", UUID.randomUUID().toString());
            } else if (path.endsWith("/IntelligentAgent/intoChat")
                    && CHARACTER_ID.equals(formField(exchange, "character_id"))) {
                JSONObject character = new JSONObject()
                        .put("characterId", CHARACTER_ID)
                        .put("imCharacterId", IM_CHARACTER_ID)
                        .put("name", CHARACTER_NAME);
                data.put("characterList", new JSONArray().put(character));
            } else {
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

    /** A field of the request's form body, or null. */
    private static String formField(HttpExchange exchange, String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(bytes);
        }
        for (String pair : bytes.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && name.equals(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8))) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
