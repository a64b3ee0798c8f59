package localserver;

import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app server's sign-in steps, an area of LocalServer. It signs in one local user, who is no VIP
 * and has no club, phone or union binding: "User/qqInfo/code/CODE" answers the user's basic info
 * with CODE, the sign-in SDK's access token, as the user's token, and "User/getUserInfo" answers
 * the user's business info.
 */
public final class SignInArea implements Area {
    /** The local user's name and number. */
    public static final String NICK_NAME = "local reader";
    public static final String FAKED_UIN = "10000";

    @Override
    public JSONObject answer(Request request) throws JSONException {
        if (request.api.equals("User/qqInfo") && request.param("code") != null) {
            return LocalServer.ok(new JSONObject()
                    .put("nick_name", NICK_NAME)
                    .put("faked_uin", FAKED_UIN)
                    .put("openid", Tencent.LOCAL_OPENID)
                    .put("access_token", request.param("code")));
        }
        if (request.api.equals("User/getUserInfo")) {
            return LocalServer.ok(new JSONObject().put("nick_name", NICK_NAME));
        }
        return null;
    }
}
