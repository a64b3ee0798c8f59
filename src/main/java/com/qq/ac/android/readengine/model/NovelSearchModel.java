/*
 * Keeps a local search history in app preferences and runs novel searches against the server. The
 * history is a single string under SEARCH_HISTORY_LIST_KEY whose entries are joined by
 * SEARCH_HISTORY_LIST_SPLIT, oldest first. getSearchHistory splits that string back into a list,
 * and addSearchHistory rewrites the whole string. The two searches post the keyword to URLs built
 * with buildUrl rather than buildSignedUrl.
 */
package com.qq.ac.android.readengine.model;

import rx.Subscriber;

import com.qq.ac.android.readengine.bean.response.NovelSearchRelatedResponse;
import com.qq.ac.android.readengine.bean.response.NovelSearchResultResponse;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialog2.ApiClient;

import rx.Observable;

public class NovelSearchModel {

    public static final String SEARCH_HISTORY_LIST_KEY = "NOVEL_SEARCH_HISTORY_LIST";
    /**
     * split treats this separator as a regular expression, which matches the literal "__" because
     * underscores have no special meaning.
     */
    public static final String SEARCH_HISTORY_LIST_SPLIT = "__";

    /**
     * Clears the history by storing an empty string under the key; the key itself is not removed.
     */
    public void clearSearchHistory() {
        AppPreferences.putPreference(SEARCH_HISTORY_LIST_KEY, "");
    }

    /**
     * Returns a new mutable list on each call, so callers such as addSearchHistory can change it
     * without touching the stored string.
     */
    public ArrayList<String> getSearchHistory() {
        ArrayList<String> ret = new ArrayList<>();
        String save = AppPreferences.getPreference(SEARCH_HISTORY_LIST_KEY, "");
        if (!StringUtils.isNullOrNullString(save)) {
            String[] old = save.split(SEARCH_HISTORY_LIST_SPLIT);
            for (String str : old) {
                ret.add(str);
            }
        }
        return ret;
    }

    /**
     * Posts key_word to the related-word endpoint; a null or unsuccessful response becomes an
     * IOException.
     */
    public Observable<NovelSearchRelatedResponse> loadRelatedWords(final String keyword) {
        return Observable.create(new Observable.OnSubscribe<NovelSearchRelatedResponse>() {
            @Override
            public void call(Subscriber<? super NovelSearchRelatedResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("key_word", keyword);
                try {
                    String url = ApiClient.buildUrl("Search/novelRelatedWordList");

                    NovelSearchRelatedResponse response =
                            ApiClient.post(url, params, NovelSearchRelatedResponse.class);
                    if (response == null || !response.isSuccess()) {
                        subscriber.onError(new IOException("response error"));
                    } else {
                        subscriber.onNext(response);
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Unlike loadRelatedWords, only a null response counts as an error here. An unsuccessful
     * response is still emitted, so subscribers have to check isSuccess themselves.
     */
    public Observable<NovelSearchResultResponse> loadSearchResult(final String keyword,
            final int page) {
        return Observable.create(new Observable.OnSubscribe<NovelSearchResultResponse>() {
            @Override
            public void call(Subscriber<? super NovelSearchResultResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("key_word", keyword);
                // page goes as a decimal string, so 2 becomes "2".
                params.put("page", page + "");
                try {
                    String url = ApiClient.buildUrl("Search/novelSearchResult");

                    NovelSearchResultResponse response =
                            ApiClient.post(url, params, NovelSearchResultResponse.class);
                    if (response == null) {
                        subscriber.onError(new IOException("response error"));
                    } else {
                        subscriber.onNext(response);
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Moves a keyword that is already saved to the end instead of adding a duplicate, then keeps
     * only the 10 newest by dropping entries from the front. For example, a saved "a__b__c" plus
     * "a" gives [b, c, a], stored as "b__c__a"; an eleventh distinct keyword pushes out the oldest
     * one.
     */
    public void addSearchHistory(String keyword) {
        List<String> old = getSearchHistory();
        if (old.contains(keyword)) {
            old.remove(keyword);
        }
        old.add(keyword);
        while (old.size() > 10) {
            old.remove(0);
        }

        StringBuffer sb = new StringBuffer();
        int size = old.size();
        // The separator is written only between entries, so a single keyword is stored with no
        // separator at all.
        for (int i = 0; i < size; i++) {
            sb.append(old.get(i));
            if (i != size - 1) {
                sb.append(SEARCH_HISTORY_LIST_SPLIT);
            }
        }

        AppPreferences.putPreference(SEARCH_HISTORY_LIST_KEY, sb.toString());
    }
}
