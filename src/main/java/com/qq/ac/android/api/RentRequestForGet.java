/*
 * Parameters for a rent query, carrying the uin and st values under their ApiField names, with
 * caching turned off for every instance.
 */
package com.qq.ac.android.api;

public class RentRequestForGet extends ApiRequest {

    @ApiField(paramName = "uin")
    String uin;

    @ApiField(paramName = "st")
    String st;

    public RentRequestForGet(String uin, String st) {
        this.setNeedCache(false);
        this.uin = uin;
        this.st = st;
    }

    private static final long serialVersionUID = 1L;

}
