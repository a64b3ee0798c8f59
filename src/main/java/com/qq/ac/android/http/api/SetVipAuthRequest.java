/*
 * Request whose only parameter is the st value, tagged by @ApiField as st.
 */
package com.qq.ac.android.http.api;

public class SetVipAuthRequest extends ApiRequest {

    private static final long serialVersionUID = 1;

    @ApiField(paramName = "st")
    String st;

    public SetVipAuthRequest(String st) {
        this.st = st;
    }
}
