/*
 * Holds the dynamic-view payload of a gift banner reply and treats its first child as the banner.
 * hasBanner and getBanner make the same null and size checks, so when hasBanner is true, getBanner
 * returns children.get(0) rather than the null fallback.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

public class GiftBannerResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;
    public DynamicViewData data;

    public DySubViewActionBase getBanner() {
        DySubViewActionBase banner = null;
        // The isEmpty check comes before get(0) so an empty children list returns null instead of
        // throwing IndexOutOfBoundsException.
        if (data != null && data.getChildren() != null && !data.getChildren().isEmpty()) {
            banner = data.getChildren().get(0);
        }
        return banner;
    }

    public boolean hasBanner() {
        boolean ret = false;
        if (data != null
                && data.getChildren() != null
                && data.getChildren().size() != 0) {
            ret = true;
        }
        return ret;
    }
}
