/*
 * Loads further pages of a home category comic list as an Rx source. On subscription it sends a
 * Home/homeComicListMore GET with the category key, page and list count. It emits the response
 * only when it succeeds and carries a non-empty list.
 */
package com.qq.ac.android.model;

import com.qq.ac.android.bean.httpresponse.MoreComicListResponse;
import com.qq.ac.android.library.common.RequestHelper;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class ComicMoreListModel {

    public Observable<MoreComicListResponse> getMoreComicList(final String categoryKey, final int page,
                                                                final int listCount) {

        Observable<MoreComicListResponse> observable = Observable.create(new Observable.OnSubscribe<MoreComicListResponse>() {

            @Override
            public void call(Subscriber<? super MoreComicListResponse> subscriber) {
                // Pages start at 1: for page 0 or below no request is made, and the subscriber
                // gets only onCompleted, with neither a value nor an error.
                if (page >= 1) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("category_key", categoryKey);
                    map.put("page", String.valueOf(page));
                    map.put("listcnt", String.valueOf(listCount));

                    String url = RequestHelper.getRequestUrl("Home/homeComicListMore", map);
                    try {
                        MoreComicListResponse response = RequestHelper.httpGet(url, MoreComicListResponse.class);
                        // A missing or empty list counts as an error, so a page with no items ends
                        // in onError instead of an empty emission.
                        if (response != null && response.isSuccess() && response.getData() != null && response.getData().list != null  && !response.getData().list.isEmpty()) {
                            subscriber.onNext(response);
                        } else {
                            subscriber.onError(new IOException("response error"));
                        }
                    } catch (IOException e) {
                        subscriber.onError(e);
                    }
                }
                // Called on the skipped-request path as well, and after either outcome of the try.
                subscriber.onCompleted();
            }
        });
        return observable;
    }
}
