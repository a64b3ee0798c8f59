/*
 * ApiResponse whose public data field is a MidasProduct. MidasProduct is a Serializable holder of
 * public string fields mapped from snake_case JSON keys.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MidasProductResponse extends ApiResponse {
    private static final long SERIAL_VERSION_U_I_D = 1L;

    public MidasProduct data;

    public static class MidasProduct implements Serializable {
        @SerializedName("token_id")
        public String tokenId;

        @SerializedName("url_params")
        public String urlParams;

        @SerializedName("app_id")
        public String appId;

        @SerializedName("pay_item")
        public String payItem;

        @SerializedName("product_id")
        public String productId;

        public String pf;
    }
}
