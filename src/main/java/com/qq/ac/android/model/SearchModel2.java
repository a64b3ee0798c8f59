/*
 * Supports search with related-word suggestions, hot words, paged result lists and a local history
 * of recent queries. The network methods return Observables that make their HTTP call when
 * subscribed. The hot-word call also caches a successful response as JSON under SEARCH_RANK_DATA
 * in LocalCache. History is kept in AppPreferences as one string joined by "__"; getSearchHistory
 * reads it and addSearchHistory rewrites it.
 */
package com.qq.ac.android.model;

import rx.Subscriber;

import com.qq.ac.android.bean.KeyWord;
import com.qq.ac.android.bean.httpresponse.HotSearchResultResponse;
import com.qq.ac.android.bean.httpresponse.SearchRelatedWordResponse;
import com.qq.ac.android.bean.httpresponse.SearchResultResponse;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.android.utils.StringFormatUtils;

import app.storage.LocalCache;
import app.dialog2.ApiClient;
import locator.ServiceLocator;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class SearchModel2 {
    /**
     * 获取搜索的相关词
     */
    public Observable<List<KeyWord>> searchRelatedWords(final String keyWord) {
        return Observable.create(new Observable.OnSubscribe<List<KeyWord>>() {
            @Override
            public void call(Subscriber<? super List<KeyWord>> subscriber) {
                Map<String, String> params = new HashMap<String, String>();
                // The keyword is URL-encoded with the one-argument URLEncoder.encode, which uses
                // the platform default charset, before it is added to the parameters.
                params.put("key_word", URLEncoder.encode(keyWord));
                String url = ApiClient.buildGetUrl("Search/relatedWordList", params);
                try {
                    SearchRelatedWordResponse searchRelatedWordResponse = ApiClient.parseResponse(url,
                            SearchRelatedWordResponse.class);
                    if (searchRelatedWordResponse != null && searchRelatedWordResponse.isSuccess()) {
                        // Only the list from getList is emitted, not the whole response.
                        subscriber.onNext(searchRelatedWordResponse.getList());
                    } else {
                        subscriber.onError(new IOException("empty or error response"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Splits the stored string on "__" into a new list, oldest first as written by
     * addSearchHistory. An empty or null stored string gives an empty list. Keys must not contain
     * "__", because that text is the separator.
     */
    public List<String> getSearchHistory() {
        List<String> history = new ArrayList<String>();
        String allHistory = AppPreferences.getSearchHistoryList();

        if (!StringFormatUtils.isEmptyOrNull(allHistory)) {
            String[] keyArray = allHistory.split("__");
            for (String key : keyArray) {
                history.add(key);
            }
        }
        return history;
    }

    /**
     * 获取热门搜索词
     */
    public Observable<HotSearchResultResponse> getHotSearchWords() {
        return Observable.create(new Observable.OnSubscribe<HotSearchResultResponse>() {
            @Override
            public void call(Subscriber<? super HotSearchResultResponse> subscriber) {
                Map<String, String> params = new HashMap<String, String>();
                String url = ApiClient.buildGetUrl("Search/hotWord", params);
                HotSearchResultResponse hotSearchResultResponse = null;
                try {
                    hotSearchResultResponse = ApiClient.parseResponse(url, HotSearchResultResponse.class);
                    if (hotSearchResultResponse != null && hotSearchResultResponse.isSuccess()) {
                        // The response is emitted before it is serialized and cached, and only
                        // successful responses are cached.
                        subscriber.onNext(hotSearchResultResponse);
                        ServiceLocator.INSTANCE.getService(LocalCache.class).put("SEARCH_RANK_DATA",
                                JsonUtils.toJson(hotSearchResultResponse));
                    } else {
                        subscriber.onError(new IOException("empty or error response"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 搜索列表文件
     *
     * @param keyWord  关键词
     * @param viewMoreType
     * @param page     页面号
     */
    public Observable<SearchResultResponse> searchCommonList(String keyWord, int viewMoreType, int
            page) {
        return searchCommon(keyWord, viewMoreType, page, false);
    }

    /**
     * Posts a paged search with a fixed page size of 20. viewMoreType is shifted down by one
     * before it is sent, e.g. 1 becomes "0". The keyword is trimmed, so a null keyword throws
     * inside the subscription before any request is made.
     */
    public Observable<SearchResultResponse> searchCommon(final String keyWord, final int
            viewMoreType, final int page, final boolean allowErrorCode) {
        return Observable.create(new Observable.OnSubscribe<SearchResultResponse>() {
            @Override
            public void call(Subscriber<? super SearchResultResponse> subscriber) {
                Map<String, String> formData = new HashMap<String, String>();
                formData.put("key_word", keyWord.trim());
                formData.put("page", String.valueOf(page));
                formData.put("listcnt", String.valueOf(20));
                formData.put("view_more_type", String.valueOf(viewMoreType - 1));
                String url = ApiClient.buildPostUrl("Search/commonSearchList");
                SearchResultResponse searchResultResponse = null;
                try {
                    searchResultResponse = ApiClient.postForResponse(url, formData, SearchResultResponse.class);
                    // When allowErrorCode is true, a response with error code -10 is emitted as if
                    // it were successful. Any other failure code, or a null response, becomes an
                    // IOException.
                    if (searchResultResponse != null && (searchResultResponse.isSuccess() ||
                            allowErrorCode && searchResultResponse.getErrorCode() == -10)) {
                        subscriber.onNext(searchResultResponse);
                    } else {
                        subscriber.onError(new IOException("empty or error response"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Moves searchKey to the newest end: an existing copy is removed first, the key is appended,
     * and the oldest entries are dropped until at most 10 remain. Example: with ten entries and
     * "a" at the front, adding "a" again still gives ten entries, now ending in "a". The list is
     * then joined with "__" and written back.
     */
    public void addSearchHistory(String searchKey) {
        List<String> history = getSearchHistory();
        if (history.contains(searchKey)) {
            history.remove(searchKey);
        }
        history.add(searchKey);
        while (history.size() > 10) {
            history.remove(0);
        }
        StringBuffer historyBuffer = new StringBuffer();
        int size = history.size();
        for (int i = 0; i < size; i++) {
            historyBuffer.append(history.get(i));
            if (i != size - 1) {
                historyBuffer.append("__");
            }
        }
        AppPreferences.setSearchHistoryList(historyBuffer.toString());
    }
}
