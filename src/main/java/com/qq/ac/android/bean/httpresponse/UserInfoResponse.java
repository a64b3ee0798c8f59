/*
 * Reply holding a UserInfo payload plus the me_state flag that tells whether the user is an
 * author.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.UserInfo;

/** * 用户信息response
 * <pre>
 *     user不是作者（me_state!=2）<br>
 *     user是作者（me_state==2）<br>
 * </pre>
 *
 */

public class UserInfoResponse extends ApiResponse {
    private static final long SERIAL_VERSION_U_I_D = 1L;
    private UserInfo data;
    @SerializedName("me_state")
    public int meState;


    public UserInfo getUserInfo() {
        return this.data;
    }

    /**
     * True only when me_state is exactly 2; a missing field leaves 0 and so reads as not an
     * author.
     */
    public boolean isAuthor() {
        return meState == 2;
    }
}
