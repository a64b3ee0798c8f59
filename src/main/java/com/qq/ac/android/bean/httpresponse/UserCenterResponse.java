/*
 * BaseResponse holding a list of DynamicViewData plus an isDefault flag, each with a plain getter
 * and setter.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

import java.util.ArrayList;

public final class UserCenterResponse extends BaseResponse {
    /**
     * Null until it is set or read in; callers iterating it must check for null.
     */
    private ArrayList<DynamicViewData> data;
    /**
     * A boolean field, so it is false unless setDefault(true) is called or a true value is read
     * in.
     */
    private boolean isDefault;

    public final ArrayList<DynamicViewData> getData() {
        return this.data;
    }

    public final boolean isDefault() {
        return this.isDefault;
    }

    public final void setData(ArrayList<DynamicViewData> data) {
        this.data = data;
    }

    public final void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
