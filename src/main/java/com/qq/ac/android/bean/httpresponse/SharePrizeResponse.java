/*
 * Holds an API response whose payload is a share prize, kept in a nested Serializable class with a
 * numeric prize type and a text description. Each field has a plain getter and setter, and data
 * stays null until setData is called.
 */
package com.qq.ac.android.bean.httpresponse;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class SharePrizeResponse extends ApiResponse {

    private SharePrize data;

    public final SharePrize getData() {
        return this.data;
    }

    public final void setData(SharePrize data) {
        this.data = data;
    }


    @Metadata
    public static final class SharePrize implements Serializable {

        private int prize_type;
        private String prize_desc;

        public final int getPrize_type() {
            return this.prize_type;
        }

        public final void setPrize_type(int type) {
            this.prize_type = type;
        }

        public final String getPrize_desc() {
            return this.prize_desc;
        }

        public final void setPrize_desc(String desc) {
            this.prize_desc = desc;
        }
    }
}
