package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app server's user-centre steps, an area of LocalServer. It keeps the one local reader of
 * user.json (name, level, account, messages, tasks, sign-in days, tickets) for the run. The reader
 * holds no coins, read points or tickets that a purchase would give, and is no club member.
 * "User/getUserInfo" answers the reader's business info, "User/getLiteAccount" the account and
 * "User/getUserCard" the user centre's cards; "Notice/..." the reader's messages, read once opened.
 */
public final class UserArea implements Area {
    /** Messages a page. */
    private static final int PAGE = 10;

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
            case "Notice/getSummarys":
                return summaries(request.param("last_create_time"));
            case "Notice/getDetails":
                return details(request.param("type"));
            case "Notice/markAsReadAll":
                for (JSONObject message : messages()) {
                    message.put("read", true);
                }
                return LocalServer.ok(new JSONObject());
            case "Notice/getUnreadState":
                boolean unread = false;
                for (JSONObject message : messages()) {
                    unread |= !message.optBoolean("read");
                }
                return LocalServer.ok(new JSONObject()
                        .put("unsystem_unread_num", 0)
                        .put("system_unread_state", unread ? 1 : 2));
            default:
                return null;
        }
    }

    /**
     * The message centre's list: the reader's messages newest first, a page at a time after the
     * time of the last one listed (last_create_time); each opens its own detail page.
     */
    private JSONObject summaries(String lastCreateTime) throws JSONException {
        long before = lastCreateTime == null ? Long.MAX_VALUE : Long.parseLong(lastCreateTime);
        JSONArray children = new JSONArray();
        List<JSONObject> older = new ArrayList<>();
        boolean unread = false;
        for (JSONObject message : messages()) {
            unread |= !message.optBoolean("read");
            if (message.getLong("time") < before) {
                older.add(message);
            }
        }
        List<JSONObject> page = older.subList(0, Math.min(PAGE, older.size()));
        for (JSONObject message : page) {
            JSONObject params = new JSONObject().put("notice_id", message.getString("id"));
            children.put(messageItem("notice_1", message)
                    .put("action", new JSONObject().put("name", "user/message/detail").put("params", params)));
        }
        JSONObject data = new JSONObject()
                .put("children", children)
                .put("end_of_list", older.size() > PAGE ? 1 : 2)
                .put("has_unread_notice", unread)
                .put("view", new JSONObject().put("title", "Messages"));
        if (!page.isEmpty()) {
            data.put("last_create_time", String.valueOf(page.get(page.size() - 1).getLong("time")));
        }
        return LocalServer.ok(data);
    }

    /** One message's detail page, which reads it; an unknown message is an error. */
    private JSONObject details(String id) throws JSONException {
        for (JSONObject message : messages()) {
            if (message.getString("id").equals(id)) {
                message.put("read", true);
                return LocalServer.ok(new JSONObject()
                        .put("children", new JSONArray().put(messageItem("notice_6", message)))
                        .put("end_of_list", 2)
                        .put("view", new JSONObject().put("title", message.getString("title"))));
            }
        }
        return LocalServer.error(-1, "no such message");
    }

    private static JSONObject messageItem(String style, JSONObject message) throws JSONException {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT)
                .format(new Date(message.getLong("time") * 1000));
        return new JSONObject().put("style", style).put("view", new JSONObject()
                .put("title", message.getString("title"))
                .put("description", message.getString("text"))
                .put("tip", time)
                .put("tag", message.optBoolean("read") ? "" : "1"));
    }

    /** The reader's messages, newest first. */
    private List<JSONObject> messages() throws JSONException {
        JSONArray all = user.getJSONArray("messages");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            list.add(all.getJSONObject(i));
        }
        list.sort(Comparator.comparingLong((JSONObject m) -> m.optLong("time")).reversed());
        return list;
    }
}
