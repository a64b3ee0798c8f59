/*
 * Stores a comic's chapter list as JSON in the CacheFacade key-value store. It also keeps a log of
 * comic id, content and time entries in shared preferences, to tell whether the same content was
 * recorded for a comic in the last ten minutes. saveMsgForContent appends to that log under
 * "STR_MSG_CONTENT". isTheSameInTenMinute reads the same key, drops entries older than ten
 * minutes, writes the shorter log back and reports whether a match was found.
 */
package com.qq.ac.android.library.util;

import com.google.gson.Gson;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.ChapterListInfo;
import com.qq.ac.android.library.db.facade.CacheFacade;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheUtil {

	private static Gson gson = new Gson();

	public static void saveChapterList(String comic_id, List<Chapter> chapterList) {
		ChapterListInfo cache_chapter = new ChapterListInfo();
		cache_chapter.chapterList = chapterList;
		String json = gson.toJson(cache_chapter);
		// The key is "CHAPTER_LIST_" plus the comic id. The list is wrapped in ChapterListInfo, so
		// the stored JSON is an object, not a bare array.
		CacheFacade.setValue("CHAPTER_LIST_" + comic_id, json);
	}

	/**
	 * Returns null when nothing is cached, the JSON does not parse or the list field is missing,
	 * because every exception is swallowed. With need_set_normal, each returned chapter's icon
	 * type is set to 0 only in memory; the change is not saved back.
	 */
	public static List<Chapter> readChapterList(String comic_id, boolean need_set_normal) {
		try {
			String json = CacheFacade.getValue("CHAPTER_LIST_" + comic_id);
			ChapterListInfo cache_chapter = gson.fromJson(json, ChapterListInfo.class);
			if (cache_chapter != null) {
				List<Chapter> chapterList = cache_chapter.chapterList;
				if (chapterList != null) {
					if (need_set_normal) {
						for (Chapter chapter : chapterList) {
							chapter.setIcon_type(0);
						}
					}
					return chapterList;
				}
			}
		} catch (Exception e) {

		}
		return null;
	}

	public static boolean isTheSameInTenMinute(String comic_id, String content) {
		boolean isTheSameInTenMinute = false;
		try {
			String jsonArrayStr = SharedPreferencesUtil.readString("STR_MSG_CONTENT", "");
			// An empty preference means there is no log yet, so nothing is written.
			if (jsonArrayStr.equals("")) {
				isTheSameInTenMinute = false;
			} else {
				JSONArray jsonArray = new JSONArray(jsonArrayStr);
				JSONArray array = new JSONArray();
				// Entries older than 600,000 ms are skipped and not copied, so every call prunes
				// the log. A match does not end the loop, so the other recent entries are still
				// kept.
				for (int i = 0; i < jsonArray.length(); i++) {
					// 超过十分钟的记录不再保留
					if ((System.currentTimeMillis() - jsonArray.getJSONObject(i).getLong("time")) > 1000 * 60 * 10) {
						continue;
					}
					if (jsonArray.getJSONObject(i).getString("comic_id").equals(comic_id)
							&& jsonArray.getJSONObject(i).getString("content").equals(content)) {
						isTheSameInTenMinute = true;
					}
					array.put(jsonArray.getJSONObject(i));
				}
				SharedPreferencesUtil.saveString("STR_MSG_CONTENT", array.toString());
			}
		} catch (JSONException e) {
			// On a JSON error the log is not rewritten, and the result found so far is returned.
			e.printStackTrace();
		}

		return isTheSameInTenMinute;
	}

	/**
	 * Appends without removing duplicates or old entries. Only isTheSameInTenMinute prunes the
	 * log.
	 */
	public static void saveMsgForContent(String comic_id, String content) {
		try {
			JSONArray jsonArray;
			String jsonArrayStr = SharedPreferencesUtil.readString("STR_MSG_CONTENT", "");
			if (jsonArrayStr == null || jsonArrayStr.equals("")) {
				jsonArray = new JSONArray();
			} else {
				jsonArray = new JSONArray(jsonArrayStr);
			}

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("comic_id", comic_id);
			jsonObject.put("content", content);
			jsonObject.put("time", System.currentTimeMillis());

			jsonArray.put(jsonObject);
			SharedPreferencesUtil.saveString("STR_MSG_CONTENT", jsonArray.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
