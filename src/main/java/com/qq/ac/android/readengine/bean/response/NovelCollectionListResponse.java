/*
 * Paged response holding a list of novel collections. The data field acts like a lateinit
 * property: getData throws when it was never set, and setData rejects null.
 */
package com.qq.ac.android.readengine.bean.response;

import com.qq.ac.android.bean.NovelCollect;
import com.qq.ac.android.bean.httpresponse.BasePageApiResponse;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class NovelCollectionListResponse extends BasePageApiResponse {

    public ArrayList<NovelCollect> data;

    public final ArrayList<NovelCollect> getData() {
        ArrayList<NovelCollect> arrayList = data;
        if (arrayList != null) {
            return arrayList;
        }
        // Reached only when data is null. The helper throws, so the following throw null is never
        // executed.
        Intrinsics.throwUninitializedPropertyAccessException("data");
        throw null;
    }

    public final void setData(ArrayList<NovelCollect> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        data = arrayList;
    }
}
