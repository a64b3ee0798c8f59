/*
 * Wraps a single nullable OrderInfo as its data on top of BaseResponse; the accessors only store
 * and return that reference unchanged.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.OrderInfo;

import kotlin.Metadata;
import org.jetbrains.annotations.Nullable;

@Metadata
public final class OrderResponse extends BaseResponse {

    @Nullable
    private OrderInfo data;

    @Nullable
    public final OrderInfo getData() {
        return this.data;
    }

    public final void setData(@Nullable OrderInfo orderInfo) {
        this.data = orderInfo;
    }
}
