/*
 * Request carrying a comic id, the st value and a vote count, all as strings. The constructor
 * stores them unchecked and does not call setNeedCache.
 */
package com.qq.ac.android.api;

public class ForMonthlyTicketRequest extends ApiRequest {

    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "comic_id")
    String comic_id;
    @ApiField(paramName = "st")
    String st;
    /**
     * ForMonthlyTicketActivity passes "1", "2" or "3" here.
     */
    @ApiField(paramName = "vote_count")
    String vote_count;

    public ForMonthlyTicketRequest(String comic_id,String st,String vote_count) {
        this.comic_id = comic_id;
        this.st = st;
        this.vote_count = vote_count;
    }
}
