/*
 * Fetches one page of a category's comic list through ComicMoreListModel on the IO thread. The
 * response goes to the IComicMoreList view on the main thread, and failures go to the base
 * presenter's default error action.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.MoreComicListResponse;
import com.qq.ac.android.model.ComicMoreListModel;
import com.qq.ac.android.view.interfacev.IComicMoreList;

import rx.Subscription;
import rx.functions.Action1;

public class ComicMoreListPresenter extends BasePresenter {

    private IComicMoreList view;

    private ComicMoreListModel model = null;

    public ComicMoreListPresenter(IComicMoreList iview) {
        view = iview;
        model = new ComicMoreListModel();
    }

    public void loadComicList(String category_key, int pageNum, int listcnt) {
        // category_key, pageNum and listcnt go straight to the model, and the subscription is
        // registered through addSubscribes.
        Subscription subscribe = model.getMoreComicList(category_key, pageNum, listcnt)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(onShowListView(), defaultErrorAction());
        addSubscribes(subscribe);
    }

    /**
     * Builds a new callback on each load; it forwards the whole response to showMoreComicList.
     */
    private Action1<MoreComicListResponse> onShowListView() {
        return new Action1<MoreComicListResponse>() {
            @Override
            public void call(MoreComicListResponse response) {
                view.showMoreComicList(response);
            }
        };
    }
}
