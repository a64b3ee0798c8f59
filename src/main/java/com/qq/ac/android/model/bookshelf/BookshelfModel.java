/*
 * Wraps three bookshelf HTTP calls, adding a comic to the collection, removing it, and querying
 * the user's info for a comic, as Observables that run the request only on subscription. Each
 * emits the parsed response only when it is non-null and its isSuccess is true; a null or failed
 * response becomes an IOException, and a thrown IOException is passed to onError as is. The model
 * holds no state, so the calls are independent of one another.
 */
package com.qq.ac.android.model.bookshelf;

import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.UserComicInfoResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class BookshelfModel {

    public Observable<BaseResponse> addCollection(final String comicId, final String source) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("comic_id", comicId);
                params.put("source", source);
                // Precondition: comicId must be a decimal integer string; a non-numeric id makes
                // parseInt throw NumberFormatException, which the IOException handler below does
                // not catch.
                History history = ComicHistoryFacade.getHistory(Integer.parseInt(comicId));
                // The locally stored read count and last read chapter go with the request; with no
                // history record both read_no and cid are sent as "0".
                if (history != null) {
                    params.put("read_no", String.valueOf(history.getReadNo()));
                    params.put("cid", String.valueOf(history.getLastReadChapter()));
                } else {
                    params.put("read_no", "0");
                    params.put("cid", "0");
                }
                String url = RequestHelper.getRequestUrl("Bookshelf/addCollection", params);
                try {
                    BaseResponse response = RequestHelper.httpGet(url, BaseResponse.class);
                    // A response that parsed but reports failure becomes a generic IOException, so
                    // callers cannot tell it apart from a transport error by type.
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Sends only the id, with no read progress, to the delCollection endpoint.
     */
    public Observable<BaseResponse> removeCollection(final String comicId) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                // The id goes under the comic_info_list key rather than comic_id as in the other
                // two calls.
                params.put("comic_info_list", comicId);
                String url = RequestHelper.getRequestUrl("Bookshelf/delCollection", params);

                try {
                    BaseResponse response = RequestHelper.httpGet(url, BaseResponse.class);
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Requests Comic/getUserComicInfo for the comic and emits the whole response object; no field
     * is extracted here.
     */
    public Observable<UserComicInfoResponse> hasCollection(final String comicId) {
        return Observable.create(new Observable.OnSubscribe<UserComicInfoResponse>() {
            @Override
            public void call(Subscriber<? super UserComicInfoResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("comic_id", comicId);
                String url = RequestHelper.getRequestUrl("Comic/getUserComicInfo", params);

                try {
                    UserComicInfoResponse response = RequestHelper.httpGet(url, UserComicInfoResponse.class);
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
