package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app server's community steps, an area of LocalServer, answered from its own made-up
 * community (community.json: a few users, tags and topics with their comments and replies), kept
 * and changed by the requests for the run. The topic lists (the feed, a tag's, a user's), a
 * topic's detail and its comments page by the page asked; comments, replies and topics sent are
 * stored under the signed-in reader, and praises and follows are counted. A tag's page, the tags
 * offered for publishing, a user's card and topics, the users someone follows and the ids of those
 * the reader follows are answered from the same data. An unknown topic, comment, tag or user gets the error answer NOT_FOUND.
 */
public final class CommunityArea implements Area {
    /** The error code of an answer for a topic, comment, tag or user that is not here. */
    static final int NOT_FOUND = -5001;
    /** The error code of a praise or follow that is already so, which the app takes as done. */
    static final int ALREADY = 3;
    /** The error code of a follow that is already so, which the app reads as followed. */
    static final int ALREADY_FOLLOWED = -121;

    private final JSONObject community = LocalServer.data("community.json");
    private int lastId = 1000;

    @Override
    public JSONObject answer(Request request) throws JSONException {
        switch (request.api) {
            case "Community/getRecommendTopicList": {
                JSONObject feed = topicList(null, null, 1, Integer.MAX_VALUE);
                feed.getJSONObject("data").put("super_tag", superTags());
                return feed;
            }
            case "Community/getTopicDetail": {
                JSONObject topic = find("topics", "topic_id", request.param("topic_id"));
                return topic == null ? notFound() : LocalServer.ok(topic(topic));
            }
            case "Comment/getTopicCommentList":
                return comments(request);
            case "Comment/addComment":
                return addComment(request);
            case "Comment/addReply":
                return addReply(request);
            case "Community/addTopicGood":
                return praise(request, true);
            case "Community/delTopicGood":
                return praise(request, false);
            case "Community/addTopic":
                return addTopic(request);
            case "CommunityTag/recommendList":
                return LocalServer.ok(new JSONObject().put("topic_publish", tagDetails()));
            case "CommunityTag/detailPage":
                return tagPage(request.param("tag_id"));
            case "CommunityTag/getTagExtendInfo":
                return find("tags", "tag_id", request.param("tag_id")) == null ? notFound() : LocalServer.ok(new JSONObject());
            case "Profile/getUserPost":
                return userPosts(request);
            case "Profile/getGuestHomePage":
                return guestPage(request.param("host_qq"));
            case "Community/addFollow":
                return follow(request, true);
            case "Community/delFollow":
                return follow(request, false);
            case "Profile/getUserFellow":
                return fellows(request);
            case "Community/getAttentionList":
                return LocalServer.ok(followed(reader(request)));
            default:
                return null;
        }
    }

