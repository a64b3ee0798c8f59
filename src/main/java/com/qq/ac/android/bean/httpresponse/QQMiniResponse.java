/*
 * Carries one string, bound from the JSON key fake_url into fakeUrl inside data; data stays null
 * when the reply lacks a payload.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QQMiniResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;
    public QQMiniResponse.QQMiniData data;

    public static class QQMiniData implements Serializable {

        @SerializedName("fake_url")
        public String fakeUrl;
    }
}
