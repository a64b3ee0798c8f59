/*
 * Paged reply for a classification listing. Data holds the matching comics and the classify
 * parameters, and each is returned through a getter that yields null when data is missing.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.classify.data.ClassifyParams;

import java.util.List;

public class ComicClassifyDetailResponse extends TeltaNixPagingResponse<ComicClassifyDetailResponse.Data> {

    private static final long serialVersionUID = 1L;

    public List<Comic> getComicBooks() {
        return getData() != null ? getData().list : null;
    }

    public ClassifyParams getParams() {
        return getData() != null ? getData().params : null;
    }

    /**
     * Static nested, so an instance holds no reference to an enclosing response and can be built
     * on its own.
     */
    public static class Data extends PagingData {

        private ClassifyParams params;
        private List<Comic> list;

    }
}
