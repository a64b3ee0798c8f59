/*
 * Reply carrying an access token and a cookie key and value pair in a nested object. The nested
 * object is exposed both as a public field and through getData.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 获取有赞登录信息
 */
public class YouzanLoginInfoResponse extends ApiResponse {

    private static final long SERIAL_VERSION_U_I_D = 1L;

    public YZLoginInfo data;
    /**
     * Implements Serializable so the login info can be serialized on its own, apart from the outer
     * reply.
     */
    public static class YZLoginInfo implements Serializable {
        @SerializedName("access_token")
        public String accessToken;
        @SerializedName("cookie_key")
        public String cookieKey;
        @SerializedName("cookie_value")
        public String cookieValue;

        public String getAccessToken() {
            return accessToken;
        }

        public String getCookieKey() {
            return cookieKey;
        }

        public String getCookieValue() {
            return cookieValue;
        }
    }

    /**
     * Returns the same object as the public data field, so changes made through either one are
     * shared.
     */
    public YZLoginInfo getData() {
        return data;
    }
}
