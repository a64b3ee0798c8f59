package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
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
 * "User/getUserCard" the user centre's cards; "Notice/..." the reader's messages, read once opened;
 * "SignIn/..." the daily sign-in, kept by day; "TaskCenter/homepage" the tasks and their state;
 * "Profile/getHostHomePage" and "Profile/updateUserInfo" the reader's own page and its edits;
 * "ComicReward/preVote" a comic's reward and month-ticket panel with the reader's tickets, and
 * "MonthTicket/getTicketInfo" the month-ticket page's counts and tiers (nothing is ever sold here);
 * "Recharge/receiveLimitedTimeGift" gives the free limited-time gift that the recharge page offers.
 */
public final class UserArea implements Area {
    /** Messages a page. */
    private static final int PAGE = 10;

    private final JSONObject user = LocalServer.data("user.json");
    /** The comic catalogue (read only), whose comics the reward panel names. */
    private final JSONArray comics = LocalServer.data("comics.json").optJSONArray("comics");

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
            case "User/getAccount":
                return LocalServer.ok(new JSONObject()
                        .put("coin_amt", user.getLong("coins"))
                        .put("read_point_amt", user.getLong("read_points"))
                        .put("read_ticket", user.getLong("read_tickets"))
                        .put("month_ticket", user.getLong("month_tickets"))
                        .put("month_ticket_piece", user.getLong("month_ticket_pieces"))
                        .put("discount_card", 0)
                        .put("user_vip_state", 0));
            case "User/getUserCard":
                return LocalServer.ok(new JSONArray(user.getJSONArray("cards").toString()));
            case "Profile/getHostHomePage":
                return LocalServer.ok(new JSONObject()
                        .put("nick_name", user.getString("nick_name"))
                        .put("introduce", user.getString("signature"))
                        .put("qq_head", LocalServer.picture("head"))
                        .put("level", user.getInt("level"))
                        .put("grade", user.getInt("grade"))
                        .put("v_club_state", user.getInt("v_club_state"))
                        .put("edit_state", 2)
                        .put("edit_info", new JSONObject()
                                .put("nick_name_state", 1)
                                .put("introduce_state", 1)
                                .put("qq_head_state", 1)
                                .put("audit_state", 2))
                        .put("comic", new JSONArray()));
            case "Profile/updateUserInfo":
                if (request.param("nick_name") != null) {
                    user.put("nick_name", request.param("nick_name"));
                }
                if (request.param("introduce") != null) {
                    user.put("signature", request.param("introduce"));
                }
                return LocalServer.ok(new JSONObject()
                        .put("qq_head", LocalServer.picture("head"))
                        .put("qq_head_origin", LocalServer.picture("head")));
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
            case "SignIn/getEventEntrance":
                return LocalServer.ok(new JSONObject()
                        .put("sign_type", 1)
                        .put("is_sign_today", signedToday() ? 2 : 1)
                        .put("can_sign_in_today", signedToday() ? 2 : 1));
            case "SignIn/getSignInAndPrizeData":
                return signInWeek();
            case "SignIn/signIn":
                return signIn();
            case "TaskCenter/homepage":
                return tasks();
            case "ComicReward/preVote":
                return preVote(request.param("comic_id"));
            case "MonthTicket/getTicketInfo":
                return LocalServer.ok(new JSONObject()
                        .put("mt_buy_menu", new JSONArray(user.getJSONArray("month_ticket_menu").toString()))
                        .put("my_account", ticketAccount())
                        .put("recharge_button_type", 0));
            case "Recharge/receiveLimitedTimeGift":
                return LocalServer.ok(new JSONObject().put("received_gifts", new JSONArray().put(new JSONObject()
                        .put("icon", LocalServer.picture("gift"))
                        .put("description", "limited-time gift " + request.param("gift_id")))));
            default:
                return null;
        }
    }

    /** The reader's tickets: month tickets, their pieces and the coins (dq) that buy them. */
    private JSONObject ticketAccount() throws JSONException {
        return new JSONObject()
                .put("mt_count", user.getLong("month_tickets"))
                .put("mt_piece_count", user.getLong("month_ticket_pieces"))
                .put("dq_count", user.getLong("coins"));
    }

    /**
     * A comic's reward and month-ticket panel: the comic (from the catalogue; an unknown one is an
     * error), its month tickets (none voted here: unranked), no gifts, and the reader's account,
     * where five pieces count as one ticket to vote.
     */
    private JSONObject preVote(String comicId) throws JSONException {
        JSONObject comic = LocalServer.find(comics, "id", comicId);
        if (comic == null) {
            return LocalServer.error(-1, "no such comic");
        }
        JSONObject account = ticketAccount()
                .put("save_amt", 0)
                .put("mt_count_mix", user.getLong("month_tickets") + user.getLong("month_ticket_pieces") / 5);
        return LocalServer.ok(new JSONObject()
                .put("comic_detail", new JSONObject()
                        .put("comic_id", comicId)
                        .put("title", comic.getString("title"))
                        .put("cover_v_url", LocalServer.picture("cover_" + comicId)))
                .put("month_ticket", new JSONObject()
                        .put("comic_ticket_info", new JSONObject()
                                .put("rank_no", 0)
                                .put("mt_count", 0)
                                .put("prev_mt_count", 0)
                                .put("next_mt_count", 0)
                                .put("rank_bottom_mt_count", 0)
                                .put("descriptions", new JSONArray()))
                        .put("top_rank_list", new JSONArray()))
                .put("comic_reward", new JSONObject()
                        .put("reward_list", new JSONArray())
                        .put("top_rank_list", new JSONArray()))
                .put("user_info", new JSONObject()
                        .put("uin", SignInArea.FAKED_UIN)
                        .put("account", account)));
    }

    private boolean signedToday() throws JSONException {
        return signedOn(LocalDate.now());
    }

    private boolean signedOn(LocalDate day) throws JSONException {
        JSONArray days = user.getJSONArray("sign_in_days");
        for (int i = 0; i < days.length(); i++) {
            if (days.getString(i).equals(day.toString())) {
                return true;
            }
        }
        return false;
    }

    /** Signs the reader in for today, once a day; the prize is experience. */
    private JSONObject signIn() throws JSONException {
        if (signedToday()) {
            return LocalServer.error(-1, "already signed in today");
        }
        user.getJSONArray("sign_in_days").put(LocalDate.now().toString());
        int exp = user.getInt("sign_in_prize_exp");
        user.put("exp", user.getLong("exp") + exp);
        return LocalServer.ok(new JSONObject()
                .put("prize_type", "exp")
                .put("prize_name", exp + " exp")
                .put("description", "signed in for " + LocalDate.now()));
    }

    /** This week's sign-in days, Monday first: signed (2), today to sign (1), or not signed (0). */
    private JSONObject signInWeek() throws JSONException {
        LocalDate today = LocalDate.now();
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        JSONArray prizes = new JSONArray();
        int missed = 0;
        for (int i = 0; i < 7; i++) {
            LocalDate day = monday.plusDays(i);
            boolean signed = signedOn(day);
            missed += !signed && day.isBefore(today) ? 1 : 0;
            prizes.put(new JSONObject()
                    .put("sign_state", signed ? 2 : day.equals(today) ? 1 : 0)
                    .put("prize_name", user.getInt("sign_in_prize_exp") + " exp")
                    .put("description", day.getDayOfWeek().toString().toLowerCase(Locale.ROOT)));
        }
        return LocalServer.ok(new JSONObject()
                .put("sign_type", 1)
                .put("title", "Daily sign-in")
                .put("description", "Sign in each day for experience.")
                .put("notice", "Signed in on " + user.getJSONArray("sign_in_days").length() + " days.")
                .put("is_sign_in_today", signedToday() ? 2 : 1)
                .put("miss_sign_in_times", missed)
                .put("sign_in_times", user.getJSONArray("sign_in_days").length())
                .put("prizes", prizes));
    }

    /**
     * The task centre: each task with its state, from its progress: to do (1), under way (2),
     * done with its reward to take (3), rewarded (4). The sign-in task counts today's sign-in.
     */
    private JSONObject tasks() throws JSONException {
        JSONArray children = new JSONArray();
        JSONArray tasks = user.getJSONArray("tasks");
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            int goal = task.getInt("goal");
            int progress = "sign_in".equals(task.optString("counts")) ? (signedToday() ? 1 : 0) : task.getInt("progress");
            String state = task.optBoolean("rewarded") ? "4" : progress >= goal ? "3" : progress > 0 ? "2" : "1";
            children.put(new JSONObject()
                    .put("view", new JSONObject()
                            .put("item_id", task.getString("id"))
                            .put("title", task.getString("title"))
                            .put("description", progress + "/" + goal)
                            .put("type", state)
                            .put("tag", task.getString("period")))
                    .put("extra", new JSONObject()
                            .put("count", progress)
                            .put("finish_count", goal)
                            .put("description", "[" + progress + "]/" + goal)
                            .put("type", 0)));
        }
        return LocalServer.ok(new JSONObject()
                .put("user_info", new JSONObject()
                        .put("nick_name", user.getString("nick_name"))
                        .put("level", user.getInt("level"))
                        .put("description", "Level " + user.getInt("level")))
                .put("task_info", new JSONObject().put("children", children))
                .put("ad_list", new JSONArray()));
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
