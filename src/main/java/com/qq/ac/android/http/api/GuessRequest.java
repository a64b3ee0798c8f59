/*
 * Request keyed by one comic id, sent as comic_id, with false passed to setNeedCache.
 */
package com.qq.ac.android.http.api;

public class GuessRequest extends ApiRequest {

    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "comic_id")
    String comic_id;
    
    public GuessRequest(String comic_id){
        super();
        setNeedCache(false);
        this.comic_id = comic_id;
    }
}
