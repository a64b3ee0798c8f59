/*
 * Carries the ticket count as a string, which ForMonthlyTicketActivity compares with "0".
 */
package com.qq.ac.android.api;

public class GetMonthlyTicketResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    private String month_ticket_count;
    
    public String getMonth_ticket_count() {
        return month_ticket_count;
    }
}
