/*
 * Carries three String values, tagged by @ApiField as comic_id, st and auto_buy_flag; the
 * constructor only stores them.
 */
package com.qq.ac.android.http.api;

public class AutoBuyFlagRequest extends ApiRequest {

    private static final long serialVersionUID = 1;

    @ApiField(paramName = "comic_id")
    String comicId;
    @ApiField(paramName = "st")
    String st;
    @ApiField(paramName = "auto_buy_flag")
    String auto_buy_flag;

    public AutoBuyFlagRequest(String comicId, String st, String auto_buy_flag) {
        this.comicId = comicId;
        this.st = st;
        this.auto_buy_flag = auto_buy_flag;
    }
}
