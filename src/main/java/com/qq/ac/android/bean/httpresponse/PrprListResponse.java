/*
 * Paged response holding a list of PrprInfoBean; getData hands back the stored List reference
 * itself.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.PrprInfoBean;

import java.util.List;

public class PrprListResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;

    private List<PrprInfoBean> data;

    public List<PrprInfoBean> getData() {
        return data;
    }
}
