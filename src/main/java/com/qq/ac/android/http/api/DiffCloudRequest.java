/*
 * Holds a single st value, tagged to go out as the st request parameter; the constructor only
 * stores it.
 */
package com.qq.ac.android.http.api;

/**
 * 
 * 差异云请求。
 *
 */
public class DiffCloudRequest extends ApiRequest {

    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "st")
    String st;
    public DiffCloudRequest(String st){
        this.st = st;
    }
}
