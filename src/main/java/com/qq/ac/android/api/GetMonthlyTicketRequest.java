/*
 * Request that sends only the st value, calling setNeedCache(false) before storing it.
 */
package com.qq.ac.android.api;

public class GetMonthlyTicketRequest extends ApiRequest {

    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "st")
    String st;

    public GetMonthlyTicketRequest(String st) {
        setNeedCache(false);
        this.st = st;
    }
}
