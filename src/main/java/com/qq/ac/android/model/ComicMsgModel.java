/*
 * Loads the picture list for a reader chapter as an Rx source. On subscription it sends the comic,
 * chapter, preload state and a resolution type to Chapter/chapterPictureList. The type is the
 * locally saved choice, or the default when none is saved. A non-null response has its picture
 * URLs composed by PicDetail before it is emitted, and the user-task helper is notified only after
 * emission.
 */
package com.qq.ac.android.model;

import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.manager.usertask.UserTaskHelper;
import com.qq.ac.android.reader.comic.data.bean.PicDetail;
import com.qq.ac.android.reader.comic.data.bean.PicListDetailResponse;
import com.qq.ac.android.reader.comic.util.ComicReaderHDType;
import com.qq.ac.android.reader.comic.util.ComicLocalHDUtil;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.Subscriber;

public final class ComicMsgModel {
    public final Observable<PicListDetailResponse> getPictureList(final String comicId, final String chapterId, final int preloadState) {
        Observable<PicListDetailResponse> observable = Observable.create(new Observable.OnSubscribe<PicListDetailResponse>() {
            @Override
            public final void call(Subscriber<? super PicListDetailResponse> subscriber) {
                HashMap hashMap = new HashMap();
                hashMap.put("comic_id", comicId);
                hashMap.put("chapter_id", chapterId);
                // preload_state is sent as decimal text, e.g. 1 becomes "1".
                hashMap.put("preload_state", String.valueOf(preloadState));
                ComicLocalHDUtil resolutionUtil = ComicLocalHDUtil.INSTANCE;
                // The saved type is read on every subscription, so a change of resolution applies
                // to the next request without rebuilding the Observable.
                ComicReaderHDType type = resolutionUtil.getSavedHDType();
                // without a locally chosen resolution, fall back to the default one
                if (type == ComicReaderHDType.NONE) {
                    hashMap.put("hd_type", resolutionUtil.getDefaultHDType());
                } else {
                    hashMap.put("hd_type", type.getType());
                }
                String requestUrl = RequestHelper.getRequestUrl("Chapter/chapterPictureList", hashMap);
                try {
                    PicListDetailResponse responseBean = RequestHelper.httpGet(requestUrl, PicListDetailResponse.class);
                    if (responseBean != null) {
                        // Picture URLs are composed before onNext, so subscribers only ever see
                        // the response after this step has run.
                        PicDetail.composePictureUrl(responseBean.getPicDetail());
                        subscriber.onNext(responseBean);
                        // Runs only after onNext returns; if onNext or the URL step throws, this
                        // is skipped and the exception goes to onError.
                        UserTaskHelper.onPictureListLoaded();
                    } else {
                        subscriber.onError(new Exception("null empty"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    // Because this is in finally, onCompleted runs after both the success path and
                    // any caught exception.
                    subscriber.onCompleted();
                }
            }
        });
        Intrinsics.checkNotNullExpressionValue(observable, "Observable.create { subs\u2026)\n            }\n        }");
        return observable;
    }
}
