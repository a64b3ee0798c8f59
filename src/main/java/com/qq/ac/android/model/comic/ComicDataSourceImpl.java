/*
 * Fetches the comic classification list from the server as an RxJava Observable and keeps a JSON
 * copy in the key-value cache. saveComicClassifyLocal stores data under the key CLASSFY_DATA, and
 * getComicClassifyLocal reads that key back with Gson, so the two must agree on key and format.
 */
package com.qq.ac.android.model.comic;

import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.bean.ComicRankClass;
import com.qq.ac.android.bean.httpresponse.GenericResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.util.GsonUtil;
import com.qq.ac.android.library.util.StringUtil;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

public class ComicDataSourceImpl implements IComicData {
    @Override
    public Observable<ComicRankClass> getComicClassifyRemote() {
        // The request is not sent when this method is called; it runs each time a subscriber
        // subscribes, on the thread where subscription happens.
        return Observable.create(new Observable.OnSubscribe<ComicRankClass>() {
            @Override
            public void call(Subscriber<? super ComicRankClass> subscriber) {
                String requestUrl = RequestHelper.getRequestUrl("Classify/comicClassifyList");
                try {
                    GenericResponse<ComicRankClass> response = RequestHelper.requestHttpGet(requestUrl, new TypeToken<GenericResponse<ComicRankClass>>() {
                    }.getType());
                    // A null body and a reply whose success flag is false both become an
                    // IOException error.
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response.getData());
                    } else {
                        subscriber.onError(new IOException("empty response"));
                    }
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public ComicRankClass getComicClassifyLocal() {
        String classfyDataStr = CacheFacade.getValue("CLASSFY_DATA");
        // A null or empty cache value means nothing was saved yet, so null is returned.
        if (!StringUtil.isNullOrEmpty(classfyDataStr)) {
            ComicRankClass comicRankClass = GsonUtil.fromJson(classfyDataStr, ComicRankClass.class);
            return comicRankClass;
        }
        return null;
    }

    @Override
    public void saveComicClassifyLocal(ComicRankClass data) {
        // Null data is ignored, so any earlier cached copy stays in place.
        if (data != null) {
            CacheFacade.setValue("CLASSFY_DATA", GsonUtil.toJson(data));
        }
    }
}
