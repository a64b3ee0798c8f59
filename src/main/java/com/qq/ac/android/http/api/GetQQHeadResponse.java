/*
 * Paged reply carrying one head image URL, returned unchanged by its getter.
 */
package com.qq.ac.android.http.api;

public class GetQQHeadResponse extends BasePageApiResponse {
    private static final long serialVersionUID = 1L;

    private String head_url;

    public String getHead_Url(){return head_url;};
}
