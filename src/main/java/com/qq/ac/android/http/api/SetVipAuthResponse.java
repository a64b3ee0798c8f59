/*
 * Response type that adds no fields or behaviour to ApiResponse.
 */
package com.qq.ac.android.http.api;

public class SetVipAuthResponse extends ApiResponse {

    private static final long serialVersionUID = 1;

    public SetVipAuthResponse() {
    }

}
