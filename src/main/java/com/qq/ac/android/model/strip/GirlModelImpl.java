/*
 * Fetches and caches another strip-comic channel, served by the Light/pageDetail endpoint, and
 * sends chapter likes through the same Comic/addChapterLike request. Each Observable.create body
 * runs only when subscribed and runs again for every subscription, on the subscribing thread. The
 * local save and load share a key built from the day sequence, and a stored page is returned only
 * while it is at most 30 minutes old.
 */
package com.qq.ac.android.model.strip;

import android.content.ContentValues;

import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.bean.StripChannelInfo;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.GenericResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.util.GsonUtil;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class GirlModelImpl implements IStripComicData {
    @Override
    public Observable<StripChannelInfo> getStripChannelInfoRemote(final int seq, final int page) {
        return Observable.create(new Observable.OnSubscribe<StripChannelInfo>() {
            @Override
            public void call(Subscriber<? super StripChannelInfo> subscriber) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("seq", "" + seq);
                // Both numbers are sent as decimal strings, and the item count per page is fixed
                // at ten.
                params.put("page", "" + page);
                params.put("listcnt", "10");

                String url = RequestHelper.getRequestUrl("Light/pageDetail", params);

                GenericResponse<StripChannelInfo> response = null;
                try {
                    // On an IOException the error is delivered and the method returns, so nothing
                    // is emitted after it.
                    response = RequestHelper.requestHttpGet(url, new TypeToken<GenericResponse<StripChannelInfo>>() {}.getType());
                } catch (IOException e) {
                    subscriber.onError(e);
                    return;
                }

                // A missing response or a server-side failure ends with an IOException naming the
                // error code; data is emitted only on success, followed by completion.
                if (response == null) {
                    subscriber.onError(new IOException("response is null"));
                } else {
                    if (response.isSuccess()) {
                        subscriber.onNext(response.getData());
                        subscriber.onCompleted();

                    } else {
                        subscriber.onError(new IOException("error code is:" + response.getErrorCode()));
                    }
                }
            }
        });
    }

    @Override
    public void saveStripChannelLocal(int daySeq, StripChannelInfo info) {
        // The GIRL-DATA- prefix keeps these entries from colliding with other channels, e.g.
        // daySeq 5 gives GIRL-DATA-5.
        String key = "GIRL-DATA-" + daySeq;
        CacheFacade.setValue(key, GsonUtil.toJson(info));
    }

    @Override
    public StripChannelInfo getStripChannelInfoLocal(int daySeq) {
        String key = "GIRL-DATA-" + daySeq;
        ContentValues values = CacheFacade.getCacheValues(key);
        if (values != null) {
            // update_time is treated as seconds. Example: saved at 2,000,000 s and read at
            // 2,001,801 s gives 1801, which exceeds 1800, so null is returned while the entry
            // stays in the cache.
            long time = values.getAsLong("update_time");
            // cached data is valid for 30 minutes
            if (System.currentTimeMillis()/1000 - time <= 1800L) {
                String json = values.getAsString("value");
                return GsonUtil.fromJson(json, StripChannelInfo.class);
            }
        }
        return null;
    }

    @Override
    public Observable<Boolean> addGoodStripComic(final int comicId, final int chapterId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("comic_id", "" + comicId);
                params.put("chapter_id", "" + chapterId);

                // Unlike the page request, the ids are not in the URL; they go as params to
                // requestHttpCommon.
                String url = RequestHelper.getRequestUrl("Comic/addChapterLike");

                BaseResponse response = null;
                try {
                    response = RequestHelper.requestHttpCommon(url, params, BaseResponse.class);
                } catch (IOException e) {
                    subscriber.onError(e);
                    return;
                }

                // A null or unsuccessful response emits false and still completes normally; only
                // an IOException from the request reaches onError.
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
