package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

/**
 * Stand-in for the app's server (the app's server is not here): one HTTP server on a free port of
 * this machine's loopback address, which the JVM property app.server points the app's requests at.
 * Its areas (sign-in, chat, ...) answer from their own data, kept and changed by the requests for
 * as long as the server runs; "picture/NAME" serves the one placeholder picture, and an area may
 * serve files of its own (a chapter's archive, ...). A request that no
 * area answers is refused (the connection closes unanswered), as when no server is reachable.
 */
public final class LocalServer implements Closeable {
    /** The error code that the app reads as success. */
    public static final int SUCCESS = 2;
    /** Where the stand-in's data files and picture are, from the project's folder. */
    private static final Path FOLDER = Paths.get("stubs", "localserver");

    private static String base;

    private final HttpServer server;
    private final List<Area> areas;

    private LocalServer() throws IOException {
        CommunityArea community = new CommunityArea();
        areas = List.of(
                new SignInArea(),
                new ChatArea(),
                new ComicArea(community),
                new ComicListArea(),
                new NovelArea(),
                new UserArea(),
                new VideoArea(),
                community);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
        base = baseUrl();
    }

    /** Starts the server, with its data as the data files give it. */
    public static LocalServer start() throws IOException {
        return new LocalServer();
    }

    /** The address to give app.server. */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/";
    }

    /** The address of a picture (any name gives the placeholder) on the running server. */
    public static String picture(String name) {
        return base + "picture/" + name + ".png";
    }

    /** The address of a path on the running server (a file that an area serves). */
    public static String address(String path) {
        return base + path;
    }

    /** The app's success answer with the data. */
    public static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("error_code", SUCCESS).put("data", data);
    }

    /** An error answer: the code and its message. */
    public static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("error_code", code).put("msg", message);
    }

    /** The entry of the list whose key has the value, or null (a missing list has none). */
    static JSONObject find(JSONArray list, String key, String value) throws JSONException {
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.getJSONObject(i).getString(key).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** A data file beside this class, read whole. */
    static JSONObject data(String name) {
        try {
            return new JSONObject(Files.readString(FOLDER.resolve(name)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("the stand-in's data file " + name, e);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            if (request.path.startsWith("picture/")) {
                send(exchange, "image/png", Files.readAllBytes(FOLDER.resolve("placeholder.png")));
                return;
            }
            for (Area area : areas) {
                byte[] file = area.file(request);
                if (file != null) {
                    send(exchange, "application/octet-stream", file);
                    return;
                }
            }
            JSONObject answer = null;
            for (Area area : areas) {
                answer = area.answer(request);
                if (answer != null) {
                    break;
                }
            }
            if (answer == null) {
                exchange.close();
                return;
            }
            send(exchange, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
