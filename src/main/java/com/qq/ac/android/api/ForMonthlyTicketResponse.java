/*
 * Adds no fields; ForMonthlyTicketActivity reads only its inherited error code.
 */
package com.qq.ac.android.api;

public class ForMonthlyTicketResponse extends ApiResponse {
   
    private static final long serialVersionUID = 1L;
    
    
}
