/*
 * Requests pay data for a chapter. getEvroVik turns a numeric pay code into a PayType and sets
 * comic_id and chapter_id as parameters, adding the code itself as type only when
 * ComicReaderPayUtil says it is needed. requestEvroVik then sends a GET to the URL that PayType
 * provides. Both methods return null instead of throwing when anything fails.
 */
package com.qq.ac.android.reader.comic.repository;

import androidx.annotation.WorkerThread;

import com.qq.ac.android.bean.httpresponse.EvroVikResopnse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.reader.comic.pay.ComicReaderPayUtil;
import com.qq.ac.android.reader.comic.pay.data.PayType;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ComicReaderPayRepository {
    static {
        new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @WorkerThread
    public final EvroVikResopnse getEvroVik(int payCode, String comicId, String chapterId) {
        Intrinsics.checkNotNullParameter(comicId, "comicId");
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        PayType payType = ComicReaderPayUtil.Companion.getPayType(payCode);
        // An unmapped pay code returns null before any request is made, the same value a failed
        // request gives, so callers cannot tell the two cases apart.
        if (payType == null) {
            return null;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("comic_id", comicId);
        hashMap.put("chapter_id", chapterId);
        if (ComicReaderPayUtil.needPayTypeParam(payCode)) {
            hashMap.put("type", String.valueOf(payCode));
        }
        return requestEvroVik(payType, hashMap);
    }

    /**
     * Returns the parsed response only when it is present and successful; a null body, an
     * unsuccessful result or any exception, which is printed, all give null.
     */
    @WorkerThread
    public final EvroVikResopnse requestEvroVik(PayType payType, HashMap<String, String> hashMap) {
        Intrinsics.checkNotNullParameter(payType, "type");
        Intrinsics.checkNotNullParameter(hashMap, "params");
        // The endpoint comes from the PayType, so each pay type targets its own URL with the same
        // parameter map.
        String url = RequestHelper.getRequestUrl(payType.getUrl(), hashMap);
        try {
            EvroVikResopnse evroVikResopnse = (EvroVikResopnse) RequestHelper.httpGet(url, EvroVikResopnse.class);
            if (evroVikResopnse == null || !evroVikResopnse.isSuccess()) {
                return null;
            }
            return evroVikResopnse;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
