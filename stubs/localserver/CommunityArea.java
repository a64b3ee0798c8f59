package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app server's community steps, an area of LocalServer, answered from its own made-up
 * community (community.json: a few users, tags and topics with their comments and replies), kept
 * and changed by the requests for the run. The topic lists (the feed, a tag's, a user's), a
 * topic's detail and its comments page by the page asked; comments, replies and topics sent are
 * stored under the signed-in reader, and praises and follows are counted. An unknown topic, comment,
 * tag or user gets the error answer NOT_FOUND.
 */
public final class CommunityArea implements Area {
    /** The error code of an answer for a topic, comment, tag or user that is not here. */
    static final int NOT_FOUND = -5001;
    /** The error code of a praise or follow that is already so, which the app takes as done. */
    static final int ALREADY = 3;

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
