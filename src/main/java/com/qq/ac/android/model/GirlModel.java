/*
 * Fetches a strip-comic channel page from the server as an Rx Observable and keeps a copy in
 * CacheFacade keyed by sequence number. It reads that copy back only while it is younger than the
 * cache time CacheFacade reports for the Light/pageDetail path, and it can also post a chapter
 * like. The remote and like methods do their work inside Observable.create, so each subscription
 * makes its own HTTP call on whatever scheduler the caller subscribes on. saveStripChannelLocal
 * and getStripChannelInfoLocal build the same key, so a page saved for one seq is found only by a
 * lookup with that seq.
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
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class GirlModel {
    /**
     * 获取条漫列表详情
     *
     * @param seq  序号
     * @param page 页码
     * @return Observable<StripChannelInfo>
     */
    public Observable<StripChannelInfo> getStripChannelInfoRemote(final int seq, final int page) {
        return Observable.create(new Observable.OnSubscribe<StripChannelInfo>() {
            @Override
            public void call(Subscriber<? super StripChannelInfo> subscriber) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("seq", seq + "");
                params.put("page", page + "");
                // Page size is fixed at ten items per request whatever the caller wants.
                params.put("listcnt", "10");
                String url = RequestHelper.getRequestUrl("Light/pageDetail", params);
                GenericResponse<StripChannelInfo> data = null;
                try {
                    data = RequestHelper.requestHttpGet(url, new TypeToken<GenericResponse<StripChannelInfo>>() {
                    }.getType());
                } catch (IOException e) {
                    subscriber.onError(e);
                    // Returning here keeps the error path from also reaching the response checks
                    // below, so this path ends with a single onError.
                    return;
                }
                // A reply counts as usable only when it parsed, reports success and carries a
                // body; otherwise the error message holds either "empty response" or the server's
                // error code.
                if (data != null && data.isSuccess() && data.getData() != null) {
                    StripChannelInfo strip = data.getData();
                    subscriber.onNext(strip);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new IOException(data == null ? "empty response" : "error code is:" + data.getErrorCode()));
                }
            }
        });
    }

    /**
     * 存储到本地
     *
     * @param seq   序号
     * @param strip 返回数据
     */
    public void saveStripChannelLocal(int seq, StripChannelInfo strip) {
        String GIRL_DATA = "GIRL-DATA";
        // For seq 3 the key is "GIRL-DATA-3", and getStripChannelInfoLocal rebuilds it the same
        // way.
        String key = GIRL_DATA + "-" + seq;
        CacheFacade.setValue(key, GsonUtil.toJson(strip));
    }

    /**
     * 获取本地存储的条漫列表详情
     *
     * @param seq 序号
     * @return StripChannelInfo
     */
    public StripChannelInfo getStripChannelInfoLocal(int seq) {
        String GIRL_DATA = "GIRL-DATA";
        String key = GIRL_DATA + "-" + seq;
        ContentValues values = CacheFacade.getCacheValues(key);
        if (values != null) {
            long updateTime = values.getAsLong("update_time");
            long cacheTime = CacheFacade.getCacheTime("Light/pageDetail");
            // The check works in seconds: with the clock at 1000 s, update_time 400 and cacheTime
            // 600, the age is 600 and the entry is still returned; at an age of 601 the method
            // falls through to null.
            if (System.currentTimeMillis() / 1000 - updateTime <= cacheTime) {
                String dataString = values.getAsString("value");
                StripChannelInfo strip = GsonUtil.fromJson(dataString, StripChannelInfo.class);
                return strip;
            }
        }
        // null means there is no cached row or the row has expired, and the caller then has to use
        // getStripChannelInfoRemote.
        return null;
    }

    public Observable<Boolean> addGoodStripComic(final int comicId, final int chapterId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("comic_id", comicId + "");
                params.put("chapter_id", chapterId + "");
                // Unlike the page request, the parameters are not folded into the URL here; they
                // are passed to requestHttpCommon with the request.
                String url = RequestHelper.getRequestUrl("Comic/addChapterLike");
                BaseResponse result = null;
                try {
                    result = RequestHelper.requestHttpCommon(url, params, BaseResponse.class);
                } catch (IOException e) {
                    subscriber.onError(e);
                    return;
                }
                // A missing or unsuccessful reply is reported as false rather than as an error, so
                // only an IOException ends the stream with onError, and both false and true are
                // followed by onCompleted.
                if (result == null) {
                    subscriber.onNext(false);
                } else if (result.isSuccess()) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        });
    }
}
