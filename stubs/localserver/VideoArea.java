package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The app server's animation steps, an area of LocalServer, over the catalogue in videos.json (all
 * episodes free). "Home/getMore" for the animation tab answers the animations a page at a time,
 * "Animation/detail" and "Cartoon/cartoonDetail" (as the video detail page asks, by its kind of
 * animation) the animation asked for with its episodes and its average score, and
 * "Animation/getPlayUrl" (by vid or video id) the address of an episode's clip ("video/VID.mp4");
 * "Animation/videoPlayerPage" answers the short-video feed a page at a time from the short video
 * asked for, with the next page's short video as its cursor. The clip is what the video player's
 * stand-in plays: no pictures, only its length in ms ({"duration": ...}). An unknown animation,
 * short video or episode gets an error answer.
 */
public final class VideoArea implements Area {
    /** The error code of an answer for an animation or episode the catalogue lacks. */
    public static final int NOT_FOUND = -1;

    private final JSONObject catalogue = LocalServer.data("videos.json");
    private final JSONArray animations = catalogue.optJSONArray("animations");
    private final JSONArray shortVideos = catalogue.optJSONArray("short_videos");

    @Override
    public JSONObject answer(Request request) throws JSONException {
        switch (request.api) {
            case "Home/getMore": {
                if (!catalogue.getString("animation_tab").equals(request.param("tab_key"))) {
                    return null;
                }
                int size = catalogue.getInt("page_size");
                int page = Math.max(1, request.intParam("page", 1));
                JSONArray children = new JSONArray();
                for (int i = (page - 1) * size; i < Math.min(page * size, animations.length()); i++) {
                    children.put(card(animations.getJSONObject(i)));
                }
                return LocalServer.ok(new JSONObject()
                        .put("end_of_list", page * size >= animations.length() ? 2 : 1)
                        .put("dynamic_data", new JSONObject()
                                .put("module_id", "animation_more")
                                .put("children", children)));
            }
            case "Animation/detail":
            case "Cartoon/cartoonDetail": {
                String id = request.param(request.api.startsWith("Animation") ? "animation_id" : "cartoon_id");
                JSONObject animation = LocalServer.find(animations, "animation_id", id);
                return animation == null ? notFound() : LocalServer.ok(detail(animation));
            }
            case "Animation/getPlayUrl": {
                JSONObject episode = episode("vid", request.param("vid"));
                if (episode == null) {
                    episode = episode("video_id", request.param("video_id"));
                }
                return episode == null ? notFound() : LocalServer.ok(new JSONObject()
                        .put("play_url", LocalServer.address("video/" + episode.getString("vid") + ".mp4"))
                        .put("play_url_type", 1));
            }
            case "Animation/videoPlayerPage": {
                JSONObject first = LocalServer.find(shortVideos, "animation_id", request.param("animation_id"));
                if (first == null) {
                    return notFound();
                }
                int size = catalogue.getInt("page_size");
                int from = index(shortVideos, first);
                JSONArray list = new JSONArray();
                for (int i = from; i < Math.min(from + size, shortVideos.length()); i++) {
                    list.put(feedItem(shortVideos.getJSONObject(i)));
                }
                JSONObject page = new JSONObject().put("list", list).put("next_type", 2);
                if (from + size < shortVideos.length()) {
                    JSONObject next = shortVideos.getJSONObject(from + size);
                    return LocalServer.ok(page.put("end_of_list", 1)
                            .put("next_animation_id", next.getString("animation_id"))
                            .put("next_vid", next.getJSONArray("videos").getJSONObject(0).getString("vid")));
                }
                return LocalServer.ok(page.put("end_of_list", 2));
            }
            default:
                return null;
        }
    }

    private static int index(JSONArray list, JSONObject item) {
        for (int i = 0; i < list.length(); i++) {
            if (list.opt(i) == item) {
                return i;
            }
        }
        return -1;
    }

