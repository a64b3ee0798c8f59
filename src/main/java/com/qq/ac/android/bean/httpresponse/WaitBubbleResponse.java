/*
 * ApiResponse whose data field is a single DynamicViewData object.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

public class WaitBubbleResponse extends ApiResponse {

    public DynamicViewData data;
}
