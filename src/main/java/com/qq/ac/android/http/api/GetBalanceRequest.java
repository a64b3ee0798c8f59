/*
 * Balance query built from three strings, skey, st and pf, each sent under the same parameter
 * name; the constructor also passes false to setNeedCache.
 */
package com.qq.ac.android.http.api;

public class GetBalanceRequest extends ApiRequest{
    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "skey")
    String skey;

    @ApiField(paramName = "st")
    String st;

    @ApiField(paramName = "pf")
    String pf;

    public GetBalanceRequest(String skey, String st, String pf) {
        super();
        setNeedCache(false);
        this.skey = skey;
        this.st = st;
        this.pf = pf;
    }
}