    /** A short video with its clips, as the short-video feed reads it. */
    private static JSONObject feedItem(JSONObject shortVideo) throws JSONException {
        JSONArray videos = shortVideo.getJSONArray("videos");
        JSONArray list = new JSONArray();
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.getJSONObject(i);
            list.put(new JSONObject()
                    .put("vid", video.getString("vid"))
                    .put("video_id", video.getString("video_id"))
                    .put("video_title", video.getString("title"))
                    .put("seq_no", String.valueOf(i + 1))
                    .put("duration", video.getLong("duration"))
                    .put("cover_url", LocalServer.picture("video" + video.getString("vid")))
                    .put("play_url", LocalServer.address("video/" + video.getString("vid") + ".mp4"))
                    .put("play_url_type", 1));
        }
        return new JSONObject()
                .put("animation_id", shortVideo.getString("animation_id"))
                .put("animation_title", shortVideo.getString("title"))
                .put("type", 2)
                .put("album", 1)
                .put("video_list", list);
    }

    @Override
    public byte[] file(Request request) {
        if (!request.path.startsWith("video/") || !request.path.endsWith(".mp4")) {
            return null;
        }
        try {
            JSONObject episode = episode("vid", request.path.substring(6, request.path.length() - 4));
            return episode == null ? null : new JSONObject()
                    .put("duration", episode.getLong("duration") * 1000)
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The episode of any animation, or the clip of any short video, whose key has the value. */
    private JSONObject episode(String key, String value) throws JSONException {
        for (int i = 0; i < animations.length(); i++) {
            JSONObject episode = LocalServer.find(animations.getJSONObject(i).getJSONArray("episodes"), key, value);
            if (episode != null) {
                return episode;
            }
        }
        for (int i = 0; i < shortVideos.length(); i++) {
            JSONObject clip = LocalServer.find(shortVideos.getJSONObject(i).getJSONArray("videos"), key, value);
            if (clip != null) {
                return clip;
            }
        }
        return null;
    }

    /** An animation with its one season of episodes, as the video detail page reads it. */
    private static JSONObject detail(JSONObject animation) throws JSONException {
        String id = animation.getString("animation_id");
        JSONArray episodes = animation.getJSONArray("episodes");
        JSONArray list = new JSONArray();
        for (int i = 0; i < episodes.length(); i++) {
            JSONObject episode = episodes.getJSONObject(i);
            list.put(new JSONObject()
                    .put("vid", episode.getString("vid"))
                    .put("video_id", episode.getString("video_id"))
                    .put("title", episode.getString("title"))
                    .put("seq_no", String.valueOf(i + 1))
                    .put("duration", episode.getInt("duration"))
                    .put("cover_url", LocalServer.picture("episode" + episode.getString("vid")))
                    .put("vip_state", 1));
        }
        return new JSONObject()
                .put("animation_id", id)
                .put("title", animation.getString("title"))
                .put("intro", animation.getString("intro"))
                .put("description", animation.getString("description"))
                .put("update_info", animation.getString("update_info"))
                .put("play_count", animation.getString("play_count"))
                .put("cover_url", LocalServer.picture("animation" + id))
                .put("cartoon", new JSONArray().put(new JSONObject()
                        .put("cid", id)
                        .put("season_id", 1)
                        .put("title", animation.getString("title"))
                        .put("video_count", episodes.length())
                        .put("free_video_count", episodes.length())
                        .put("average_score", animation.getDouble("average_score"))
                        .put("update_info", animation.getString("update_info"))
                        .put("video_list", list)));
    }

    /** An animation as a list card that opens its video detail page. */
    private static JSONObject card(JSONObject animation) throws JSONException {
        return new JSONObject()
                .put("view", new JSONObject()
                        .put("title", animation.getString("title"))
                        .put("pic", LocalServer.picture("animation" + animation.getString("animation_id")))
                        .put("description", animation.getString("description"))
                        .put("tip", animation.getString("update_info")))
                .put("action", new JSONObject()
                        .put("name", "animation/view")
                        .put("params", new JSONObject().put("animation_id", animation.getString("animation_id"))));
    }

    private static JSONObject notFound() throws JSONException {
        return LocalServer.error(NOT_FOUND, "no such animation or episode");
    }
}
