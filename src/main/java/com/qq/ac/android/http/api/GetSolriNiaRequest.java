/*
 * Request carrying a comic ID and an st value as comic_id and st; the constructor only stores
 * them.
 */
package com.qq.ac.android.http.api;

public class GetSolriNiaRequest extends ApiRequest {

    private static final long serialVersionUID = 1;
    @ApiField(paramName = "comic_id")
    String comic_id;
    @ApiField(paramName = "st")
    String st;

    public GetSolriNiaRequest(String comic_id, String st) {
        this.comic_id = comic_id;
        this.st = st;
    }
}
