/*
 * Provides search data from the server and from local storage. The remote methods each build a URL
 * through RequestHelper, run a blocking GET when subscribed and emit the parsed list. The search
 * ranking can also be written to and read from CacheFacade under SEARCH_RANK_DATA. Search history
 * is kept as one SearchHistory JSON string in shared preferences under searchHistoryList. Each
 * history save reads the whole object, adds the entry and writes it all back.
 */
package com.qq.ac.android.model.search;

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

/**
 * 搜索相关的数据请求实现类：
 *   1. 本地/远程的排行榜
 *   2. 远程的结果
 *   3. 远程的提示结果
 */
public class SearchDataImpl implements ISearchData{

    @Override
    public Observable<List<SearchRankItem>> getRankRemote() {
        return Observable.create(new Observable.OnSubscribe<List<SearchRankItem>>() {
            @Override
            public void call(Subscriber<? super List<SearchRankItem>> subscriber) {
                HashMap<String, String>params = new HashMap<>();

                String url = RequestHelper.getRequestUrl("Search/searchRankList", params);
                // rank stays null only if the GET returns null. An IOException triggers onError
                // and returns early, so nothing else is signalled.
                GenericListResponse<SearchRankItem> rank = null;
                try {
                    rank = RequestHelper.requestListHttpGet(url,
                            new TypeToken<GenericListResponse<SearchRankItem>>() {
                            }.getType());
                } catch (IOException e) {
                    subscriber.onError(e);
                    return;
                }

                if (rank == null) {
                    // A null response is reported as a plain Exception rather than the IOException
                    // the other methods use.
                    subscriber.onError(new Exception("getRankRemote empty data"));
                } else {
                    subscriber.onNext(rank.getData());
                    subscriber.onCompleted();
                }
            }
        });
    }

    @Override
    public Observable<List<SearchRankItem>> getRankLocal() {
        return Observable.create(new Observable.OnSubscribe<List<SearchRankItem>>() {
            @Override
            public void call(Subscriber<? super List<SearchRankItem>> subscriber) {
                String value = CacheFacade.getValue("SEARCH_RANK_DATA");
                // Gson returns null for a null or empty string. A missing cache entry therefore
                // completes without emitting, and subscribers see an empty stream rather than an
                // error.
                List<SearchRankItem> list = GsonUtil.getGson().fromJson(value, new TypeToken
                        <List<SearchRankItem>>(){}.getType());
                if(list == null) {
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                }
            }
        });
    }

    @Override
    public Observable<List<Comic>> getResultRemote(final String keyWord, final int page) {


        return Observable.create(new Observable.OnSubscribe<List<Comic>>() {
            @Override
            public void call(Subscriber<? super List<Comic>> subscriber) {

                HashMap<String, String>params = new HashMap<>();
                // The keyword is trimmed and then URL-encoded with the one-argument
                // URLEncoder.encode, which uses the platform default charset. For example, " one
                // piece " is sent as "one+piece".
                params.put("key_word", URLEncoder.encode(keyWord.trim()));
                params.put("page", String.valueOf(page));
                // Results are requested 20 per page.
                params.put("listcnt", String.valueOf(20));
                String url = RequestHelper.getRequestUrl("Search/comicSearchList", params);

                try {
                    GenericListResponse<Comic> response = RequestHelper.
                            requestListHttpGet(
                                    url,
                                    new TypeToken<GenericListResponse<Comic>>(){}.getType()
                            );

                    if (response == null) {
                        subscriber.onError(new IOException("empty or error response"));
                    } else {
                        // When the server reports more pages, the list is emitted without
                        // onCompleted. Completion is signalled only together with the last page.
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


    @Override
    public Observable<List<KeyWord>> getHintRemote(final String keyWord) {
        return Observable.create(new Observable.OnSubscribe<List<KeyWord>>() {
            @Override
            public void call(Subscriber<? super List<KeyWord>> subscriber) {
                HashMap<String, String>params = new HashMap<>();
                // Unlike getResultRemote, the hint keyword is encoded without trimming, so
                // surrounding spaces are sent as "+".
                params.put("key_word", URLEncoder.encode(keyWord));
                String url = RequestHelper.getRequestUrl("Search/relatedWordList", params);

                try {
                    GenericListResponse<KeyWord> response = RequestHelper.requestListHttpGet(url,
                            new TypeToken<GenericListResponse<KeyWord>>(){}.getType());

                    // A null response or one whose isSuccess is false becomes an IOException, and
                    // a successful one emits its data list and completes.
                    if (response == null || !response.isSuccess()){
                        subscriber.onError(new IOException("empty response , error code "));
                    } else {
                        subscriber.onNext(response.getData());
                        subscriber.onCompleted();
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public List<SearchHistory.HBean> getHistoryListLocal() {
        // An absent key reads as "", which Gson turns into null. So with no stored history this
        // method returns null rather than an empty list.
        String jsonStr = SharedPreferencesUtil.readString("searchHistoryList", "");
        Gson gson = new Gson();
        SearchHistory history = gson.fromJson(jsonStr, SearchHistory.class);
        if(history == null) {
            return null;
        }
        return history.getItems();
    }


    @Override
    public void saveHistoryLocal(String comicId, String title, int type) {
        String jsonStr = SharedPreferencesUtil.readString("searchHistoryList", "");
        Gson gson = new Gson();
        // An empty or absent stored value parses to null, so the first save starts from a new
        // SearchHistory.
        SearchHistory history = gson.fromJson(jsonStr, SearchHistory.class);
        if(history == null) {
            history = new SearchHistory();
        }
        // The new entry is added through SearchHistory.addHistory, and then the whole object is
        // serialized back under the same key.
        history.addHistory(comicId, title, type);
        SharedPreferencesUtil.saveString("searchHistoryList", gson.toJson(history));
    }


    @Override
    public void emptyHistoryLocal() {
        // Clearing stores "" rather than removing the key. Both getHistoryListLocal and
        // saveHistoryLocal treat "" as having no history.
        SharedPreferencesUtil.saveString("searchHistoryList", "");
    }


    @Override
    public void saveRankListLocal(List<SearchRankItem> list) {
        // A null list is ignored and leaves any cached ranking in place, while an empty list is
        // still saved.
        if(list != null) {
            CacheFacade.setValue("SEARCH_RANK_DATA", GsonUtil.toJson(list));
        }
    }
}
