/*
 * ApiResponse carrying three top-level string fields, with no data wrapper.
 */
package com.qq.ac.android.bean.httpresponse;

public class NiubiResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    public String pay_url;
    public String pf;
    public String url_params;
}
