/*
 * Exposes the user_vip_state string through a getter, without parsing it.
 */
package com.qq.ac.android.api;

public class UserVIPResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    private String user_vip_state;
    
    public String getUser_vip_state() {
        return user_vip_state;
    }
    
}
