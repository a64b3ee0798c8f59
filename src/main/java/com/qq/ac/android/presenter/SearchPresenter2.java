/*
 * Drives a search screen by running SearchModel2 requests and passing their results to the
 * SearchView given at construction. Each public request method subscribes on the IO thread,
 * delivers on the main looper, and passes the subscription to addSubscribes. The three search
 * methods differ only in the scene number sent to the model and the view callback used for
 * success. Failed or unsuccessful searches fall back to showEmpty, while errors in suggestions and
 * hot words go to defaultErrorAction. recordKeyword writes history directly on the calling thread.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.KeyWord;
import com.qq.ac.android.bean.httpresponse.HotSearchResultResponse;
import com.qq.ac.android.bean.httpresponse.SearchResultResponse;
import com.qq.ac.android.model.SearchModel2;

import rx.functions.Action1;

import java.util.List;

import app.search.view.SearchView;

public class SearchPresenter2 extends BasePresenter {
    /**
     * Created once in the constructor and shared by every request of this presenter.
     */
    private SearchModel2 model;
    private SearchView view;

    public SearchPresenter2(SearchView view) {
        this.view = view;
        model = new SearchModel2();
    }

    public void loadSuggestions(String keyword) {
        // The keyword is captured by the callback and handed back with the list, so the view
        // learns which query the words belong to.
        addSubscribes(model.searchRelatedWords(keyword)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<List<KeyWord>>() {
                    @Override
                    public void call(List<KeyWord> keyWordList) {
                        // The list goes to the view exactly as delivered, with no null or empty
                        // check.
                        view.showKeywords(keyword, keyWordList);
                    }
                }, defaultErrorAction()));
    }

    public void loadHotSearch() {
        addSubscribes(model.getHotSearchWords()
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<HotSearchResultResponse>() {
                    @Override
                    public void call(HotSearchResultResponse data) {
                        // A null or unsuccessful response is dropped silently, and the view keeps
                        // whatever it showed before.
                        if (data != null && data.isSuccess()) {
                            view.showHotSearch(data);
                        }
                    }
                }, defaultErrorAction()));
    }

    public void searchByType3(String keyword, int displayType) {
        // Requests scene 3. Success goes to showSearchResult, and a null, unsuccessful or thrown
        // result shows the empty state.
        addSubscribes(model.searchCommonList(keyword, 3, displayType)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<SearchResultResponse>() {
                    @Override
                    public void call(SearchResultResponse data) {
                        if (data != null && data.isSuccess()) {
                            view.showSearchResult(data);
                        } else {
                            view.showEmpty();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showEmpty();
                    }
                }));
    }

    public void searchByType2(String keyword, int displayType) {
        // Same flow as searchByType3, but it requests scene 2 and shows success through
        // showMoreResults.
        addSubscribes(model.searchCommonList(keyword, 2, displayType)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<SearchResultResponse>() {
                    @Override
                    public void call(SearchResultResponse data) {
                        if (data != null && data.isSuccess()) {
                            view.showMoreResults(data);
                        } else {
                            view.showEmpty();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showEmpty();
                    }
                }));
    }

    public void searchWithTeenCheck(final String keyword, final int displayType) {
        // Scene 1 with the extra true flag. There are three outcomes: success calls
        // showResult(data, false), a non-success carrying error code -10 calls showResult(data,
        // true), and anything else shows empty.
        addSubscribes(model.searchCommon(keyword, 1, displayType, true)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<SearchResultResponse>() {
                    @Override
                    public void call(SearchResultResponse data) {
                        if (data != null && data.isSuccess()) {
                            view.showResult(data, false);
                        } else if (data != null && data.getErrorCode() == -10) {
                            view.showResult(data, true);
                        } else {
                            view.showEmpty();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showEmpty();
                    }
                }));
    }

    public void recordKeyword(String keyword) {
        // There is no scheduler or subscription here, so the model call runs synchronously on the
        // caller's thread.
        model.addSearchHistory(keyword);
    }
}
