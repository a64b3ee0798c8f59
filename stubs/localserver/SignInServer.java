package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Stand-in for the app server's sign-in steps (the app's server is not here), a LocalServer. It signs in one
 * local user, who is no VIP and has no club, phone or union binding: "User/qqInfo/code/CODE"
 * answers the user's basic info with CODE, the sign-in SDK's access token, as the user's token,
 * and "User/getUserInfo" answers the user's business info. Every other request is refused (the
 * connection closes unanswered), as when no server is reachable.
 */
public final class SignInServer extends LocalServer {
    /** The local user's name and number. */
    public static final String NICK_NAME = "local reader";
    public static final String FAKED_UIN = "10000";

    private SignInServer() throws IOException {
    }

    /** Starts the server on a free port of this machine's loopback address. */
    public static SignInServer start() throws IOException {
        return new SignInServer();
    }

    @Override
    JSONObject data(HttpExchange exchange) throws JSONException {
        String path = exchange.getRequestURI().getPath();
        int code = path.indexOf("/User/qqInfo/code/");
        if (code >= 0) {
            return new JSONObject()
                    .put("nick_name", NICK_NAME)
                    .put("faked_uin", FAKED_UIN)
                    .put("openid", Tencent.LOCAL_OPENID)
                    .put("access_token", path.substring(code + "/User/qqInfo/code/".length()));
        }
        if (path.endsWith("/User/getUserInfo")) {
            return new JSONObject().put("nick_name", NICK_NAME);
        }
        return null;
    }
}
