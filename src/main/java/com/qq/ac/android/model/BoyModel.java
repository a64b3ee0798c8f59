/*
 * Loads a paged strip channel listing from the Male/pageDetail endpoint, caches it as JSON under a
 * per-day key, and reads that cache back only while it is younger than the cache time set for the
 * same endpoint. It also sends a chapter like and reports the outcome as a boolean. Both network
 * methods return Observables that do no work until subscribed. saveStripChannelLocal and
 * getStripChannelInfoLocal must build the same key from the same day sequence for a stored entry
 * to be found again.
 */
package com.qq.ac.android.model;

import android.content.ContentValues;

import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.bean.StripChannelInfo;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.GenericResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.util.GsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class BoyModel {

    public Observable<StripChannelInfo> getStripChannelInfoRemote(final int seq, final int page) {

        return Observable.create(new Observable.OnSubscribe<StripChannelInfo>() {
            @Override
            public void call(Subscriber<? super StripChannelInfo> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("seq", seq + "");
                params.put("page", page + "");
                // The page size is fixed at 10 items per request; only seq and page vary between
                // calls.
                params.put("listcnt", 10 + "");
                String url = RequestHelper.getRequestUrl("Male/pageDetail", params);
                GenericResponse<StripChannelInfo> response = null;
                try {
                    Type type = new TypeToken<GenericResponse<StripChannelInfo>>() {
                    }.getType();
                    response = RequestHelper.requestHttpGet(url, type);
                } catch (IOException e) {
                    // Returning right after onError keeps the success check below from signalling
                    // the subscriber a second time.
                    subscriber.onError(e);
                    return;
                }
                // A missing response, a failed status and empty data all count as errors; when a
                // response exists, the message carries the server's error code.
                if (response == null || !response.isSuccess() || response.getData() == null) {
                    subscriber.onError(new IOException(response == null ? "null response" : "error code is:" + response.getErrorCode()));
                } else {
                    subscriber.onNext(response.getData());
                    subscriber.onCompleted();
                }
            }
        });
    }

    public void saveStripChannelLocal(int daySeq, StripChannelInfo data) {
        // For daySeq 3 the key is BOY-DATA-3; getStripChannelInfoLocal builds the identical string
        // to look it up.
        String key = "BOY-DATA-" + daySeq;

        CacheFacade.setValue(key, GsonUtil.toJson(data));
    }

    public StripChannelInfo getStripChannelInfoLocal(int daySeq) {
        String key = "BOY-DATA-" + daySeq;

        ContentValues v = CacheFacade.getCacheValues(key);
        StripChannelInfo info = null;
        if (v != null) {
            // Ages are compared in seconds. With update_time 1000, expire 300 and now 1300, the
            // difference is 300, which is within the limit, so the entry is used; at 1301 it is
            // skipped and null is returned.
            long time = v.getAsLong("update_time");
            // Expiry is looked up by the remote endpoint's path, so local freshness follows the
            // cache time configured for Male/pageDetail.
            long expire = CacheFacade.getCacheTime("Male/pageDetail");
            long n = System.currentTimeMillis() / 1000;
            if (n - time <= expire) {
                String value = v.getAsString("value");
                info = GsonUtil.fromJson(value, StripChannelInfo.class);
            }
        }
        return info;
    }

    public Observable<Boolean> addGoodStripComic(final int comicId, final int chapterId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                BaseResponse response = null;
                HashMap<String, String> params = new HashMap<>();
                params.put("comic_id", comicId + "");
                params.put("chapter_id", chapterId + "");
                // Unlike the GET calls, the parameters are not built into the URL here; they are
                // passed separately to requestHttpCommon.
                String url = RequestHelper.getRequestUrl("Comic/addChapterLike");
                try {
                    response = RequestHelper.requestHttpCommon(url, params, BaseResponse.class);
                } catch (IOException e) {
                    subscriber.onError(e);
                    return;
                }
                // Only an IOException ends in onError; a null or unsuccessful response still emits
                // false and then completes, so callers receive a value for every other outcome.
                if (response == null) {
                    subscriber.onNext(false);
                } else {
                    if (response.isSuccess()) {
                        subscriber.onNext(true);
                    } else {
                        subscriber.onNext(false);
                    }
                }
                subscriber.onCompleted();
            }
        });
    }
}
