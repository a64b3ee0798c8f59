/*
 * Loads one page of search results for a SearchResultView. The model request runs on the IO
 * thread, the result is delivered on the main looper, and the subscription is passed to
 * addSubscribes.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.SearchResultResponse;
import com.qq.ac.android.model.SearchModel2;

import rx.functions.Action1;

import ui.view.SearchResultView;

public class SearchResultPresenter extends BasePresenter {
    private SearchModel2 model;
    private SearchResultView view;

    public SearchResultPresenter(SearchResultView view) {
        this.view = view;
        model = new SearchModel2();
    }

    public void searchResults(String keyword, int displayType, int showScene) {
        // The model takes the scene before the display type, which is the reverse of this method's
        // parameter order.
        addSubscribes(model.searchCommonList(keyword, showScene, displayType)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<SearchResultResponse>() {
                    @Override
                    public void call(SearchResultResponse data) {
                        // A null or unsuccessful response does nothing, while a thrown error calls
                        // showError, so the view hears nothing in the first case.
                        if (data != null && data.isSuccess()) {
                            view.showSearchResults(data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showError();
                    }
                }));
    }
}
