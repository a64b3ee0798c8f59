/*
 * Paged reply whose data holds a list of auto-buy comic entries. getComicAutoBuyList on the
 * response reaches through getData to that list.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.ComicAutoBuy;

import java.util.List;

public class AutoBuyComicListResponse extends TeltaNixPagingResponse<AutoBuyComicListResponse.AutoBuyComicData> {
    private static final long serialVersionUID = 1L;

    /**
     * Returns null both when data is missing and when data has no list, so callers cannot tell
     * those two cases apart.
     */
    public List<ComicAutoBuy> getComicAutoBuyList() {
        return getData() != null ? getData().getComicAutoBuyList() : null;
    }

    class AutoBuyComicData extends PagingData {
        /**
         * 自动购买漫画列表
         */
        private List<ComicAutoBuy> list;

        public List<ComicAutoBuy> getComicAutoBuyList() {
            return list;
        }
    }
}
