/*
 * Paged reply carrying a list of cartoon history entries inside its data object.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.CartoonHistory;

import java.util.ArrayList;

public class CartoonHistoryListResponse extends TeltaNixPagingResponse<CartoonHistoryListResponse.CartoonHistoryData> {
    private static final long serialVersionUID = 1L;

    /**
     * Returns null when data is absent. Otherwise it returns the list as parsed, which may itself
     * be null if the key was missing.
     */
    public ArrayList<CartoonHistory> getList() {
        return getData() != null ? getData().list : null;
    }

    class CartoonHistoryData extends PagingData {

        public ArrayList<CartoonHistory> list;

    }
}
