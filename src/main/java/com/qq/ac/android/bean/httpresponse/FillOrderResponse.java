/*
 * Plain data holders for a fill-order reply: FillOrderResponse adds one nullable FillOrderInfo to
 * the fields of BaseResponse, and that block points at a nested AddressInfo and a list of
 * GoodsInfo. No member validates, copies or defaults anything, so each getter returns exactly what
 * was last stored, possibly null. A reader must null-check at every level before going deeper.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.GoodsInfo;

import java.util.ArrayList;

import kotlin.Metadata;
import org.jetbrains.annotations.Nullable;

@Metadata
public final class FillOrderResponse extends BaseResponse {

    /**
     * Stays null until setData is called, and every order field is reached through it, so a
     * missing block hides all of them.
     */
    @Nullable
    private FillOrderInfo data;

    @Nullable
    public final FillOrderInfo getData() {
        return this.data;
    }

    public final void setData(@Nullable FillOrderInfo fillOrderInfo) {
        this.data = fillOrderInfo;
    }

    @Metadata
    public static final class FillOrderInfo {

        @Nullable
        private String address_url;

        @Nullable
        private AddressInfo address_info;

        /**
         * The getter returns the stored list itself, not a copy, so adding or removing through it
         * changes this object.
         */
        @Nullable
        private ArrayList<GoodsInfo> goods_info;

        /**
         * Boxed Integer, so an absent total stays null rather than 0; unboxing it into an int
         * without a check throws NullPointerException.
         */
        @Nullable
        private Integer goods_total;

        @Nullable
        private String msg;

        @Nullable
        private String notice;

        /**
         * Kept as a String like the other fields, so no numeric form or rounding is applied here.
         */
        @Nullable
        private String postage;

        /**
         * Held as a single String, not a collection; nothing in this class splits or parses it.
         */
        @Nullable
        private String ticket_id_list;

        @Nullable
        public final String getPostage() {
            return this.postage;
        }

        public final void setPostage(@Nullable String str) {
            this.postage = str;
        }

        @Nullable
        public final String getNotice() {
            return this.notice;
        }

        public final void setNotice(@Nullable String str) {
            this.notice = str;
        }

        @Nullable
        public final AddressInfo getAddress_info() {
            return this.address_info;
        }

        public final void setAddress_info(@Nullable AddressInfo addressInfo) {
            this.address_info = addressInfo;
        }

        @Nullable
        public final ArrayList<GoodsInfo> getGoods_info() {
            return this.goods_info;
        }

        public final void setGoods_info(@Nullable ArrayList<GoodsInfo> arrayList) {
            this.goods_info = arrayList;
        }

        @Nullable
        public final Integer getGoods_total() {
            return this.goods_total;
        }

        public final void setGoods_total(@Nullable Integer num) {
            this.goods_total = num;
        }

        @Nullable
        public final String getTicket_id_list() {
            return this.ticket_id_list;
        }

        public final void setTicket_id_list(@Nullable String str) {
            this.ticket_id_list = str;
        }

        @Nullable
        public final String getAddress_url() {
            return this.address_url;
        }

        public final void setAddress_url(@Nullable String str) {
            this.address_url = str;
        }

        @Nullable
        public final String getMsg() {
            return this.msg;
        }

        public final void setMsg(@Nullable String str) {
            this.msg = str;
        }
    }

    /**
     * Reached only through FillOrderInfo's address_info field; all four values, the id included,
     * are kept as Strings.
     */
    @Metadata
    public static final class AddressInfo {

        @Nullable
        private String address;

        @Nullable
        private String address_id;

        @Nullable
        private String name;

        @Nullable
        private String phone;

        @Nullable
        public final String getAddress_id() {
            return this.address_id;
        }

        public final void setAddress_id(@Nullable String str) {
            this.address_id = str;
        }

        @Nullable
        public final String getName() {
            return this.name;
        }

        public final void setName(@Nullable String str) {
            this.name = str;
        }

        @Nullable
        public final String getPhone() {
            return this.phone;
        }

        public final void setPhone(@Nullable String str) {
            this.phone = str;
        }

        @Nullable
        public final String getAddress() {
            return this.address;
        }

        public final void setAddress(@Nullable String str) {
            this.address = str;
        }
    }
}
