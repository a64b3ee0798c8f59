/*
 * Month-ticket vote request storing three strings, comic_id, st and vote_count, under matching
 * parameter names.
 */
package com.qq.ac.android.http.api;

public class VoteMonthTicketRequest extends ApiRequest {

    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "comic_id")
    String comic_id;

    @ApiField(paramName = "st")
    String st;

    /**
     * Held as a String, so a count of 3 is passed as "3".
     */
    @ApiField(paramName = "vote_count")
    String vote_count;

    public VoteMonthTicketRequest(String comic_id, String st, String vote_count) {
        super();
        this.comic_id = comic_id;
        this.st = st;
        this.vote_count = vote_count;
    }

}
