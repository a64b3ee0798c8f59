/*
 * Supplies search data as RxJava observables plus two small local stores. Each remote method
 * builds a URL with RequestHelper.getRequestUrl, runs a blocking GET when subscribed, and pushes
 * the parsed list to the subscriber on whatever thread the subscription uses. The rank list can be
 * cached as JSON through CacheFacade by saveRankListLocal and read back by getRankLocal. Search
 * history is one SearchHistory JSON string in shared preferences under "searchHistoryList". Each
 * save reads, changes and rewrites that whole string, and emptyHistoryLocal blanks it.
 */
package com.qq.ac.android.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.KeyWord;
import com.qq.ac.android.bean.SearchHistory;
import com.qq.ac.android.bean.SearchRankItem;
import com.qq.ac.android.bean.httpresponse.GenericListResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.util.GsonUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class SearchModel {
    /**
     * Sends no query parameters. An IOException or a null response ends in onError. Otherwise it
     * emits whatever getData() returns once and completes. Only null counts as failure here; there
     * is no isSuccess check as in getHintRemote.
     */
    public Observable<List<SearchRankItem>> getRankRemote() {
        return Observable.create(new Observable.OnSubscribe<List<SearchRankItem>>() {
            @Override
            public void call(Subscriber<? super List<SearchRankItem>> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                String url = RequestHelper.getRequestUrl("Search/searchRankList", params);

                GenericListResponse<SearchRankItem> response = null;
                try {
                    response = RequestHelper.requestListHttpGet(url, new TypeToken<GenericListResponse<SearchRankItem>>() {}.getType());
                } catch (IOException e) {
                    subscriber.onError(e);
                    // Returning here stops the null check below from also running, so no second
                    // terminal event follows this onError.
                    return;
                }

                if (response == null) {
                    subscriber.onError(new Exception("getRankRemote empty data"));
                } else {
                    subscriber.onNext(response.getData());
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Reads the list that saveRankListLocal stored under "SEARCH_RANK_DATA" and parses it back
     * with the same Gson type.
     */
    public Observable<List<SearchRankItem>> getRankLocal() {
        return Observable.create(new Observable.OnSubscribe<List<SearchRankItem>>() {
            @Override
            public void call(Subscriber<? super List<SearchRankItem>> subscriber) {
                String json = CacheFacade.getValue("SEARCH_RANK_DATA");
                List<SearchRankItem> list = GsonUtil.getGson().fromJson(json, new TypeToken<List<SearchRankItem>>() {}.getType());

                // When nothing parses to a list, the observable completes without emitting. The
                // subscriber sees an empty sequence rather than an error.
                if (list == null) {
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Requests one page of comics for a keyword, with the page size fixed at 20. A null keyWord
     * fails at trim().
     */
    public Observable<List<Comic>> getResultRemote(final String keyWord, final int page) {
        return Observable.create(new Observable.OnSubscribe<List<Comic>>() {
            @Override
            public void call(Subscriber<? super List<Comic>> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                // The keyword is trimmed before encoding. The one-argument URLEncoder.encode uses
                // the platform default charset.
                params.put("key_word", URLEncoder.encode(keyWord.trim()));
                params.put("page", String.valueOf(page));
                params.put("listcnt", String.valueOf(20));

                String url = RequestHelper.getRequestUrl("Search/comicSearchList", params);
                try {
                    GenericListResponse<Comic> response = RequestHelper.requestListHttpGet(url, new TypeToken<GenericListResponse<Comic>>() {}.getType());

                    if (response == null) {
                        subscriber.onError(new IOException("empty or error response"));
                    } else {
                        // When more pages exist, the page is emitted without onCompleted, so the
                        // sequence stays open with no terminal event. Only the last page, where
                        // hasMore() is false, completes it.
                        if (response.hasMore()) {
                            subscriber.onNext(response.getData());
                        } else {
                            subscriber.onNext(response.getData());
                            subscriber.onCompleted();
                        }

                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Fetches related-word hints for partial input. Unlike getResultRemote, the keyword is encoded
     * without trimming. A response must be both non-null and successful to be emitted.
     */
    public Observable<List<KeyWord>> getHintRemote(final String keyWord) {
        return Observable.create(new Observable.OnSubscribe<List<KeyWord>>() {
            @Override
            public void call(Subscriber<? super List<KeyWord>> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("key_word", URLEncoder.encode(keyWord));

                String url = RequestHelper.getRequestUrl("Search/relatedWordList", params);
                try {
                    GenericListResponse<KeyWord> response = RequestHelper.requestListHttpGet(url, new TypeToken<GenericListResponse<KeyWord>>() {}.getType());

                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response.getData());
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new IOException("empty response , error code "));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Returns null rather than an empty list when the stored string does not parse to a
     * SearchHistory.
     */
    public List<SearchHistory.HBean> getHistoryListLocal() {
        String historyStr = SharedPreferencesUtil.readString("searchHistoryList", "");
        Gson gson = new Gson();

        SearchHistory history = gson.fromJson(historyStr, SearchHistory.class);

        return history == null ? null : history.getItems();
    }

    /**
     * Starts a new SearchHistory when none is stored. How duplicates and ordering are handled is
     * decided by SearchHistory.addHistory. The result is written back under the same key.
     */
    public void saveHistoryLocal(String comicId, String title, int historyType) {
        String historyStr = SharedPreferencesUtil.readString("searchHistoryList", "");
        Gson gson = new Gson();

        SearchHistory history = gson.fromJson(historyStr, SearchHistory.class);
        if (history == null) {
            history = new SearchHistory();
        }

        history.addHistory(comicId, title, historyType);
        SharedPreferencesUtil.saveString("searchHistoryList", gson.toJson(history));
    }

    /**
     * Overwrites the key with an empty string instead of removing it. The next read then parses to
     * no history.
     */
    public void emptyHistoryLocal() {
        SharedPreferencesUtil.saveString("searchHistoryList", "");
    }

    /**
     * A null list is ignored, so the previously cached rank data stays in place.
     */
    public void saveRankListLocal(List<SearchRankItem> list) {
        if (list != null) {
            CacheFacade.setValue("SEARCH_RANK_DATA", GsonUtil.toJson(list));
        }
    }
}
