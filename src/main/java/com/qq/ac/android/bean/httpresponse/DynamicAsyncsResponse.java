/*
 * Reply whose data wraps a list of dynamic view entries, unwrapped by getChildren.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

import java.util.List;

public class DynamicAsyncsResponse extends TeltaNixResponse<DynamicAsyncsResponse.DynamicAsyncData> {

    class DynamicAsyncData {
        private List<DynamicViewData> list;
    }

    /**
     * Returns null if data is missing, so callers need a null check before iterating.
     */
    public List<DynamicViewData> getChildren() {
        if (getData() != null) {
            return this.getData().list;
        }
        return null;
    }
}
