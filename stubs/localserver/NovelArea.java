package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app server's novel steps, an area of LocalServer, over the catalogue in novels.json (all
 * chapters free). "Novel/novelDetail" answers the novel asked for, "Novel/chapterList" its
 * chapters, "Novel/chapterContent" a chapter's reading info with the address of its archive
 * ("novel/content/NOVEL/CHAPTER.zip": a zip holding the chapter's text as content.txt and an empty
 * picture list as json.txt, with its md5), "Novel/getMore" the catalogue a page at a time, and
 * "Search/novelSearchResult" (a page at a time) and "Search/novelRelatedWordList" the novels whose
 * title holds every word searched. "Novel/homePage" answers the novel home's modules (novels.json's
 * "home": the catalogue's novels, by finish state where the module names one, and the novels read
 * lately) and "Novel/async" the modules named. "Bookshelf/addReadHistory" keeps the signed-in
 * reader's novel records (type 3; a list with other records is left to the other areas) for the
 * run, and "Bookshelf/getNovelReadHistory" lists them, the latest read first, a page at a time. An
 * unknown novel or chapter gets an error answer, a search that finds nothing the no-result answer.
 */
public final class NovelArea implements Area {
    /** The error code of an answer for a novel or chapter the catalogue lacks. */
    public static final int NOT_FOUND = -1;
    /** The error code of a search that finds nothing, as the search screen reads it. */
    public static final int NO_RESULT = -10;

    private final JSONObject catalogue = LocalServer.data("novels.json");
    private final JSONArray novels = catalogue.optJSONArray("novels");
    /** The signed-in reader's reading records, by novel, the latest read last. */
    private final Map<String, JSONObject> history = new LinkedHashMap<>();

    @Override
    public JSONObject answer(Request request) throws JSONException {
        switch (request.api) {
            case "Novel/novelDetail": {
                JSONObject novel = novel(request.param("novel_id"));
                return novel == null ? notFound() : LocalServer.ok(new JSONObject()
                        .put("detail", detail(novel))
                        .put("same_series", new JSONArray())
                        .put("good_comment_list", new JSONArray()));
            }
            case "Novel/chapterList": {
                JSONObject novel = novel(request.param("novel_id"));
                if (novel == null) {
                    return notFound();
                }
                JSONArray list = new JSONArray();
                JSONArray chapters = novel.getJSONArray("chapters");
                for (int i = 0; i < chapters.length(); i++) {
                    list.put(chapter(chapters, i));
                }
                return LocalServer.ok(new JSONObject().put("chapter_list", list));
            }
            case "Novel/chapterContent": {
                JSONObject novel = novel(request.param("novel_id"));
                int index = novel == null ? -1 : chapterIndex(novel, request.param("chapter_id"));
                if (index < 0) {
                    return notFound();
                }
                JSONArray chapters = novel.getJSONArray("chapters");
                JSONObject readInfo = chapter(chapters, index)
                        .put("total_words", String.valueOf(totalWords(novel)))
                        .put("prev_chapter_id", index > 0 ? chapters.getJSONObject(index - 1).getString("chapter_id") : "")
                        .put("next_chapter_id", index + 1 < chapters.length()
                                ? chapters.getJSONObject(index + 1).getString("chapter_id") : "");
                String path = "novel/content/" + novel.getString("novel_id") + "/"
                        + chapters.getJSONObject(index).getString("chapter_id") + ".zip";
                return LocalServer.ok(new JSONObject()
                        .put("read_info", readInfo)
                        .put("content_info", new JSONObject()
                                .put("url", LocalServer.address(path))
                                .put("code", "")
                                .put("md5", md5(archive(chapters.getJSONObject(index))))));
            }
            case "Novel/homePage":
                return modules(null);
            case "Novel/async":
                return modules(List.of(request.param("module_names").split("\\|")));
            case "Bookshelf/addReadHistory": {
                List<String[]> records = new ArrayList<>();
                for (String record : request.param("info_list").split("\\|")) {
                    String[] fields = record.split("_");
                    if (fields.length < 7 || !"3".equals(fields[1])) {
                        return null;
                    }
                    records.add(fields);
                }
                for (String[] fields : records) {
                    JSONObject novel = novel(fields[0]);
                    int index = novel == null ? -1 : chapterIndex(novel, fields[2]);
                    if (index >= 0) {
                        JSONObject chapter = novel.getJSONArray("chapters").getJSONObject(index);
                        history.remove(fields[0]);
                        history.put(fields[0], detail(novel)
                                .put("chapter_id", fields[2])
                                .put("chapter_seqno", index + 1)
                                .put("chapter_title", chapter.getString("chapter_title"))
                                .put("chapter_words", chapter.getString("text").length())
                                .put("read_words", Integer.parseInt(fields[4]))
                                .put("read_time", Long.parseLong(fields[6])));
                    }
                }
                return LocalServer.ok(new JSONObject().put("fail_ids", new JSONArray()));
            }
            case "Bookshelf/getNovelReadHistory": {
                List<JSONObject> read = readLately();
                int size = catalogue.getInt("page_size");
                int page = Math.max(1, request.intParam("page", 1));
                return LocalServer.ok(new JSONObject()
                        .put("list", new JSONArray(read.subList(Math.min((page - 1) * size, read.size()),
                                Math.min(page * size, read.size()))))
                        .put("end_of_list", page * size >= read.size() ? 2 : 1));
            }
            case "Novel/getMore": {
                int size = catalogue.getInt("page_size");
                int page = Math.max(1, request.intParam("page", 1));
                JSONArray children = new JSONArray();
                for (int i = (page - 1) * size; i < Math.min(page * size, novels.length()); i++) {
                    children.put(card(novels.getJSONObject(i)));
                }
                String tab = request.param("tab_key");
                return LocalServer.ok(new JSONObject()
                        .put("end_of_list", page * size >= novels.length() ? 2 : 1)
                        .put("dynamic_data", new JSONObject()
                                .put("module_id", "novel_more")
                                .put("view", new JSONObject().put("title", tab == null ? "" : tab))
                                .put("children", children)));
            }
            case "Search/novelSearchResult": {
                JSONArray found = search(request.param("key_word"));
                if (found.length() == 0) {
                    return LocalServer.error(NO_RESULT, "no novel found");
                }
                int size = catalogue.getInt("page_size");
                int page = Math.max(1, request.intParam("page", 1));
                JSONArray list = new JSONArray();
                for (int i = (page - 1) * size; i < Math.min(page * size, found.length()); i++) {
                    list.put(found.get(i));
                }
                return LocalServer.ok(new JSONObject()
                        .put("seg_list", words(request.param("key_word")))
                        .put("novel_list", new JSONObject()
                                .put("data", list)
                                .put("end_of_list", page * size >= found.length() ? 2 : 1)));
            }
            case "Search/novelRelatedWordList":
                return LocalServer.ok(new JSONObject()
                        .put("list", search(request.param("key_word")))
                        .put("seg_list", words(request.param("key_word")))
                        .put("end_of_list", 2));
            default:
                return null;
        }
    }

