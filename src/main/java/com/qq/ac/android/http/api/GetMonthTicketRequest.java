/*
 * Month-ticket query carrying only st, sent as the st parameter, with false passed to
 * setNeedCache.
 */
package com.qq.ac.android.http.api;

public class GetMonthTicketRequest extends ApiRequest{

    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "st")
    String st;
    
    public GetMonthTicketRequest(String st) {
        super();
        setNeedCache(false);
        this.st = st;
    }
    
}
