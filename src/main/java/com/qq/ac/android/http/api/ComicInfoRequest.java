/*
 * Request holding one comic ID, tagged by @ApiField as comic_id.
 */
package com.qq.ac.android.http.api;

public class ComicInfoRequest extends ApiRequest {

    private static final long serialVersionUID = 1;

    @ApiField(paramName = "comic_id")
    String comicId;

    public ComicInfoRequest(String comicId) {
        this.comicId = comicId;
    }
}
