package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The app server's comic lists, an area of LocalServer, answered from the made-up catalogue
 * (comics.json): the ranks ("Rank/getRankType", and "Rank/rankDetail": the catalogue's comics
 * ordered by the rank's measure), and the category page ("Classify/comicClassifyList": the
 * categories and the filters; "Classify/comicClassifyDetail": the comics of the category and state
 * asked, ordered by the rank chosen as the order), and the update timeline ("Daily/detail": the
 * catalogue's comics by their day of update in the week). Lists page by the page asked; an unknown
 * rank or category id gets the error answer.
 */
public final class ComicListArea implements Area {
    /** The comics a page of a list holds. */
    static final int PAGE_SIZE = 10;

    /** The id of the filter entry that takes every comic (the first of its list). */
    private static final int ALL = 0;
    /** The rank page's style that shows each row's measure. */
    private static final int MEASURE_STYLE = 3;
    /** finish_state of a comic that goes on, and of a finished one. */
    private static final int ONGOING = 1;
    private static final int FINISHED = 2;

    private final JSONObject catalogue = LocalServer.data("comics.json");

    @Override
    public JSONObject answer(Request request) throws JSONException {
        switch (request.api) {
            case "Rank/getRankType":
                return LocalServer.ok(new JSONObject().put("list", ranks()));
            case "Rank/rankDetail":
                return rankDetail(request);
            case "Classify/comicClassifyList":
                return LocalServer.ok(filters());
            case "Classify/comicClassifyDetail":
                return classifyDetail(request);
            case "Daily/detail":
                return timeline(request.param("module_id"), request.intParam("page", 1));
            default:
                return null;
        }
    }

    /** Each rank with its one type, the measure it orders by. */
    private JSONArray ranks() throws JSONException {
        JSONArray ranks = new JSONArray();
        JSONArray given = catalogue.getJSONArray("ranks");
        for (int i = 0; i < given.length(); i++) {
            JSONObject rank = given.getJSONObject(i);
            ranks.put(new JSONObject()
                    .put("rank_id", rank.getInt("id"))
                    .put("title", rank.getString("name"))
                    .put("style_type", MEASURE_STYLE)
                    .put("list", new JSONArray().put(new JSONObject()
                            .put("title", rank.getString("name"))
                            .put("type", rank.getString("by")))));
        }
        return ranks;
    }

    private JSONObject rankDetail(Request request) throws JSONException {
        JSONObject rank = find("ranks", request.param("rank_id"));
        if (rank == null) {
            return LocalServer.error(ComicArea.NOT_FOUND, "no such rank");
        }
        String measure = rank.getString("by");
        List<JSONObject> comics = ordered(all(), measure);
        int page = request.intParam("page", 1);
        JSONArray list = new JSONArray();
        int first = (page - 1) * PAGE_SIZE;
        List<JSONObject> shown = page(comics, page);
        for (int i = 0; i < shown.size(); i++) {
            JSONObject comic = shown.get(i);
            list.put(new JSONObject()
                    .put("id", comic.getString("id"))
                    .put("title", comic.getString("title"))
                    .put("artist_name", comic.getString("author"))
                    .put("cover_url", LocalServer.picture("cover_" + comic.getString("id")))
                    .put("description", comic.getString("author"))
                    .put("type", String.join(" ", ComicArea.tags(comic)))
                    .put("rating", String.valueOf(comic.getInt(measure)))
                    .put("desc_sub", rank.getString("name"))
                    .put("rank", first + i + 1)
                    .put("action", new JSONObject().put("name", "comic/detail")
                            .put("params", new JSONObject().put("comic_id", comic.getString("id")))));
        }
        return LocalServer.ok(paged(new JSONObject().put("list", list).put("rank_id", rank.getInt("id")),
                comics.size(), page));
    }

    /** The category page's filters: the categories, the order (a rank), the state; one entry each for the rest. */
    private JSONObject filters() throws JSONException {
        JSONArray tags = new JSONArray().put(info("All", ALL));
        JSONArray categories = catalogue.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            tags.put(info(categories.getJSONObject(i).getString("name"), categories.getJSONObject(i).getInt("id")));
        }
        JSONArray orders = new JSONArray();
        JSONArray ranks = catalogue.getJSONArray("ranks");
        for (int i = 0; i < ranks.length(); i++) {
            orders.put(info(ranks.getJSONObject(i).getString("name"), ranks.getJSONObject(i).getInt("id")));
        }
        return new JSONObject()
                .put("tag_list", tags)
                .put("hot_condition", orders)
                .put("finish_condition", new JSONArray().put(info("All", ALL))
                        .put(info("Ongoing", ONGOING)).put(info("Finished", FINISHED)))
                .put("pay_condition", new JSONArray().put(info("All", ALL)))
                .put("nation_condition", new JSONArray().put(info("All", ALL)))
                .put("brand_condition", new JSONArray().put(info("All", ALL)))
                .put("custom_condition", new JSONArray());
    }

    private JSONObject classifyDetail(Request request) throws JSONException {
        int tag = request.intParam("tag_id", ALL);
        int state = request.intParam("finish_condition_id", ALL);
        JSONObject category = tag == ALL ? null : find("categories", String.valueOf(tag));
        JSONObject order = find("ranks", request.param("hot_condition_id"));
        if ((tag != ALL && category == null) || order == null) {
            return LocalServer.error(ComicArea.NOT_FOUND, "no such category");
        }
        List<JSONObject> comics = new ArrayList<>();
        for (JSONObject comic : all()) {
            boolean inCategory = category == null || category.getString("name").equals(comic.getString("category"));
            boolean inState = state == ALL || state == (comic.getBoolean("finished") ? FINISHED : ONGOING);
            if (inCategory && inState) {
                comics.add(comic);
            }
        }
        comics = ordered(comics, order.getString("by"));
        int page = request.intParam("page", 1);
        JSONArray list = new JSONArray();
        for (JSONObject comic : page(comics, page)) {
            list.put(new JSONObject()
                    .put("comic_id", comic.getString("id"))
                    .put("title", comic.getString("title"))
                    .put("artist_name", comic.getString("author"))
                    .put("cover_url", LocalServer.picture("cover_" + comic.getString("id")))
                    .put("finish_state", comic.getBoolean("finished") ? FINISHED : ONGOING)
                    .put("tag", String.join(" ", ComicArea.tags(comic))));
        }
        JSONObject params = new JSONObject();
        for (String name : new String[] {"tag_id", "hot_condition_id", "finish_condition_id",
                "pay_condition_id", "nation_condition_id", "brand_condition_id"}) {
            params.put(name, request.intParam(name, ALL));
        }
        return LocalServer.ok(paged(new JSONObject().put("list", list).put("params", params), comics.size(), page));
    }

    /**
     * The update timeline's page: the comics by their day of update (catalogue order among
     * equals), each with its latest chapter, opening its detail page; the module answered is the
     * one asked.
     */
    private JSONObject timeline(String module, int page) throws JSONException {
        List<JSONObject> comics = all();
        comics.sort(Comparator.comparingInt((JSONObject comic) -> comic.optInt("update_day")));
        JSONArray children = new JSONArray();
        for (JSONObject comic : page(comics, page)) {
            JSONArray chapters = comic.getJSONArray("chapters");
            children.put(new JSONObject()
                    .put("item_id", comic.getString("id"))
                    .put("view", new JSONObject()
                            .put("title", comic.getString("title"))
                            .put("pic", LocalServer.picture("cover_" + comic.getString("id")))
                            .put("tags", comic.getJSONArray("tags"))
                            .put("descriptions", new JSONArray().put(chapters.getString(chapters.length() - 1))))
                    .put("action", new JSONObject().put("name", "comic/detail")
                            .put("params", new JSONObject().put("comic_id", comic.getString("id")))));
        }
        return LocalServer.ok(paged(new JSONObject().put("module_id", module == null ? "" : module)
                .put("children", children), comics.size(), page));
    }

    /** The comics of the page asked (none for a page before the first). */
    private static List<JSONObject> page(List<JSONObject> comics, int page) {
        int from = Math.min(Math.max(page - 1, 0) * PAGE_SIZE, comics.size());
        return page < 1 ? List.of() : comics.subList(from, Math.min(comics.size(), page * PAGE_SIZE));
    }

    /** Marks the last page (end_of_list 2), as the app's paging reads it. */
    private static JSONObject paged(JSONObject data, int total, int page) throws JSONException {
        return data.put("end_of_list", page * PAGE_SIZE >= total ? 2 : 1);
    }

    private static JSONObject info(String title, int id) throws JSONException {
        return new JSONObject().put("title", title).put("id", id);
    }

    /** The comics, highest measure first (catalogue order among equals). */
    private static List<JSONObject> ordered(List<JSONObject> comics, String measure) {
        List<JSONObject> sorted = new ArrayList<>(comics);
        sorted.sort(Comparator.comparingInt((JSONObject comic) -> comic.optInt(measure)).reversed());
        return sorted;
    }

    private List<JSONObject> all() throws JSONException {
        List<JSONObject> comics = new ArrayList<>();
        JSONArray given = catalogue.getJSONArray("comics");
        for (int i = 0; i < given.length(); i++) {
            comics.add(given.getJSONObject(i));
        }
        return comics;
    }

    /** The entry of the catalogue's list ("ranks", "categories") with the id, or null. */
    private JSONObject find(String list, String id) throws JSONException {
        return LocalServer.find(catalogue.getJSONArray(list), "id", id);
    }
}
