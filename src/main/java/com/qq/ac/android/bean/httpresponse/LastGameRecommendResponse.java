/*
 * Paged response whose data is a single DynamicViewData object, not a list.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

public class LastGameRecommendResponse extends BasePageApiResponse {
    private static final long serialVersionUID = 1L;

    public DynamicViewData data;
}
