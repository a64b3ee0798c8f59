package localserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the app server's chat steps (the app's server is not here), a LocalServer. It holds one local
 * character. "IntelligentAgent/getImUser" answers the messaging sign-in data of one local
 * messaging user (a new user sign for each answer), and "IntelligentAgent/intoChat" for the local
 * character answers a chat with that character alone (no story, gifts or closeness). Every other
 * request is refused (the connection closes unanswered), as when no server is reachable.
 */
public final class ChatServer extends LocalServer {
    /** The local character's id, its messaging id and its name. */
    public static final String CHARACTER_ID = "1001";
    public static final String IM_CHARACTER_ID = "character_1001";
    public static final String CHARACTER_NAME = "local character";
    /** The local messaging user. */
    public static final String IM_USER_ID = "local_reader";

    private ChatServer() throws IOException {
    }

    /** Starts the server on a free port of this machine's loopback address. */
    public static ChatServer start() throws IOException {
        return new ChatServer();
    }

    @Override
    JSONObject data(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/IntelligentAgent/getImUser")) {
            return new JSONObject()
                    .put("sdkAppId", 1)
                    .put("imUserId", IM_USER_ID)
                    .put("imUserSign", UUID.randomUUID().toString());
        }
        if (path.endsWith("/IntelligentAgent/intoChat")
                && CHARACTER_ID.equals(formField(exchange, "character_id"))) {
            JSONObject character = new JSONObject()
                    .put("characterId", CHARACTER_ID)
                    .put("imCharacterId", IM_CHARACTER_ID)
                    .put("name", CHARACTER_NAME);
            return new JSONObject().put("characterList", new JSONArray().put(character));
        }
        return null;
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
