/*
 * Fetches pay-layer data for one comic volume. It builds a Pay/payLayer URL through RequestHelper
 * with comic_id, volume_id and the layer type as parameters, then runs a GET meant for a worker
 * thread and parses it as EvroVikResopnse. The response is returned only when it is present and
 * successful. Any exception is logged through ACLogs, so callers get null for every kind of
 * failure.
 */
package com.qq.ac.android.reader.comic.repository;

import androidx.annotation.WorkerThread;

import com.qq.ac.android.aclog.ACLogs;
import com.qq.ac.android.bean.httpresponse.EvroVikResopnse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.reader.comic.pay.data.PayLayerType;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ComicPayLayerRepository {
    @WorkerThread
    public final EvroVikResopnse getPayLayer(String comicID, String volumeId, PayLayerType payLayerType) {
        Intrinsics.checkNotNullParameter(comicID, "comicID");
        Intrinsics.checkNotNullParameter(volumeId, "volumeId");
        Intrinsics.checkNotNullParameter(payLayerType, "payLayerType");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("comic_id", comicID);
        hashMap.put("volume_id", volumeId);
        hashMap.put("type", payLayerType.getType());
        String url = RequestHelper.getRequestUrl("Pay/payLayer", hashMap);
        try {
            EvroVikResopnse evroVikResopnse = (EvroVikResopnse) RequestHelper.httpGet(url, EvroVikResopnse.class);
            if (evroVikResopnse == null || !evroVikResopnse.isSuccess()) {
                return null;
            }
            return evroVikResopnse;
        } catch (Exception e) {
            ACLogs.Companion.error("ComicPayLayerRepository", e + "");
            return null;
        }
    }
}
