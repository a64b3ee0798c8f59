/*
 * Response wrapper whose data object carries one integer, wait_end_num.
 */
package com.qq.ac.android.bean.httpresponse;

public class WaitFreeNumResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    public WaitFreeNum data;

    public class WaitFreeNum {
        public int wait_end_num;
    }
}
