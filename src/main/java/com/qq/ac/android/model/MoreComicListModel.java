/*
 * Loads one more page of a home-screen comic list by category with a GET to
 * Home/homeComicListMore. Only a page that has items counts as a result, so any other outcome
 * arrives as an error.
 */
package com.qq.ac.android.model;

import rx.Subscriber;

import app.dialog2.ApiClient;

import com.qq.ac.android.bean.httpresponse.MoreComicListResponse;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;

public class MoreComicListModel {

    public Observable<MoreComicListResponse> getHomeComicListMore(final String categoryKey, final int page, final int listCount) {
        return Observable.create(new Observable.OnSubscribe<MoreComicListResponse>() {
            @Override
            public void call(Subscriber<? super MoreComicListResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("category_key", categoryKey);
                params.put("page", String.valueOf(page));
                // The listCount argument is sent under the key listcnt, as decimal text.
                params.put("listcnt", String.valueOf(listCount));
                String url = ApiClient.getUrl("Home/homeComicListMore", params);

                try {
                    MoreComicListResponse response = ApiClient.get(url, MoreComicListResponse.class);
                    // All five conditions must hold for onNext. For example, a successful response
                    // whose data.list is empty still goes to onError with "response error", so
                    // subscribers see the end of the list as an error rather than as an empty
                    // page.
                    if (response != null && response.isSuccess() && response.getData() != null
                            && response.getData().list != null
                            && !response.getData().list.isEmpty()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

}
