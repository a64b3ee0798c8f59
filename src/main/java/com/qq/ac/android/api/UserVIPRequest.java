/*
 * Sends the given ticket under the st parameter, calling setNeedCache(false) first.
 */
package com.qq.ac.android.api;

public class UserVIPRequest extends ApiRequest {
    
    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "st")
    String ticket;

    public UserVIPRequest(String ticket)
    {
    	setNeedCache(false);
        this.ticket = ticket;
    }
}
