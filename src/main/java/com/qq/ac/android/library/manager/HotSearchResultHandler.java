/*
 * Singleton receiver for hot-search responses; onHotSearchResult accepts a nullable response and
 * has an empty body, so nothing is done with it.
 */
package com.qq.ac.android.library.manager;

import com.qq.ac.android.bean.httpresponse.HotSearchResultResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HotSearchResultHandler {
    @NotNull
    public static final HotSearchResultHandler INSTANCE = new HotSearchResultHandler();

    private HotSearchResultHandler() { }

    public void onHotSearchResult(@Nullable HotSearchResultResponse response) {
    }
}
