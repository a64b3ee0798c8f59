/*
 * Reply whose data wraps a list of DanmuInfo, unwrapped by getDanmuList.
 */
package com.qq.ac.android.bean.httpresponse;

import androidx.annotation.Nullable;

import com.qq.ac.android.bean.DanmuInfo;

import java.io.Serializable;
import java.util.List;

public class GetDanmuListMsgResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    /**
     * Serializable, so the response can be Java-serialized together with its data.
     */
    private static class Result implements Serializable {
        private List<DanmuInfo> list;
    }

    private Result data;

    @Nullable
    public List<DanmuInfo> getDanmuList() {
        // Null when data is missing; annotated @Nullable so callers handle that case.
        if (data != null) {
            return data.list;
        }
        return null;
    }
}
