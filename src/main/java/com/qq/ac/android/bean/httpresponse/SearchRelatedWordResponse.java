/*
 * Unwraps paged related-word results: getList returns the keyword list of the inherited payload,
 * or null when no payload arrived, so callers need a null check.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.KeyWord;

import java.util.List;

public class SearchRelatedWordResponse extends TeltaNixPagingResponse<SearchRelatedWordResponse.Data> {

    private static final long serialVersionUID = 1L;

    public List<KeyWord> getList() {
        if (getData() != null) {
            return getData().list;
        } else {
            return null;
        }
    }

    class Data extends PagingData {
        private List<KeyWord> list;
    }
}
