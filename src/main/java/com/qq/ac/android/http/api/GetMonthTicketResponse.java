/*
 * Wraps a MonthTicketInfo payload whose only value, the month ticket count, is kept as a string.
 */
package com.qq.ac.android.http.api;

public class GetMonthTicketResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    private MonthTicketInfo data;

    public MonthTicketInfo getData() {
        return data;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing response.
     */
    public class MonthTicketInfo {
        private String month_ticket_count;

        public String getMonth_ticket_count() {
            return month_ticket_count;
        }
    }
}