    /** The words of a search, lower case. */
    private static JSONArray words(String keyword) {
        JSONArray words = new JSONArray();
        for (String word : (keyword == null ? "" : keyword).trim().toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!word.isEmpty()) {
                words.put(word);
            }
        }
        return words;
    }

    /** The details of the novels whose title holds every word of the search, ignoring case. */
    private JSONArray search(String keyword) throws JSONException {
        JSONArray words = words(keyword);
        JSONArray found = new JSONArray();
        for (int i = 0; i < novels.length() && words.length() > 0; i++) {
            String title = novels.getJSONObject(i).getString("title").toLowerCase(Locale.ROOT);
            boolean all = true;
            for (int w = 0; w < words.length(); w++) {
                all &= title.contains(words.getString(w));
            }
            if (all) {
                found.put(detail(novels.getJSONObject(i)));
            }
        }
        return found;
    }

    @Override
    public byte[] file(Request request) {
        String[] parts = request.path.split("/");
        if (parts.length != 4 || !request.path.startsWith("novel/content/") || !parts[3].endsWith(".zip")) {
            return null;
        }
        try {
            JSONObject novel = novel(parts[2]);
            int index = novel == null ? -1 : chapterIndex(novel, parts[3].substring(0, parts[3].length() - 4));
            return index < 0 ? null : archive(novel.getJSONArray("chapters").getJSONObject(index));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The novel home's modules: all, or those whose async name is among the names given. */
    private JSONObject modules(List<String> names) throws JSONException {
        JSONArray modules = new JSONArray();
        JSONArray home = catalogue.getJSONArray("home");
        for (int i = 0; i < home.length(); i++) {
            if (names == null || names.contains(home.getJSONObject(i).optString("async"))) {
                modules.put(module(home.getJSONObject(i)));
            }
        }
        return LocalServer.ok(new JSONObject().put("list", modules));
    }

    /**
     * A module of the novel home: the catalogue's novels of the given finish state (all without
     * one), or for "recent_read" the novels read lately, newest first.
     */
    private JSONObject module(JSONObject given) throws JSONException {
        JSONArray children = new JSONArray();
        if ("recent_read".equals(given.optString("async"))) {
            for (JSONObject novel : readLately()) {
                children.put(card(novel(novel.getString("novel_id"))));
            }
        } else {
            for (int i = 0; i < novels.length(); i++) {
                JSONObject novel = novels.getJSONObject(i);
                if (!given.has("finish_state") || given.getInt("finish_state") == novel.getInt("finish_state")) {
                    children.put(card(novel));
                }
            }
        }
        JSONObject module = new JSONObject()
                .put("module_id", given.getString("module_id"))
                .put("style", given.getString("style"))
                .put("async", given.optString("async"))
                .put("view", new JSONObject().put("title", given.getString("title")).put("button", given.optString("button")))
                .put("children", children);
        return given.has("tab_key") ? module.put("action", new JSONObject().put("name", "novel/list")
                .put("params", new JSONObject().put("tab_key", given.getString("tab_key")))) : module;
    }

    /** The reading records, the latest read first. */
    private List<JSONObject> readLately() {
        List<JSONObject> read = new ArrayList<>(history.values());
        Collections.reverse(read);
        return read;
    }

    private JSONObject novel(String id) throws JSONException {
        return LocalServer.find(novels, "novel_id", id);
    }

    private static int chapterIndex(JSONObject novel, String chapterId) throws JSONException {
        JSONArray chapters = novel.getJSONArray("chapters");
        for (int i = 0; i < chapters.length(); i++) {
            if (chapters.getJSONObject(i).getString("chapter_id").equals(chapterId)) {
                return i;
            }
        }
        return -1;
    }

    private static int totalWords(JSONObject novel) throws JSONException {
        int words = 0;
        JSONArray chapters = novel.getJSONArray("chapters");
        for (int i = 0; i < chapters.length(); i++) {
            words += chapters.getJSONObject(i).getString("text").length();
        }
        return words;
    }

    /** A chapter as the chapter list and the reading info give it. */
    private static JSONObject chapter(JSONArray chapters, int index) throws JSONException {
        JSONObject chapter = chapters.getJSONObject(index);
        int offset = 0;
        for (int i = 0; i < index; i++) {
            offset += chapters.getJSONObject(i).getString("text").length();
        }
        return new JSONObject()
                .put("chapter_id", chapter.getString("chapter_id"))
                .put("seqno", index + 1)
                .put("chapter_title", chapter.getString("chapter_title"))
                .put("chapter_words", chapter.getString("text").length())
                .put("words_offset", offset)
                .put("valid_state", 2)
                .put("charge_state", 0)
                .put("icon_type", "1");
    }

    private static JSONObject detail(JSONObject novel) throws JSONException {
        JSONObject detail = new JSONObject();
        for (String key : new String[] {"novel_id", "title", "author", "description", "tags", "grade", "uv",
                "coll_count", "grade_count", "display_state", "finish_state", "update_desc"}) {
            detail.put(key, novel.get(key));
        }
        JSONArray chapters = novel.getJSONArray("chapters");
        return detail.put("pic", LocalServer.picture("novel" + novel.getString("novel_id")))
                .put("last_seqno", chapters.length())
                .put("total_words", totalWords(novel))
                .put("chapter_id", chapters.getJSONObject(0).getString("chapter_id"))
                .put("topic_count", "0")
                .put("valid_state", 2)
                .put("charge_state", 0)
                .put("icon_type", "1");
    }

    /** A novel as a list card that opens its detail page. */
    private static JSONObject card(JSONObject novel) throws JSONException {
        return new JSONObject()
                .put("view", new JSONObject()
                        .put("title", novel.getString("title"))
                        .put("pic", LocalServer.picture("novel" + novel.getString("novel_id")))
                        .put("description", novel.getString("description"))
                        .put("tip", novel.getString("author")))
                .put("action", new JSONObject()
                        .put("name", "novel/detail")
                        .put("params", new JSONObject().put("novel_id", novel.getString("novel_id"))));
    }

    private static JSONObject notFound() throws JSONException {
        return LocalServer.error(NOT_FOUND, "no such novel or chapter");
    }

    /** The chapter's archive: its text as content.txt and no pictures (json.txt). */
    private static byte[] archive(JSONObject chapter) throws JSONException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry content = new ZipEntry("content.txt");
            content.setTime(0);
            zip.putNextEntry(content);
            zip.write(chapter.getString("text").getBytes(StandardCharsets.UTF_8));
            ZipEntry pictures = new ZipEntry("json.txt");
            pictures.setTime(0);
            zip.putNextEntry(pictures);
            zip.write("{\"data\":[]}".getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format(Locale.ROOT, "%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
