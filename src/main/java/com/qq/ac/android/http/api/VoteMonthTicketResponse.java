package com.qq.ac.android.http.api;

/**
 * 月票投票的返回
 *
 */
public class VoteMonthTicketResponse extends ApiResponse {
    /**
     * Adds nothing; callers read only the base response fields.
     */
    private static final long serialVersionUID = 1L;

}
