/*
 * Runs a search for a type and page on the IO scheduler. It passes the whole response to the
 * SearchView on the main looper, or hides loading when there is nothing to show.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.SearchResultResponse;
import com.qq.ac.android.model.SearchModel2;

import rx.functions.Action1;

import ui.view.SearchView;

public class SearchPresenter extends BasePresenter {

    private SearchView view;
    private SearchModel2 model;

    public SearchPresenter(SearchView view) {
        this.view = view;
        model = new SearchModel2();
    }

    /**
     * page is passed to the model unchanged. The view receives the full response object rather
     * than a list, and hideLoading is called here only on the failure paths.
     */
    public void search(String type, final int page) {
        // The second argument is fixed at 3 for every search. A null or unsuccessful response
        // hides loading, as a thrown error does.
        addSubscribes(model.searchCommonList(type, 3, page).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<SearchResultResponse>() {
                    @Override
                    public void call(SearchResultResponse searchResultResponse) {
                        if (searchResultResponse != null && searchResultResponse.isSuccess()) {
                            view.showSearchResult(searchResultResponse);
                        } else {
                            view.hideLoading();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideLoading();
                    }
                })
        );
    }
}
