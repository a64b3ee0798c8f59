package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app server's user-centre steps, an area of LocalServer. It keeps the one local reader of
 * user.json (name, level, account, messages, tasks, sign-in days, tickets) for the run. The reader
 * holds no coins, read points or tickets that a purchase would give, and is no club member.
 * "User/getUserInfo" answers the reader's business info, "User/getLiteAccount" the account and
 * "User/getUserCard" the user centre's cards.
 */
public final class UserArea implements Area {
    private final JSONObject user = LocalServer.data("user.json");

    @Override
    public JSONObject answer(Request request) throws JSONException {
        switch (request.api) {
            case "User/getUserInfo":
                return LocalServer.ok(new JSONObject()
                        .put("nick_name", user.getString("nick_name"))
                        .put("level", user.getInt("level"))
                        .put("grade", user.getInt("grade"))
                        .put("exp", user.getLong("exp"))
                        .put("pre_exp", user.getLong("pre_exp"))
                        .put("next_exp", user.getLong("next_exp"))
                        .put("user_vip_state", 0)
                        .put("v_club_state", user.getInt("v_club_state"))
                        .put("v_club_year_state", 0));
            case "User/getLiteAccount":
                return LocalServer.ok(new JSONObject()
                        .put("coin_amt", user.getLong("coins"))
                        .put("read_point_amt", user.getLong("read_points"))
                        .put("read_ticket", user.getLong("read_tickets"))
                        .put("v_club", new JSONObject().put("state", String.valueOf(user.getInt("v_club_state")))));
            case "User/getUserCard":
                return LocalServer.ok(new JSONArray(user.getJSONArray("cards").toString()));
            default:
                return null;
        }
    }
}