    /** The topics, newest first, of the tag or the user when given, at the page asked. */
    private JSONObject topicList(String tagId, String uin, int page, int size) throws JSONException {
        JSONArray all = community.getJSONArray("topics");
        JSONArray list = new JSONArray();
        int skip = (page - 1) * size;
        boolean more = false;
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject topic = all.getJSONObject(i);
            if ((tagId != null && !has(topic.getJSONArray("tags"), tagId))
                    || (uin != null && !uin.equals(topic.getString("host_qq")))) {
                continue;
            }
            if (skip-- > 0) {
                continue;
            }
            if (list.length() == size) {
                more = true;
                break;
            }
            list.put(topic(topic));
        }
        return LocalServer.ok(new JSONObject().put("topic", list).put("end_of_list", more ? 1 : 2));
    }

    /** A tag's topics, newest first, as the Topic bean reads them; none for a tag that is not here. */
    JSONArray tagTopics(String tagId) throws JSONException {
        return topicList(tagId, null, 1, Integer.MAX_VALUE).getJSONObject("data").getJSONArray("topic");
    }

    /** The tags as the feed's head lists them. */
    private JSONArray superTags() throws JSONException {
        JSONArray tags = community.getJSONArray("tags");
        JSONArray out = new JSONArray();
        for (int i = 0; i < tags.length(); i++) {
            JSONObject tag = tags.getJSONObject(i);
            out.put(new JSONObject()
                    .put("tag_id", tag.getString("tag_id"))
                    .put("tag_title", tag.getString("tag_title"))
                    .put("tag_pic", LocalServer.picture("tag_" + tag.getString("tag_id")))
                    .put("intro", tag.getString("intro"))
                    .put("user_count", "0"));
        }
        return out;
    }

    private JSONObject comments(Request request) throws JSONException {
        JSONObject topic = find("topics", "topic_id", request.param("topic_id"));
        if (topic == null) {
            return notFound();
        }
        JSONArray all = topic.getJSONArray("comments");
        int size = Math.max(1, request.intParam("listcnt", 20));
        int from = (Math.max(1, request.intParam("page", 1)) - 1) * size;
        JSONArray list = new JSONArray();
        for (int i = from; i < all.length() && i < from + size; i++) {
            list.put(comment(all.getJSONObject(i)));
        }
        return LocalServer.ok(new JSONObject().put("list", list).put("end_of_list", from + size < all.length() ? 1 : 2));
    }

    private JSONObject addComment(Request request) throws JSONException {
        JSONObject topic = find("topics", "topic_id", request.param("topic_id"));
        if (topic == null) {
            return notFound();
        }
        JSONObject comment = new JSONObject()
                .put("comment_id", String.valueOf(++lastId))
                .put("host_qq", reader(request))
                .put("date", "now")
                .put("content", request.param("content"))
                .put("replies", new JSONArray());
        topic.getJSONArray("comments").put(comment);
        return LocalServer.ok(comment(comment));
    }

    private JSONObject addReply(Request request) throws JSONException {
        JSONObject topic = find("topics", "topic_id", request.param("topic_id"));
        JSONObject comment = topic == null ? null
                : LocalServer.find(topic.getJSONArray("comments"), "comment_id", request.param("comment_id"));
        if (comment == null) {
            return notFound();
        }
        JSONObject reply = new JSONObject()
                .put("comment_id", String.valueOf(++lastId))
                .put("host_qq", reader(request))
                .put("to_uin", request.param("to_uin") != null ? request.param("to_uin") : comment.getString("host_qq"))
                .put("date", "now")
                .put("content", request.param("content"));
        comment.getJSONArray("replies").put(reply);
        return LocalServer.ok(reply(reply));
    }

    /**
     * The reader's praise of a topic, or its withdrawal: the topic's count changes once for each
     * reader; a praise given twice, or a withdrawal without one, is answered ALREADY.
     */
    private JSONObject praise(Request request, boolean give) throws JSONException {
        JSONObject topic = find("topics", "topic_id", request.param("topic_id"));
        if (topic == null) {
            return notFound();
        }
        JSONArray readers = topic.optJSONArray("praised_by");
        if (readers == null) {
            readers = new JSONArray();
            topic.put("praised_by", readers);
        }
        String reader = reader(request);
        if (has(readers, reader) == give) {
            return LocalServer.error(ALREADY, "already so");
        }
        if (give) {
            readers.put(reader);
        } else {
            readers.remove(index(readers, reader));
        }
        topic.put("good_count", topic.getInt("good_count") + (give ? 1 : -1));
        return LocalServer.ok(new JSONObject().put("good_count", topic.getInt("good_count")));
    }

    /**
     * A topic sent from the publish screen: its text and its tags (ids joined by "|"), stored
     * under the signed-in reader as the newest topic. A tag that is not here is refused.
     */
    private JSONObject addTopic(Request request) throws JSONException {
        JSONArray tags = new JSONArray();
        String ids = request.param("tag_id");
        for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split("\\|")) {
            if (find("tags", "tag_id", id) == null) {
                return notFound();
            }
            tags.put(id);
        }
        JSONObject topic = new JSONObject()
                .put("topic_id", String.valueOf(++lastId))
                .put("host_qq", reader(request))
                .put("date", "now")
                .put("good_count", 0)
                .put("tags", tags)
                .put("content", request.param("content"))
                .put("comments", new JSONArray());
        community.getJSONArray("topics").put(topic);
        return LocalServer.ok(author(reader(request)).put("topic_id", topic.getString("topic_id")));
    }

    /** The tags as the publish screen's tag page lists them. */
    private JSONArray tagDetails() throws JSONException {
        JSONArray tags = community.getJSONArray("tags");
        JSONArray out = new JSONArray();
        for (int i = 0; i < tags.length(); i++) {
            JSONObject tag = tags.getJSONObject(i);
            int count = topicList(tag.getString("tag_id"), null, 1, Integer.MAX_VALUE)
                    .getJSONObject("data").getJSONArray("topic").length();
            out.put(new JSONObject()
                    .put("tag_id", tag.getString("tag_id"))
                    .put("title", tag.getString("tag_title"))
                    .put("topic_count_text", String.valueOf(count)));
        }
        return out;
    }

    /** A tag's page: the tag, and its topics newest first (none are picked as recommended). */
    private JSONObject tagPage(String tagId) throws JSONException {
        JSONObject tag = find("tags", "tag_id", tagId);
        if (tag == null) {
            return notFound();
        }
        JSONArray topics = topicList(tagId, null, 1, Integer.MAX_VALUE).getJSONObject("data").getJSONArray("topic");
        JSONObject info = new JSONObject()
                .put("tag_id", tagId)
                .put("tag_type", 0)
                .put("target_id", "")
                .put("title", tag.getString("tag_title"))
                .put("description", tag.getString("intro"))
                .put("pic", LocalServer.picture("tag_" + tagId))
                .put("topic_count", topics.length())
                .put("topic_count_text", String.valueOf(topics.length()))
                .put("user_count", 0)
                .put("recent_users", new JSONArray());
        JSONObject lists = new JSONObject()
                .put("recommend_topic", new JSONObject().put("next_page_id", "-1").put("list", new JSONArray()))
                .put("new_publish_topic", new JSONObject().put("next_page_id", "-1").put("list", topics));
        return LocalServer.ok(new JSONObject().put("base_info", info).put("topic_list", lists));
    }

    /** A user's topics (content type 1; they post nothing of the other types), ten a page. */
    private JSONObject userPosts(Request request) throws JSONException {
        String uin = request.param("host_qq");
        if (!known(uin)) {
            return notFound();
        }
        JSONObject data = "1".equals(request.param("content_type"))
                ? topicList(null, uin, Math.max(1, request.intParam("page", 1)), 10).getJSONObject("data")
                : new JSONObject().put("topic", new JSONArray()).put("end_of_list", 2);
        return LocalServer.ok(data.put("list", data.remove("topic")));
    }

    /** A user's card as others see it: who they are, their counts, and whether the reader follows them. */
    private JSONObject guestPage(String uin) throws JSONException {
        if (!known(uin)) {
            return notFound();
        }
        JSONObject user = find("users", "uin", uin);
        int fans = 0;
        JSONArray followers = follows().names();
        for (int i = 0; followers != null && i < followers.length(); i++) {
            fans += has(followed(followers.getString(i)), uin) ? 1 : 0;
        }
        return LocalServer.ok(author(uin)
                .put("introduce", user != null ? user.getString("intro") : "")
                .put("level", 1)
                .put("topic_count", topicList(null, uin, 1, Integer.MAX_VALUE).getJSONObject("data").getJSONArray("topic").length())
                .put("fans_count", fans)
                .put("watch_count", followed(uin).length())
                .put("is_fans", has(followed(SignInArea.FAKED_UIN), uin) ? 2 : 1)
                .put("user_fans_state", 2)
                .put("post_topic_state", 2)
                .put("read_history_state", 2));
    }

    /**
     * The reader follows a user, or stops: kept in the reader's follow list. A follow given twice
     * is answered ALREADY_FOLLOWED, as the app reads it; an unfollow without a follow, ALREADY.
     */
    private JSONObject follow(Request request, boolean give) throws JSONException {
        String uin = request.param("v_uin");
        if (find("users", "uin", uin) == null) {
            return notFound();
        }
        JSONArray list = followed(reader(request));
        follows().put(reader(request), list);
        if (has(list, uin) == give) {
            return give ? LocalServer.error(ALREADY_FOLLOWED, "already followed") : LocalServer.error(ALREADY, "not followed");
        }
        if (give) {
            list.put(uin);
        } else {
            list.remove(index(list, uin));
        }
        return LocalServer.ok(new JSONObject());
    }

    /** The users that a user follows, twenty a page after the last one given. */
    private JSONObject fellows(Request request) throws JSONException {
        String uin = request.param("host_qq");
        if (!known(uin)) {
            return notFound();
        }
        JSONArray all = followed(uin);
        int from = index(all, String.valueOf(request.param("last_uin"))) + 1;
        JSONArray list = new JSONArray();
        for (int i = from; i < all.length() && i < from + 20; i++) {
            list.put(author(all.getString(i)).put("level", 1).put("is_fellow", true));
        }
        return LocalServer.ok(new JSONObject().put("list", list).put("end_of_list", from + 20 < all.length() ? 1 : 2));
    }

    /** Who follows whom: each follower's uin with the uins they follow. */
    private JSONObject follows() throws JSONException {
        return community.getJSONObject("follows");
    }

    private JSONArray followed(String uin) throws JSONException {
        JSONArray list = follows().optJSONArray(uin);
        return list != null ? list : new JSONArray();
    }

    /** A user of the community or the signed-in reader. */
    private boolean known(String uin) throws JSONException {
        return SignInArea.FAKED_UIN.equals(uin) || find("users", "uin", uin) != null;
    }


    /** A topic as the app's Topic bean reads it. */
    private JSONObject topic(JSONObject topic) throws JSONException {
        JSONObject out = author(topic.getString("host_qq"))
                .put("topic_id", topic.getString("topic_id"))
                .put("content", topic.getString("content"))
                .put("date", topic.getString("date"))
                .put("good_count", topic.getInt("good_count"))
                .put("comment_count", topic.getJSONArray("comments").length());
        JSONArray tags = new JSONArray();
        JSONArray ids = topic.getJSONArray("tags");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject tag = find("tags", "tag_id", ids.getString(i));
            tags.put(new JSONObject().put("tag_id", tag.getString("tag_id")).put("tag_title", tag.getString("tag_title")));
        }
        return out.put("tag_info", tags);
    }

    /** A comment as the app's CommentInfo bean reads it, with its replies. */
    private JSONObject comment(JSONObject comment) throws JSONException {
        JSONArray replies = new JSONArray();
        JSONArray given = comment.getJSONArray("replies");
        for (int i = 0; i < given.length(); i++) {
            replies.put(reply(given.getJSONObject(i)));
        }
        return author(comment.getString("host_qq"))
                .put("comment_id", comment.getString("comment_id"))
                .put("content", comment.getString("content"))
                .put("date", comment.getString("date"))
                .put("reply_count", given.length())
                .put("reply_list", replies);
    }

    /** A reply as the app's ReplyInfo bean reads it. */
    private JSONObject reply(JSONObject reply) throws JSONException {
        String from = reply.getString("host_qq");
        String to = reply.getString("to_uin");
        return author(from)
                .put("comment_id", reply.getString("comment_id"))
                .put("content", reply.getString("content"))
                .put("date", reply.getString("date"))
                .put("from_uin", from).put("from_nick", nick(from))
                .put("to_uin", to).put("to_nick", nick(to));
    }

    /** The author fields of a topic, comment or reply. */
    private JSONObject author(String uin) throws JSONException {
        return new JSONObject()
                .put("host_qq", uin)
                .put("nick_name", nick(uin))
                .put("qq_head", LocalServer.picture("head_" + uin));
    }

    private String nick(String uin) throws JSONException {
        JSONObject user = find("users", "uin", uin);
        return user != null ? user.getString("nick_name") : SignInArea.FAKED_UIN.equals(uin) ? SignInArea.NICK_NAME : uin;
    }

    /** The signed-in reader who sends the request: the local user of the sign-in area. */
    private static String reader(Request request) {
        return SignInArea.FAKED_UIN;
    }

    private JSONObject find(String list, String key, String value) throws JSONException {
        return LocalServer.find(community.getJSONArray(list), key, value);
    }

    private static boolean has(JSONArray ids, String id) throws JSONException {
        return index(ids, id) >= 0;
    }

    private static int index(JSONArray ids, String id) throws JSONException {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getString(i).equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static JSONObject notFound() throws JSONException {
        return LocalServer.error(NOT_FOUND, "not here");
    }
}
