package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app server's comic steps, an area of LocalServer, answered from its own made-up catalogue
 * (comics.json: the home page's tabs, the comics with their chapters, categories and ranks).
 * "Home/getTags" answers the catalogue's home tabs (the home page shows those before the first
 * hidden one, and keeps the rest for its tab manager's more) and "Home/tabs/tab_id/ID" the
 * comics of that tab (its category, or all) as one module of covers, each opening its comic's
 * detail page. A comic's detail carries its work circle where the catalogue gives one: the
 * circle's counts, and its community tag's topics (from the community area) as its good topics.
 */
public final class ComicArea implements Area {
    /** The error code of an answer for an id the catalogue lacks. */
    static final int NOT_FOUND = -1;

    /** The error code of a search whose words match nothing. */
    static final int NO_MATCH = -10;
    /** The pages of every chapter. */
    public static final int PAGES = 3;

    private final JSONObject catalogue = LocalServer.data("comics.json");
    /** The ids of the comics on the bookshelf's favourites, the last collected first. */
    private final List<String> favourites = new ArrayList<>();
    /** The community, whose tags' topics the comics' work circles show. */
    private final CommunityArea community;

    ComicArea(CommunityArea community) {
        this.community = community;
    }

    @Override
    public JSONObject answer(Request request) throws JSONException {
        switch (request.api) {
            case "Home/getTags":
                return LocalServer.ok(new JSONObject().put("tabs", tabs()));
            case "Home/tabs":
                return homeTab(request.param("tab_id"));
            case "Comic/comicDetail":
                return detail(comic(request.param("comic_id")));
            case "Comic/briefComicInfo":
                return briefInfo(comic(request.param("comic_id")));
            case "Comic/chapterList":
                return chapterList(comic(request.param("comic_id")));
            case "Comic/comicChapterList":
                return catalogueList(comic(request.param("comic_id")));
            case "Comic/downloadChapterList":
                return downloadChapterList(comic(request.param("comic_id")));
            case "Chapter/chapterPictureList":
            case "Chapter/chapterPictureListForDownload":
                return pictures(comic(request.param("comic_id")), request);
            case "Search/relatedWordList":
                return suggestions(request.param("key_word"));
            case "Search/commonSearchList":
                return search(request.param("key_word"), request.intParam("page", 1), request.intParam("listcnt", 20));
            case "comic/getUserInfoByComic":
                return userInfo(comic(request.param("comic_id")));
            case "Bookshelf/addCollection":
                return collect(request.param("info_list"), true);
            case "Bookshelf/delCollection":
                return collect(request.param("info_list"), false);
            case "Bookshelf/userCollection":
                return favouriteBriefs();
            case "Bookshelf/userCollectionDetailInfo":
                return favouriteDetails(request.param("collect_info"));
            default:
                return null;
        }
    }

    private JSONArray tabs() throws JSONException {
        JSONArray tabs = new JSONArray();
        JSONArray given = catalogue.getJSONArray("tabs");
        for (int i = 0; i < given.length(); i++) {
            JSONObject tab = given.getJSONObject(i);
            tabs.put(new JSONObject().put("tab_id", tab.getString("tab_id")).put("title", tab.getString("title"))
                    .put("hide", tab.optBoolean("hide")));
        }
        return tabs;
    }

    private JSONObject homeTab(String id) throws JSONException {
        JSONObject tab = LocalServer.find(catalogue.getJSONArray("tabs"), "tab_id", id);
        if (tab == null) {
            return LocalServer.error(NOT_FOUND, "no such tab");
        }
        JSONArray children = new JSONArray();
        for (JSONObject comic : comics("category", tab.getString("category"))) {
            children.put(new JSONObject()
                    .put("view", new JSONObject()
                            .put("pic", LocalServer.picture("cover_" + comic.getString("id")))
                            .put("title", comic.getString("title"))
                            .put("description", comic.getString("author"))
                            .put("comic_id", comic.getString("id")))
                    .put("action", detailAction(comic)));
        }
        JSONObject module = new JSONObject()
                .put("module_id", "tab_" + id)
                .put("style", "public_home_5r1c_full")
                .put("view", new JSONObject().put("title", tab.getString("title")))
                .put("children", children);
        return LocalServer.ok(new JSONObject().put("list", new JSONArray().put(module)));
    }

    private JSONObject detail(JSONObject comic) throws JSONException {
        if (comic == null) {
            return LocalServer.error(NOT_FOUND, "no such comic");
        }
        JSONArray chapters = chapters(comic);
        JSONObject basic = summary(comic)
                .put("brief_intrd", comic.getString("description"))
                .put("description", comic.getString("description"))
                .put("tags", comic.getJSONArray("tags"))
                .put("artist_info", new JSONArray().put(new JSONObject().put("artist_name", comic.getString("author"))))
                .put("lated_seqno", chapters.length());
        // The detail page reads its chapters last first.
        JSONArray lastFirst = new JSONArray();
        for (int i = chapters.length() - 1; i >= 0; i--) {
            lastFirst.put(chapters.get(i));
        }
        JSONObject data = new JSONObject()
                .put("comic", basic)
                .put("chapter_list", lastFirst)
                .put("can_download", 1);
        JSONObject circle = comic.optJSONObject("work_circle");
        if (circle != null) {
            basic.put("tag_id", circle.getString("tag_id"))
                    .put("topic_count", circle.getInt("topic_count"))
                    .put("topic_user_count", circle.getLong("topic_user_count"));
            data.put("good_topic_list", community.tagTopics(circle.getString("tag_id")));
        }
        return LocalServer.ok(data);
    }

    private JSONObject briefInfo(JSONObject comic) throws JSONException {
        if (comic == null) {
            return LocalServer.error(NOT_FOUND, "no such comic");
        }
        // Not strips (is_strip 1) and not read right to left (is_japan 1): with these the reader
        // can open the comic from what it kept, without asking again.
        return LocalServer.ok(new JSONObject().put("comic", summary(comic).put("lated_seqno", chapterCount(comic))
                .put("is_strip", 1).put("is_japan", "1")));
    }

    private JSONObject chapterList(JSONObject comic) throws JSONException {
        if (comic == null) {
            return LocalServer.error(NOT_FOUND, "no such comic");
        }
        return LocalServer.ok(new JSONObject().put("list", chapters(comic)).put("end_of_list", 1));
    }

    /** The reader's catalogue: all the comic's chapters, first to last. */
    private JSONObject catalogueList(JSONObject comic) throws JSONException {
        if (comic == null) {
            return LocalServer.error(NOT_FOUND, "no such comic");
        }
        return LocalServer.ok(new JSONObject().put("chapter_list", chapters(comic)));
    }

    /** The chapters that the download page offers, each free to download; nothing is paid. */
    private JSONObject downloadChapterList(JSONObject comic) throws JSONException {
        if (comic == null) {
            return LocalServer.error(NOT_FOUND, "no such comic");
        }
        return LocalServer.ok(new JSONObject().put("chapter_list", chapters(comic)));
    }

    /**
     * A chapter's pages (asked by chapter id, or by its number), with the chapters before and after
     * it; each page is the placeholder picture.
     */
    private JSONObject pictures(JSONObject comic, Request request) throws JSONException {
        if (comic == null) {
            return LocalServer.error(NOT_FOUND, "no such comic");
        }
        int seq = request.intParam("chapter_seqno", 0);
        String id = request.param("chapter_id");
        for (int i = 1; i <= chapterCount(comic) && id != null; i++) {
            if (chapterId(comic, i).equals(id)) {
                seq = i;
            }
        }
        if (seq < 1 || seq > chapterCount(comic)) {
            return LocalServer.error(NOT_FOUND, "no such chapter");
        }
        JSONArray pages = new JSONArray();
        for (int page = 1; page <= PAGES; page++) {
            String name = chapterId(comic, seq) + "_" + page;
            pages.put(new JSONObject()
                    .put("pic_name", name)
                    .put("img_id", page)
                    .put("current_img_url", LocalServer.picture(name))
                    .put("width", 240)
                    .put("height", 320));
        }
        String hdType = request.param("hd_type");
        JSONObject data = new JSONObject()
                .put("cur_chapter", chapterInfo(comic, seq))
                .put("picture_info", new JSONObject()
                        .put("hd_width", 240)
                        .put("total_picture_count", PAGES)
                        .put("picture_list", pages)
                        .put("image_source", hdType == null ? "" : hdType));
        if (seq > 1) {
            data.put("prev_chapter", chapterInfo(comic, seq - 1));
        }
        if (seq < chapterCount(comic)) {
            data.put("next_chapter", chapterInfo(comic, seq + 1));
        }
        return LocalServer.ok(data);
    }

    /**
     * Puts comics on the favourites or takes them off: info_list holds one entry a comic,
     * "ID_TYPE..." parted by "|". An id the catalogue lacks changes nothing and gets the error.
     */
    private JSONObject collect(String infoList, boolean add) throws JSONException {
        List<String> ids = new ArrayList<>();
        for (String entry : (infoList == null ? "" : infoList).split("\\|")) {
            String id = entry.split("_")[0];
            if (comic(id) == null) {
                return LocalServer.error(NOT_FOUND, "no such comic");
            }
            ids.add(id);
        }
        for (String id : ids) {
            favourites.remove(id);
            if (add) {
                favourites.add(0, id);
            }
        }
        return LocalServer.ok(new JSONObject());
    }

    /** The reader's state of a comic: coll_state 2 while it is on the favourites, else 1. */
    private JSONObject userInfo(JSONObject comic) throws JSONException {
        if (comic == null) {
            return LocalServer.error(NOT_FOUND, "no such comic");
        }
        return LocalServer.ok(new JSONObject().put("coll_state", favourites.contains(comic.getString("id")) ? 2 : 1));
    }

    /** The favourites in brief, the last collected first, as the bookshelf asks for them first. */
    private JSONObject favouriteBriefs() throws JSONException {
        JSONArray list = new JSONArray();
        for (String id : favourites) {
            list.put(brief(comic(id)));
        }
        return LocalServer.ok(new JSONObject().put("total", list.length()).put("list", list));
    }

    /** The details of the favourites asked for in collect_info ("TYPE,ID" parted by "|"). */
    private JSONObject favouriteDetails(String collectInfo) throws JSONException {
        JSONArray list = new JSONArray();
        for (String entry : (collectInfo == null ? "" : collectInfo).split("\\|")) {
            String[] typeAndId = entry.split(",");
            JSONObject comic = typeAndId.length == 2 && favourites.contains(typeAndId[1]) ? comic(typeAndId[1]) : null;
            if (comic != null) {
                list.put(brief(comic)
                        .put("valid_state", 2)
                        .put("cover_v_url", LocalServer.picture("cover_" + comic.getString("id"))));
            }
        }
        return LocalServer.ok(new JSONObject().put("detail_list", list));
    }

    private JSONObject brief(JSONObject comic) throws JSONException {
        return new JSONObject()
                .put("target_id", comic.getString("id"))
                .put("target_type", 1)
                .put("title", comic.getString("title"))
                .put("finish_state", comic.getBoolean("finished") ? 2 : 1)
                .put("lated_seqno", chapterCount(comic));
    }

    /** Words typed so far: the matching comics, as suggestions that open their detail pages. */
    private JSONObject suggestions(String words) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject comic : matching(words)) {
            list.put(new JSONObject()
                    .put("type", 2)
                    .put("comic_id", comic.getString("id"))
                    .put("title", comic.getString("title"))
                    .put("artist_name", comic.getString("author"))
                    .put("cover_v_url", LocalServer.picture("cover_" + comic.getString("id"))));
        }
        return LocalServer.ok(new JSONObject().put("list", list).put("end_of_list", 1));
    }

    /**
     * The page of the comics matching the words, count a page; end_of_list 1 tells the search page
     * that more follow. Words that match nothing get the no-match code (-10), which the page shows
     * as its no-result state. Words that name a category also get that category as type_info, which
     * the page shows as a row over the comics that opens the category.
     */
    private JSONObject search(String words, int page, int count) throws JSONException {
        List<JSONObject> found = matching(words);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * count; i >= 0 && i < found.size() && i < page * count; i++) {
            JSONObject comic = found.get(i);
            list.put(new JSONObject()
                    .put("comic_id", comic.getString("id"))
                    .put("comic_title", comic.getString("title"))
                    .put("artist_name", comic.getString("author"))
                    .put("cover_url", LocalServer.picture("cover_" + comic.getString("id")))
                    .put("tag", String.join(" ", tags(comic)))
                    .put("lated_seqno", chapterCount(comic))
                    .put("action", detailAction(comic)));
        }
        JSONObject answer = new JSONObject()
                .put("error_code", found.isEmpty() ? NO_MATCH : LocalServer.SUCCESS)
                .put("comic_list", new JSONObject()
                        .put("data", list)
                        .put("end_of_list", found.size() > page * count ? 1 : 0));
        JSONArray categories = catalogue.getJSONArray("categories");
        for (int i = 0; i < categories.length() && !found.isEmpty(); i++) {
            JSONObject category = categories.getJSONObject(i);
            if (category.getString("name").equalsIgnoreCase(words == null ? "" : words.trim())) {
                answer.put("type_info", new JSONObject()
                        .put("type_id", category.getString("id"))
                        .put("type_name", category.getString("name")));
            }
        }
        return answer;
    }

    /** The comics whose title, author or a tag holds each of the words, in the catalogue's order. */
    private List<JSONObject> matching(String words) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        String[] wanted = (words == null ? "" : words.trim().toLowerCase()).split("\\s+");
        for (JSONObject comic : comics("category", "")) {
            String text = (comic.getString("title") + " " + comic.getString("author") + " "
                    + String.join(" ", tags(comic))).toLowerCase();
            boolean all = !wanted[0].isEmpty();
            for (String word : wanted) {
                all &= text.contains(word);
            }
            if (all) {
                found.add(comic);
            }
        }
        return found;
    }

    private static JSONObject chapterInfo(JSONObject comic, int seq) throws JSONException {
        return new JSONObject()
                .put("chapter_id", Integer.parseInt(chapterId(comic, seq)))
                .put("chapter_title", comic.getJSONArray("chapters").getString(seq - 1))
                .put("chapter_seqno", seq);
    }

    private static int chapterCount(JSONObject comic) throws JSONException {
        return comic.getJSONArray("chapters").length();
    }

    /** The fields of a comic that lists and the detail share. */
    private static JSONObject summary(JSONObject comic) throws JSONException {
        return new JSONObject()
                .put("comic_id", comic.getString("id"))
                .put("title", comic.getString("title"))
                .put("artist_name", comic.getString("author"))
                .put("cover_url", LocalServer.picture("cover_" + comic.getString("id")))
                .put("finish_state", comic.getBoolean("finished") ? 2 : 1)
                .put("coll_count", String.valueOf(comic.getInt("collections")))
                .put("tag", String.join(" ", tags(comic)));
    }

    static List<String> tags(JSONObject comic) throws JSONException {
        List<String> tags = new ArrayList<>();
        JSONArray given = comic.getJSONArray("tags");
        for (int i = 0; i < given.length(); i++) {
            tags.add(given.getString(i));
        }
        return tags;
    }

    /** The comic's chapters, first to last: chapter N's id is the comic's id and N in two digits. */
    private static JSONArray chapters(JSONObject comic) throws JSONException {
        JSONArray titles = comic.getJSONArray("chapters");
        JSONArray chapters = new JSONArray();
        for (int i = 0; i < titles.length(); i++) {
            chapters.put(new JSONObject()
                    .put("chapter_id", chapterId(comic, i + 1))
                    .put("chapter_title", titles.getString(i))
                    .put("seq_no", i + 1)
                    .put("picture_count", PAGES)
                    .put("download_auth_state", 2));
        }
        return chapters;
    }

    private static String chapterId(JSONObject comic, int seq) throws JSONException {
        return comic.getString("id") + String.format("%02d", seq);
    }

    private static JSONObject detailAction(JSONObject comic) throws JSONException {
        return new JSONObject().put("name", "comic/detail")
                .put("params", new JSONObject().put("comic_id", comic.getString("id")));
    }

    /** The catalogue's comics whose field holds the value (all of them for an empty value), in order. */
    private List<JSONObject> comics(String field, String value) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = catalogue.getJSONArray("comics");
        for (int i = 0; i < all.length(); i++) {
            JSONObject comic = all.getJSONObject(i);
            if (value.isEmpty() || value.equals(comic.optString(field))) {
                found.add(comic);
            }
        }
        return found;
    }

    /** The comic with the id, or null. */
    JSONObject comic(String id) throws JSONException {
        return LocalServer.find(catalogue.getJSONArray("comics"), "id", id);
    }
}
