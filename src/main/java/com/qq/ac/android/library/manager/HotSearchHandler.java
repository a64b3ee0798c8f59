/*
 * Keeps one shared instance whose hot-search result callback accepts a response, which may be
 * null, and does nothing with it.
 */
package com.qq.ac.android.library.manager;

import com.qq.ac.android.bean.httpresponse.HotSearchResultResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HotSearchHandler{

    @NotNull
    public static final HotSearchHandler INSTANCE = new HotSearchHandler();

    private HotSearchHandler() {
    }

    public void onHotSearchResult(@Nullable HotSearchResultResponse rsp) {
    }
}
