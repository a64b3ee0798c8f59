package com.qq.ac.android.model;

import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.manager.usertask.UserTaskHelper;
import com.qq.ac.android.reader.comic.data.bean.PicDetail;
import com.qq.ac.android.reader.comic.data.bean.PicListDetailResponse;
import com.qq.ac.android.reader.comic.util.ComicReaderHDType;
import com.qq.ac.android.reader.comic.util.ComicResolutionUtil;

import java.util.HashMap;

import k.z.c.s;

import q.c_2;
import q.g_2;

public final class ComicMsgModel {
    public final c_2<PicListDetailResponse> getPictureList(final String comicId, final String chapterId, final int preloadState) {
        c_2<PicListDetailResponse> observable = c_2.b(new c_2.a<PicListDetailResponse>() {
            @Override
            public final void call(g_2<? super PicListDetailResponse> subscriber) {
                HashMap hashMap = new HashMap();
                hashMap.put("comic_id", comicId);
                hashMap.put("chapter_id", chapterId);
                hashMap.put("preload_state", String.valueOf(preloadState));
                ComicResolutionUtil resolutionUtil = ComicResolutionUtil.INSTANCE;
                ComicReaderHDType type = resolutionUtil.getLocalHDType();
                // without a locally chosen resolution, fall back to the default one
                if (type == ComicReaderHDType.NONE) {
                    hashMap.put("hd_type", resolutionUtil.getDefaultHDType());
                } else {
                    hashMap.put("hd_type", type.getType());
                }
                String requestUrl = RequestHelper.getRequestUrlWithParams("Chapter/chapterPictureList", hashMap);
                try {
                    PicListDetailResponse responseBean = (PicListDetailResponse) RequestHelper.executeGet(requestUrl, PicListDetailResponse.class);
                    if (responseBean != null) {
                        PicDetail.composePictureUrl(responseBean.getPicDetail());
                        subscriber.onNext(responseBean);
                        UserTaskHelper.onPictureListLoaded();
                    } else {
                        subscriber.onError(new Exception("null empty"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
        s.e(observable, "Observable.create { subs\u2026)\n            }\n        }");
        return observable;
    }
}
