/*
 * Holds an order-list reply: the inherited fields come from BasePageApiResponse and the payload
 * sits in a nullable DataInfo with a list of OrderInfo plus three text fields. Every member is a
 * plain getter or setter with no copying or defaulting.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.OrderInfo;

import java.util.ArrayList;

import kotlin.Metadata;
import org.jetbrains.annotations.Nullable;

@Metadata
public final class OrderListResponse extends BasePageApiResponse {

    @Nullable
    private DataInfo data;

    @Nullable
    public final DataInfo getData() {
        return this.data;
    }

    public final void setData(@Nullable DataInfo dataInfo) {
        this.data = dataInfo;
    }

    @Metadata
    public static final class DataInfo {

        @Nullable
        private String help_url;

        @Nullable
        private String msg;

        @Nullable
        private String notice;

        /**
         * Null and empty differ here: null means no list was set, while an empty list was set but
         * holds nothing. The getter returns the stored instance.
         */
        @Nullable
        private ArrayList<OrderInfo> order_info;

        @Nullable
        public final String getHelp_url() {
            return this.help_url;
        }

        public final void setHelp_url(@Nullable String str) {
            this.help_url = str;
        }

        @Nullable
        public final String getNotice() {
            return this.notice;
        }

        public final void setNotice(@Nullable String str) {
            this.notice = str;
        }

        @Nullable
        public final ArrayList<OrderInfo> getOrder_info() {
            return this.order_info;
        }

        public final void setOrder_info(@Nullable ArrayList<OrderInfo> arrayList) {
            this.order_info = arrayList;
        }

        @Nullable
        public final String getMsg() {
            return this.msg;
        }

        public final void setMsg(@Nullable String str) {
            this.msg = str;
        }
    }
}
