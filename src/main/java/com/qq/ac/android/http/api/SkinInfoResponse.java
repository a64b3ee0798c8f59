/*
 * Carries a SkinData payload that holds an md5 string and a download string.
 */
package com.qq.ac.android.http.api;

public class SkinInfoResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    public SkinData data;

    public class SkinData {
        public String md5;
        public String download;
    }
}
