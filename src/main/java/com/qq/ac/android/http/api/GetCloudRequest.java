/*
 * Paged cloud fetch: page and page size go to BasePageApiRequest, and st is sent as the st
 * parameter.
 */
package com.qq.ac.android.http.api;

/**
 * 云端获取
 *
 */
public class GetCloudRequest extends BasePageApiRequest {

    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "st")
    String st;

    public GetCloudRequest(int page, int pagesize, String st) {
        super(page, pagesize);
        this.st = st;
    }

}
