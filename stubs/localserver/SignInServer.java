package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app server's sign-in steps (the app's server is not here): an HTTP server on
 * this machine, which the JVM property app.server points the app's requests at. It signs in one
 * local user, who is no VIP and has no club, phone or union binding: "User/qqInfo/code/CODE"
 * answers the user's basic info with CODE, the sign-in SDK's access token, as the user's token,
 * and "User/getUserInfo" answers the user's business info. Every other request is refused (the
 * connection closes unanswered), as when no server is reachable.
 */
public final class SignInServer implements Closeable {
    /** The local user's name and number. */
    public static final String NICK_NAME = "local reader";
    public static final String FAKED_UIN = "10000";

    /** The error code that the app reads as success. */
    private static final int SUCCESS = 2;

    private final HttpServer server;

    private SignInServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free port of this machine's loopback address. */
    public static SignInServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", SignInServer::answer);
        server.start();
        return new SignInServer(server);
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
        int code = path.indexOf("/User/qqInfo/code/");
        JSONObject data = new JSONObject();
        try {
            if (code >= 0) {
                data.put("nick_name", NICK_NAME);
                data.put("faked_uin", FAKED_UIN);
                data.put("openid", Tencent.LOCAL_OPENID);
                data.put("access_token", path.substring(code + "/User/qqInfo/code/".length()));
            } else if (path.endsWith("/User/getUserInfo")) {
                data.put("nick_name", NICK_NAME);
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
}
