/*
 * Reply carrying a token and a URL parameter string read from url_params.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;

public class GetReadIdResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;
    public String token;

    @SerializedName("url_params")
    public String urlParams;
}
