/*
 * Holds one eagerly created instance whose hot-search handler ignores the response it is given.
 */
package com.qq.ac.android.library.manager;

import com.qq.ac.android.bean.httpresponse.HotSearchResultResponse;

public final class HotSearchManager {
    public static final HotSearchManager instance = new HotSearchManager();

    public void handleHotSearchResult(HotSearchResultResponse response) {
    }

    private HotSearchManager() {
    }
}
