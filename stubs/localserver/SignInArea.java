package localserver;

import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app server's sign-in steps, an area of LocalServer. It signs in one local user, who is no VIP
 * and has no club, phone or union binding: "User/qqInfo/code/CODE" answers the user's basic info
 * with CODE, the sign-in SDK's access token, as the user's token (the user's business info is
 * UserArea's, which keeps the same reader).
 */
public final class SignInArea implements Area {
    private static final JSONObject USER = LocalServer.data("user.json");
    /** The local user's name and number, as user.json gives them. */
    public static final String NICK_NAME = USER.optString("nick_name");
    public static final String FAKED_UIN = USER.optString("faked_uin");

    @Override
    public JSONObject answer(Request request) throws JSONException {
        if (request.api.equals("User/qqInfo") && request.param("code") != null) {
            return LocalServer.ok(new JSONObject()
                    .put("nick_name", NICK_NAME)
                    .put("faked_uin", FAKED_UIN)
                    .put("openid", Tencent.LOCAL_OPENID)
                    .put("access_token", request.param("code")));
        }
        return null;
    }
}
